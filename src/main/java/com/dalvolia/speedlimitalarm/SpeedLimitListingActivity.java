package com.dalvolia.speedlimitalarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;

/**
 * Static listing screen with back, info and home navigation.
 */
public class SpeedLimitListingActivity extends AppCompatActivity {
    ImageView backButton;
    LinearLayout homeLayout;
    LinearLayout infoLayout;

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_limit_listing);
        this.infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        this.homeLayout = (LinearLayout) findViewById(R.id.homeLayout);
        this.backButton = (ImageView) findViewById(R.id.backButton);
        PowerManager powerManager = (PowerManager) getSystemService("power");
        powerManager.newWakeLock(6, "My wakelook");
        // 128 is FLAG_KEEP_SCREEN_ON, applied while this window is shown. The wake lock created on
        // the line above is never acquired.
        getWindow().addFlags(128);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SpeedLimitListingActivity.this.finish();
            }
        });
        this.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(SpeedLimitListingActivity.this, AboutUsActivity.class);
                SpeedLimitListingActivity.this.startActivity(intent);
            }
        });
        this.homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // finishAffinity() closes every activity in this task with the same affinity
                // before TabsMainActivity starts. The result is a fresh home screen with no back
                // stack, unlike the CLEAR_TOP approach used in SettingsActivity.
                SpeedLimitListingActivity.this.finishAffinity();
                Intent intent = new Intent(SpeedLimitListingActivity.this, TabsMainActivity.class);
                SpeedLimitListingActivity.this.startActivity(intent);
            }
        });
    }
}
