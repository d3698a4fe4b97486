/*
 * List adapter for the video history. Each row shows a recording's name and date, a thumbnail read
 * from the file, and a delete button. The adapter holds the list passed to its constructor itself,
 * not a copy, so a confirmed delete removes the file from storage and the entry from that same
 * list, then redraws the rows.
 */
package com.dalvolia.speedlimitalarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolia.speedlimitalarm.beans.VideosGallaryBean;
import com.dalvolia.speedlimitalarm.history.HistoryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class VideoGalleryAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list itself; removals made here are visible to whoever passed it in.
     */
    ArrayList<VideosGallaryBean> videosGallaryBeanArrayList;
    LayoutInflater layoutInflater;
    HistoryActivity historyActivity;

    public VideoGalleryAdapter(HistoryActivity historyActivity, Context context, ArrayList<VideosGallaryBean> videosGallaryBeanArrayList) {
        this.historyActivity = historyActivity;
        this.context = context;
        this.videosGallaryBeanArrayList = videosGallaryBeanArrayList;
        // The inflater comes from the given context, so that context's theme applies to every row.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videosGallaryBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return videosGallaryBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after a delete every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new row is inflated on every call and the recycled view is ignored. With a null
        // parent, the layout params on the row's root element are not applied.
        final View myView = layoutInflater.inflate(R.layout.adapter_video_gallery, null);
        TextView nameTV = myView.findViewById(R.id.nameTV);
        TextView dateTimeTV = myView.findViewById(R.id.dateTimeTV);
        ImageView deleteSingle = myView.findViewById(R.id.deleteSingle);

        CircleImageView imageView = myView.findViewById(R.id.imageView);

        final VideosGallaryBean videosGallaryBean = videosGallaryBeanArrayList.get(position);
        nameTV.setText(videosGallaryBean.getName());
        dateTimeTV.setText(videosGallaryBean.getDateTime());

        try {
            // The frame is decoded from the video file on the calling thread for every row. A file
            // that cannot be read yields no thumbnail, or an error that is caught, so the row
            // still shows.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videosGallaryBean.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            imageView.setImageBitmap(thumb);
        }catch (Throwable t){
            t.printStackTrace();
        }

        deleteSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AlertDialog needs an Activity context to show, so the context given to the
                // adapter must be one.
                new AlertDialog.Builder(context)
                        .setTitle("Speed Limit Alarm")
                        .setMessage("Are you sure to delete this video?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // The file is deleted before the entry is removed from the list; if
                            // the file remains, the row stays and the user is told.
                            public void onClick(DialogInterface dialog, int which) {
                                // Continue with delete operation
                                File f = new File(videosGallaryBean.getFilePath());
                                // If the file was already gone, delete returns false but exists is
                                // also false, so the entry is still removed from the list.
                                if (!f.delete() && f.exists()) {
                                    Toast.makeText(context, "The video could not be deleted", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The position was captured when this row was built;
                                // notifyDataSetChanged rebuilds the rows, so the remaining rows
                                // get fresh positions.
                                videosGallaryBeanArrayList.remove(position);
                                notifyDataSetChanged();

                                dialog.dismiss();
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton("No", null)
                        .setIcon(R.drawable.playstore_icon)
                        .show();
            }
        });
        return myView;
    }
}
