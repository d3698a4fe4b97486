/*
 * Hosts the bottom-navigation tabs, keeps the screen on and, while the activity lives, schedules a
 * broadcast to AlarmReceive every three seconds. onResume reloads the unit and video-recording
 * settings from shared preferences. shakeMethod's listener reads those settings when a shake
 * arrives to decide whether to vibrate and open RecordVideo. The static recordValue acts as a
 * one-shot gate: onCreate sets it to 1 and starting a recording clears it to 0.
 */
package com.dalvolia.speedlimitalarm.packnew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.crashdetect.RecordVideo;
import com.dalvolia.speedlimitalarm.crashdetect.ShakeListener;
import com.dalvolia.speedlimitalarm.utils.AlarmReceive;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class TabsMainActivity extends AppCompatActivity {

    int unitType;
    SharedPreferences prefs;
    public static float speedCheck;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * Static, so every instance of this activity shares one value for as long as the process
     * lives.
     */
    public static int recordValue;
    String videoRecordingStr, speedValue, cameraFrontBackStr, durationVideoValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs_activity_main);
        // Reset on each creation so the first qualifying shake after launch can start a recording.
        recordValue = 1;

        BottomNavigationView navView = findViewById(R.id.bottomNav_view);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // FLAG_KEEP_SCREEN_ON keeps the display on only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_info, R.id.navigation_settings,R.id.navigation_setalarm).build();

        NavController navController = Navigation.findNavController(this, R.id.navHostFragment);
        // Bottom-navigation selections now drive the NavController's destination changes.
        NavigationUI.setupWithNavController(navView, navController);

        // Repeating alarm that fires AlarmReceive every three seconds
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), AlarmReceive.class);
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 3, pendingIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with the same PendingIntent stops the broadcasts. On recreation, the new
        // onCreate schedules them again.
        alarmManager.cancel(pendingIntent);//cancel the alarm if app is destroyed

    }

    @Override
    protected void onResume() {
        super.onResume();
        // if app is in minimize mode or in resume state
        prefs = this.getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Integer.parseInt throws if "unit" ever holds non-numeric text.
        unitType = Integer.parseInt(prefs.getString("unit", "1")); //1:km/h, 2:mph
        videoRecordingStr = prefs.getString("VideoRecording", "no");
        speedValue = prefs.getString("speedValue", "10");
        cameraFrontBackStr = prefs.getString("cameraFrontBack", "no");
        durationVideoValue = prefs.getString("videoRecordingDuration", "10");
        System.out.println("videoRecording____value____" + videoRecordingStr);
    }
    /**
     * videoRecordingStr is read at shake time, so the listener sees the value from the most recent
     * onResume.
     */
    public void shakeMethod(){
        ShakeListener mShaker = new ShakeListener(this);
        mShaker.setOnShakeListener(() -> {
            System.out.println("valueHERE______________" + videoRecordingStr);
            // Only "yes" can start a recording. "no" just logs, and any other value does nothing.
            if (videoRecordingStr.equalsIgnoreCase("no")) {
                System.out.println("NO__________+++++++++++++++++++");

            } else if (videoRecordingStr.equalsIgnoreCase("yes")) {
                System.out.println("yes+++++++++++++++++++");
                // The gate pauses the shaker and sets recordValue to 0, so later shakes are
                // ignored until the value is set back to 1. The device vibrates for 500 ms before
                // RecordVideo opens.
                if (recordValue == 1) {
                    mShaker.pause();
                    recordValue = 0;
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);

                    Intent intent = new Intent(TabsMainActivity.this,RecordVideo.class);
                    startActivity(intent);

                }
            }
        });

    }

}
