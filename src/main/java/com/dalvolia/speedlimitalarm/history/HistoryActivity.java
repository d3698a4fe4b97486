/*
 * Shows two tabs: the speed alarm history, kept as a Gson JSON list under "historyData" in shared
 * preferences, and the video files in the public Pictures folder whose names contain "Vid-".
 * onCreate looks up the views and builds the video list, keeping the newest ten entries and
 * deleting the files of older ones. It then wires the tab, item, delete-all and back handlers, and
 * finally calls removeDuplicates(). That call reads the stored history, drops entries that repeat
 * a date and time, and writes the list back through saveData. saveData then calls alreadyHaveData,
 * which reloads the list and fills the history view.
 */
package com.dalvolia.speedlimitalarm.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolia.speedlimitalarm.PlayVideoActivity;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.VideoGalleryAdapter;
import com.dalvolia.speedlimitalarm.beans.VideosGallaryBean;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

public class HistoryActivity extends AppCompatActivity {

    ImageView backButton;
    TextView noAlertAdded;
    ListView listView;
    /**
     * Holds the history as last loaded. After alreadyHaveData it is in newest-first order, and it
     * is the same list object the HistoryAdapter displays and edits.
     */
    private ArrayList<HistoryBean> historyBeanArrayList;
    SharedPreferences sharedPreferences;
    RelativeLayout deleteClick;
    TextView speedLogs, videoLogs;
    ListView listView2;
    TextView noAlertAdded2;
    RelativeLayout RelativeShow1, RelativeShow2;
    /**
     * The newest-first list of at most ten videos given to the adapter. The item click handler
     * indexes into it by row position, so it must stay the list the adapter was built with.
     */
    ArrayList<VideosGallaryBean> videosGallaryBeanArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        backButton = findViewById(R.id.backButton);
        noAlertAdded = findViewById(R.id.noAlertAdded);
        listView = findViewById(R.id.listView);
        deleteClick = findViewById(R.id.deleteClick);
        speedLogs = findViewById(R.id.speedLogs);
        videoLogs = findViewById(R.id.videoLogs);
        RelativeShow1 = findViewById(R.id.RelativeShow1);
        RelativeShow2 = findViewById(R.id.RelativeShow2);
        listView2 = findViewById(R.id.listView2);
        noAlertAdded2 = findViewById(R.id.noAlertAdded2);

