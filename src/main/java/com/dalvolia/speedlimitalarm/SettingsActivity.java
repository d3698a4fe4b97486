/*
 * Lets the user choose which kind of speed change sets off the alarm: increasing, decreasing or
 * both. The choice is kept as a string under "controlActivation" in the shared preferences.
 * onCreate reads the stored string and paints the matching radio drawable and row colour. Each of
 * the three option rows then writes its own string, commits it and repaints the same three-way
 * state, so the screen and the stored value agree after every tap. The remaining views are a back
 * button and a bottom bar that open the alarm list, the about screen or the home tabs.
 */
package com.dalvolia.speedlimitalarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolia.speedlimitalarm.gfgroomdatabase.RoomMainActivity;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;
import com.dalvolia.speedlimitalarm.utils.Utilities;

public class SettingsActivity extends AppCompatActivity {
    ImageView backButton;
    LinearLayout both;
    LinearLayout decreasing;
    LinearLayout homeLayout;
    LinearLayout increasing;
    LinearLayout infoLayout;
    /**
     * Assigned in onCreate before any listener is attached, so every click handler can use it
     * without a null check.
     */
    private SharedPreferences prefs;
    ImageView radioBoth;
    ImageView radioDecreasing;
    ImageView radioIncreasing;
    LinearLayout setAlarmLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.setAlarmLayout = findViewById(R.id.setAlarmLayout);
        this.homeLayout = findViewById(R.id.homeLayout);
        this.backButton = findViewById(R.id.backButton);
        this.infoLayout = findViewById(R.id.infoLayout);
        this.increasing = findViewById(R.id.increasing);
        this.decreasing = findViewById(R.id.decreasing);
        this.both = findViewById(R.id.both);
        this.radioBoth = findViewById(R.id.radioBoth);
        this.radioIncreasing = findViewById(R.id.radioIncreasing);
        this.radioDecreasing = findViewById(R.id.radioDecreasing);
        // The preference file name comes from Utilities, so other screens reading
        // "controlActivation" see the same store.
        this.prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        // When the key has never been written, the default makes "Increasing" the selection shown
        // on first launch.
        String controlSelection = this.prefs.getString("controlActivation", "Increasing");
        System.out.println("here____________________" + controlSelection);
        // The returned lock is neither stored nor acquired here; the window flag on the next line
        // is what keeps the screen on.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // It keeps the display awake only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only "Increasing" and "Decreasing" are tested, ignoring case, so "decreasing" also
        // selects the middle option. Any other value falls to the else branch, including the "Both
        // (Increasing and Decreasing)" string written below and any unknown text.
        if (controlSelection.equalsIgnoreCase("Increasing")) {
            this.radioIncreasing.setBackgroundResource(R.drawable.radio_on);
            this.radioDecreasing.setBackgroundResource(R.drawable.radio_off);
            this.radioBoth.setBackgroundResource(R.drawable.radio_off);
            // The selected row always gets km_tab_color_red and the two other rows
            // km_tab_color_blue, matching the radio_on and radio_off drawables set just above.
            this.increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            this.decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            this.both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
        } else if (controlSelection.equalsIgnoreCase("Decreasing")) {
            this.radioIncreasing.setBackgroundResource(R.drawable.radio_off);
            this.radioDecreasing.setBackgroundResource(R.drawable.radio_on);
            this.radioBoth.setBackgroundResource(R.drawable.radio_off);
            this.increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            this.decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            this.both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
        } else {
            this.radioIncreasing.setBackgroundResource(R.drawable.radio_off);
            this.radioDecreasing.setBackgroundResource(R.drawable.radio_off);
            this.radioBoth.setBackgroundResource(R.drawable.radio_on);
            this.increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            this.decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            this.both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
        }
        // The three option listeners repeat the pattern of the branches above: store the string,
        // commit, then repaint. A string changed here must still match the onCreate test, or the
        // screen shows a different option after it is reopened.
        this.increasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = SettingsActivity.this.prefs.edit();
                editor.putString("controlActivation", "Increasing");
                // commit() writes to storage before returning, on the main thread, and its boolean
                // result is ignored. A failed write is not reported, and the toast still appears.
                editor.commit();
                // The toast appears on every tap, even when the option was already selected.
                Toast.makeText(SettingsActivity.this, "Settings updated successfully", Toast.LENGTH_SHORT).show();
                // Repainting here mirrors the "Increasing" branch of onCreate, so the view updates
                // without recreating the activity.
                SettingsActivity.this.radioIncreasing.setBackgroundResource(R.drawable.radio_on);
                SettingsActivity.this.radioDecreasing.setBackgroundResource(R.drawable.radio_off);
                SettingsActivity.this.radioBoth.setBackgroundResource(R.drawable.radio_off);
                SettingsActivity.this.increasing.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_red));
                SettingsActivity.this.decreasing.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_blue));
                SettingsActivity.this.both.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_blue));
            }
        });
        this.decreasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = SettingsActivity.this.prefs.edit();
                // Must stay equal, ignoring case, to the "Decreasing" literal checked in onCreate
                // for this option to be selected again on the next launch.
                editor.putString("controlActivation", "Decreasing");
                editor.commit();
                Toast.makeText(SettingsActivity.this, "Settings updated successfully", Toast.LENGTH_SHORT).show();
                SettingsActivity.this.radioIncreasing.setBackgroundResource(R.drawable.radio_off);
                SettingsActivity.this.radioDecreasing.setBackgroundResource(R.drawable.radio_on);
                SettingsActivity.this.radioBoth.setBackgroundResource(R.drawable.radio_off);
                SettingsActivity.this.increasing.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_blue));
                SettingsActivity.this.decreasing.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_red));
                SettingsActivity.this.both.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_blue));
            }
        });
        this.both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = SettingsActivity.this.prefs.edit();
                // onCreate never compares against this label and reaches the "Both" state only
                // through its else branch. Any other screen that reads "controlActivation" has to
                // match this exact text to detect the both-directions mode.
                editor.putString("controlActivation", "Both (Increasing and Decreasing)");
                editor.commit();
                Toast.makeText(SettingsActivity.this, "Settings updated successfully", Toast.LENGTH_SHORT).show();
                SettingsActivity.this.radioIncreasing.setBackgroundResource(R.drawable.radio_off);
                SettingsActivity.this.radioDecreasing.setBackgroundResource(R.drawable.radio_off);
                // Repaints the fallback state of onCreate, with the third row as the only one
                // marked selected.
                SettingsActivity.this.radioBoth.setBackgroundResource(R.drawable.radio_on);
                SettingsActivity.this.increasing.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_blue));
                SettingsActivity.this.decreasing.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_blue));
                SettingsActivity.this.both.setBackgroundColor(SettingsActivity.this.getResources().getColor(R.color.km_tab_color_red));
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever activity started this screen, with no result
                // passed back.
                SettingsActivity.this.finish();
            }
        });
        this.setAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alarm list opens on top of this screen without finishing it, so pressing
                // back returns here with the current selection still shown.
                Intent intent = new Intent(SettingsActivity.this, RoomMainActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });
        this.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the alarm list link, the about screen is pushed on top and this activity
                // stays in the back stack.
                Intent intent = new Intent(SettingsActivity.this, AboutUsActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });
        this.homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, TabsMainActivity.class);
                // If TabsMainActivity is already in the task, the activities above it are removed
                // instead of stacking a new copy. This screen then finishes itself as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SettingsActivity.this.startActivity(intent);
                // Finishing after startActivity keeps this screen out of the stack even when
                // TabsMainActivity was not already running, a case in which CLEAR_TOP has nothing
                // to remove.
                SettingsActivity.this.finish();
            }
        });
    }
}
