package com.dalvolia.speedlimitalarm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain screen with the app's name and what it does.
 */
public class AboutUsActivity extends AppCompatActivity {

    /**
     * The back button only closes this screen, so the screen that opened it shows again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
    }
}
