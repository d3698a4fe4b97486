/*
 * Shows the help screen and keeps the display on while it is open; leaving by the on-screen back
 * button or the system back key stores "on" under the "gpsAlarmAndSound" preference before the
 * activity closes.
 */
package com.dalvolia.speedlimitalarm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolia.speedlimitalarm.utils.Utilities;

public class HelpActivity extends AppCompatActivity {

    ImageView backButton;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        backButton = findViewById(R.id.backButton);
        prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // The window flag keeps the screen on only while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        backButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("gpsAlarmAndSound", "on");
                // commit() writes synchronously, so the value is saved before finish() ends the
                // activity.
                editor.commit();
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // prefs was set in onCreate, so it is non-null here even though super.onBackPressed() has
        // already begun finishing the activity.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gpsAlarmAndSound", "on");
        editor.commit();
    }
}
