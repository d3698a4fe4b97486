/*
 * Supplies the rows of the speed history list. Each row shows the date and time, speeds, sound,
 * speed type and coordinates, and links the location to a geo map intent. If a geocoder lookup
 * succeeds, the coordinates are replaced by the first address line. A single-row delete asks for
 * confirmation, removes the record from the stored JSON through deleteData and saveData, then
 * removes it from the shown list by the same position. Storage is oldest first while the shown
 * list is newest first, so deleteData reverses before indexing and saveData reverses back before
 * writing.
 */
package com.dalvolia.speedlimitalarm.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    Context context;
    /**
     * The shown, newest-first list, passed in by the activity and changed in place when a row is
     * deleted.
     */
    ArrayList<HistoryBean> historyList;
    /**
     * A working copy parsed from preferences during a delete, in stored order except while it is
     * reversed.
     */
    ArrayList<HistoryBean> historyBeanArrayList;

    public HistoryAdapter(Context context, ArrayList<HistoryBean> historyList) {
        this.context = context;
        this.historyList = historyList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // over between rows.
        convertView = layoutInflater.inflate(R.layout.history_adapter, null);

        TextView dateTV = convertView.findViewById(R.id.dateTV);
        TextView crossedSpeed = convertView.findViewById(R.id.crossedSpeed);
        TextView limitSpeed = convertView.findViewById(R.id.limitSpeed);
        TextView soundName = convertView.findViewById(R.id.soundName);
        TextView soundDuration = convertView.findViewById(R.id.soundDuration);
        TextView speedType = convertView.findViewById(R.id.speedType);
        TextView locationTV = convertView.findViewById(R.id.locationTV);
        ImageView deleteSingle = convertView.findViewById(R.id.deleteSingle);

        final HistoryBean historyBean = historyList.get(position);

        dateTV.setText(historyBean.getDateStr() + ", " + historyBean.getTimeStr());
        crossedSpeed.setText("Alarm Speed: " + historyBean.getCrossedSpeed() + " " + historyBean.getSpeedType());
        limitSpeed.setText("Speed Limit: " + historyBean.getLimitSpeed());
        soundName.setText("Sound Name: " + historyBean.getSoundName());
        speedType.setText("Speed Type: " + historyBean.getSpeedType());
        // "1" gives "1 Sec". Any other value, for example "5", gives "5 Secs".
        if (historyBean.getSoundDuration().equalsIgnoreCase("1")) {
            soundDuration.setText("Sound Duration: " + historyBean.getSoundDuration() + " Sec");
        } else {
            soundDuration.setText("Sound Duration: " + historyBean.getSoundDuration() + " Secs");
        }

        System.out.println("LatHERE__:: " + historyBean.getLatDouble() + ", " + "LongHERE__:: " + historyBean.getLongDouble());
        // This coordinate text stays if the address lookup below fails.
        locationTV.setText("Longitude: " + historyBean.getLongDouble() + "\nLatitude: " + historyBean.getLatDouble());
        locationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:" + historyBean.getLatDouble() + "," + historyBean.getLongDouble()));
                // setClassName pins the intent to that one package and activity instead of letting
                // the system choose.
                i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(i);
            }
        });
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            System.out.println("dklodokdk   " + historyBean.getLatDouble());
            System.out.println("dklodokdk   " + historyBean.getLongDouble());
            // Asks for at most one address. An empty result makes get(0) throw, and any exception
            // leaves the coordinate text in place.
            List<Address> addresses = geocoder.getFromLocation(historyBean.getLatDouble(), historyBean.getLongDouble(), 1);
            String subLocality = addresses.get(0).getSubLocality();
            String cityName = addresses.get(0).getAddressLine(0);
            String stateName = addresses.get(0).getAddressLine(1);
            String thirdAddressLine = addresses.get(0).getAddressLine(2);
            System.out.println("AddressHere:: " + subLocality);
            System.out.println("cityName:: " + cityName);
            System.out.println("stateName:: " + stateName);
            System.out.println("countryName:: " + thirdAddressLine);
            locationTV.setText("Location: " + cityName);
        } catch (Exception e) {
            System.out.println("ujijijijijijijiju  " + e);
            e.printStackTrace();
        }
        deleteSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("Speed Limit Alarm")
                        .setMessage("Are you sure to delete this record?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // position is fixed from when the row was built. The stored record
                                // is removed first, then the shown entry at the same index, then
                                // the list is redrawn.
                                deleteData(position);
                                historyList.remove(position);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", null)
                        .setIcon(R.drawable.playstore_icon)
                        .show();
            }
        });

        return convertView;
    }
    private void deleteData(int pos) {
        try {
            //region Getting Data
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            String historyStringStr = sharedPreferences.getString("historyData", null);
            historyBeanArrayList = gson.fromJson(historyStringStr, new TypeToken<ArrayList<HistoryBean>>() {
            }.getType());
            //endregion

            //region Checking Data
            if (historyBeanArrayList == null) {
                historyBeanArrayList = new ArrayList<HistoryBean>();
            } else {
                // Stored order is oldest first; the list shows newest first
                Collections.reverse(historyBeanArrayList);
                // At most one index equals pos, so at most one record is removed and saveData runs
                // at most once.
                for (int i = 0; i < historyBeanArrayList.size(); i++) {
                    if (pos == i) {
                        System.out.println("YES_HERE__");
                        historyBeanArrayList.remove(i);
                        saveData(sharedPreferences);
                    }
                }
            }
            //endregion
        } catch (Exception e) {
            // After a parse error nothing is written, but the caller still removes the shown row.
            historyBeanArrayList = new ArrayList<HistoryBean>();
            e.printStackTrace();
        }
    }

    private void saveData(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // Restores the oldest-first order before writing, so storage keeps the order
        // alreadyHaveData expects.
        Collections.reverse(historyBeanArrayList);
        editor.putString("historyData", gson.toJson(historyBeanArrayList));
        editor.apply();
    }
}