        // Sets "gpsAlarmAndSound" to "off" while this screen is open. The back button,
        // onBackPressed and onStop set it back to "on", and onRestart sets it "off" again.
        sharedPreferences = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gpsAlarmAndSound", "off");
        // commit() writes synchronously, so the value is stored before onCreate goes on.
        editor.commit();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // The flag keeps the screen on only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //region SpeedLogsBegin
        speedLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the speed tab highlights it, shows the history panel and shows the
                // delete-all button, which belongs to that tab only.
                speedLogs.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
                videoLogs.setBackgroundColor(getResources().getColor(R.color.header_bottom));
                RelativeShow1.setVisibility(View.VISIBLE);
                RelativeShow2.setVisibility(View.GONE);
                deleteClick.setVisibility(View.VISIBLE);
            }
        });
        //endregion

        //region VideoLogsBegin

        File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = sd.toString();
        Log.d("Files_______________________", "Path: " + path);
        File directory = new File(path);
        // listFiles() returns null if the folder is missing or cannot be read; that counts as no
        // videos. The files are sorted oldest first by the time they were last written.
        File[] files = directory.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Ascending by modification time: files last written at 300, 100 and 200 end up in the
        // order 100, 200, 300.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File one, File other) {
                return Long.compare(one.lastModified(), other.lastModified());
            }
        });
        Log.d("Files", "Size: " + files.length);
        videosGallaryBeanArrayList = new ArrayList<VideosGallaryBean>();

        for (int i = 0; i < files.length; i++) {
            // Any name containing "Vid-" anywhere counts. Other files in the folder are skipped
            // but still take part in the sort above.
            if (files[i].getName().contains("Vid-")) {
                Log.d("Files", "FileName:" + files[i].getName());
                VideosGallaryBean videosGallaryBean = new VideosGallaryBean();
                videosGallaryBean.setName(files[i].getName());
                Date date = new Date(files[i].lastModified());
                // Date.toString() gives the default text format in the device's time zone, which
                // the list shows as is.
                videosGallaryBean.setDateTime(date.toString());
                // The stored path is the listed file's own, which deleting and playing a video use.
                videosGallaryBean.setFilePath(files[i].getPath());
                videosGallaryBeanArrayList.add(videosGallaryBean);
            }
        }
        // With no videos the "no videos" text shows instead of the list.
        if (videosGallaryBeanArrayList.isEmpty()) {
            noAlertAdded2.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.GONE);
        } else {
            noAlertAdded2.setVisibility(View.GONE);
            listView2.setVisibility(View.VISIBLE);
            // After reversing, index 0 is the newest video.
            Collections.reverse(videosGallaryBeanArrayList);
            System.out.println("SizeHERE_____1" + videosGallaryBeanArrayList.size());
            // This loop deletes the files of the entries past the tenth, the oldest ones. Each
            // remove(i) shifts the next entry into slot i, so i steps back to check it too.
            for (int i = 0; i < videosGallaryBeanArrayList.size(); i++) {
                System.out.println("iHERE____" + i);
                // With 12 videos, indexes 0 to 9 are kept. At i = 10 that file is deleted and its
                // entry removed, leaving 11 entries, and i drops back to 9. The next pass checks
                // index 10 again and removes the last entry, so 10 remain.
                if (i >= 10) {
                    System.out.println("here__________________" + i);
                    File file = new File(videosGallaryBeanArrayList.get(i).getFilePath());
                    // The entry leaves the list whatever delete() returns.
                    file.delete();
                    videosGallaryBeanArrayList.remove(i);
                    i--;
                }
                System.out.println("SizeHERE_____2" + videosGallaryBeanArrayList.size());
            }

            // The adapter gets this same list object, so row positions match indexes in
            // videosGallaryBeanArrayList.
            VideoGalleryAdapter adapter = new VideoGalleryAdapter(HistoryActivity.this, HistoryActivity.this, videosGallaryBeanArrayList);
            listView2.setAdapter(adapter);
        }
        //endregion

        videoLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedLogs.setBackgroundColor(getResources().getColor(R.color.header_bottom));
                videoLogs.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
                RelativeShow1.setVisibility(View.GONE);
                RelativeShow2.setVisibility(View.VISIBLE);
                deleteClick.setVisibility(View.GONE);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("videoPath_______" + videosGallaryBeanArrayList.get(position).getName());
                Intent intent = new Intent(HistoryActivity.this, PlayVideoActivity.class);
                // The "path" extra passes the full file path recorded when the folder was listed.
                intent.putExtra("path", videosGallaryBeanArrayList.get(position).getFilePath());
                startActivity(intent);

            }
        });
        deleteClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(HistoryActivity.this)
                        .setTitle("Speed Limit Alarm")
                        .setMessage("Are you sure to delete all records?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Putting null removes the key, so later reads get the null
                                // default, which alreadyHaveData treats as no history.
                                editor.putString("historyData", null);
                                editor.apply();
                                listView.setAdapter(null);
                                listView.setVisibility(View.GONE);
                                noAlertAdded.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", null)
                        .setIcon(R.drawable.playstore_icon)
                        .show();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("gpsAlarmAndSound", "on");
                editor.commit();
                // The preference is committed before finish(), so it is stored before the activity
                // goes away.
                finish();
            }
        });
        // This runs after every listener is set. It loads, de-duplicates, saves and then displays
        // the history.
        removeDuplicates();
    }

    /**
     * Leaving through Home or the task switcher turns the alarm back on, and coming back turns it
     * off again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sharedPreferences.edit().putString("gpsAlarmAndSound", "on").commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sharedPreferences.edit().putString("gpsAlarmAndSound", "off").commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity. onStop, which follows, writes "on" as well.
        super.onBackPressed();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gpsAlarmAndSound", "on");
        editor.commit();
    }


    /**
     * A parse error, or any other exception in reading or de-duplicating, is caught and only
     * printed. In that case this call neither saves nor shows the list.
     */
    public void removeDuplicates() {
        try {
            String historyStringStr = sharedPreferences.getString("historyData", null);
            Gson gson = new Gson();
            historyBeanArrayList = gson.fromJson(historyStringStr, new TypeToken<ArrayList<HistoryBean>>() {
            }.getType());
            // The de-duplicated list replaces the field before saveData serializes it.
            this.historyBeanArrayList = removeDuplicates(historyBeanArrayList);
            System.out.println("here____________ER1");
            saveData();
        } catch (Exception e) {
            System.out.println("here____________ER2");
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first entry for each date and time, ignoring case. The comparator only ever returns
     * 0 or 1, so the TreeSet compares new items only along one path. A duplicate whose date and
     * time match an earlier entry that is not on that path can slip through.
     */
    public ArrayList<HistoryBean> removeDuplicates(ArrayList<HistoryBean> list) {
        ArrayList<HistoryBean> finalHistoryList = null;
        // Entries with the same date and time count as duplicates
        Set<HistoryBean> set = new TreeSet<HistoryBean>(new Comparator<HistoryBean>() {
            @Override
            public int compare(HistoryBean one, HistoryBean other) {
                // Two alarms at the same time on different days are both kept.
                if (one.getTimeStr().equalsIgnoreCase(other.getTimeStr()) && one.getDateStr().equalsIgnoreCase(other.getDateStr())) {
                    return 0;
                }
                return 1;
            }
        });
        // Entries are added in list order, so the first of two duplicates is the one kept. A
        // non-duplicate always compares as greater and so goes after everything already in the
        // set. Iterating the set therefore gives back the input order.
        set.addAll(list);
        finalHistoryList = new ArrayList<HistoryBean>(set);
        return finalHistoryList;
    }


    /**
     * Reloads the list from preferences rather than using the field, so it shows exactly what was
     * just stored.
     */
    private void alreadyHaveData() {
        try {
            //region Getting Data
            String historyStringStr = sharedPreferences.getString("historyData", null);
            Gson gson = new Gson();
            historyBeanArrayList = gson.fromJson(historyStringStr, new TypeToken<ArrayList<HistoryBean>>() {
            }.getType());
            //endregion

            //region Checking Data
            if (historyBeanArrayList == null) {
                // A null result means the key was missing. An empty list is kept so later code has
                // a non-null list.
                historyBeanArrayList = new ArrayList<HistoryBean>();
                listView.setVisibility(View.GONE);
                noAlertAdded.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noAlertAdded.setVisibility(View.GONE);
                for (int i = 0; i < historyBeanArrayList.size(); i++) {
                    System.out.println("iHERE__" + i + " Date:: " + historyBeanArrayList.get(i).getDateStr());
                }
                // The stored order is oldest first, so reversing puts the newest at the top:
                // stored [A, B, C] shows as C, B, A.
                Collections.reverse(historyBeanArrayList);
                HistoryAdapter adapter = new HistoryAdapter(HistoryActivity.this, historyBeanArrayList);
                listView.setAdapter(adapter);
            }
            //endregion

        } catch (Exception e) {
            // A stored string that fails to parse shows the empty state with an empty list.
            listView.setVisibility(View.GONE);
            noAlertAdded.setVisibility(View.VISIBLE);
            historyBeanArrayList = new ArrayList<HistoryBean>();
            e.printStackTrace();
        }
    }

    private void saveData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // The field is serialized in its current order. Called from removeDuplicates, that is the
        // stored oldest-first order, because only alreadyHaveData reverses it.
        editor.putString("historyData", gson.toJson(historyBeanArrayList));
        // apply() updates the in-memory preferences at once, so the read in alreadyHaveData sees
        // the new string.
        editor.apply();
        alreadyHaveData();
    }
}
