package com.dalvolia.speedlimitalarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_limit_listing);
        this.infoLayout = findViewById(R.id.infoLayout);
        this.homeLayout = findViewById(R.id.homeLayout);
        this.backButton = findViewById(R.id.backButton);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // The screen is kept on while this window is shown. The wake lock created on the line
        // above is never acquired.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedLimitListingActivity.this.finish();
            }
        });
        this.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpeedLimitListingActivity.this, AboutUsActivity.class);
                SpeedLimitListingActivity.this.startActivity(intent);
            }
        });
        this.homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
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
