/*
 * Shows a video with playback controls and a back button that closes the screen; the file path is
 * read once, in onCreate, from the launching intent.
 */
package com.dalvolia.speedlimitalarm;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video file given in the "path" extra.
 */
public class PlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // VideoView holds this start request until the file is prepared, so calling it right after
        // setVideoPath is enough.
        videoView.start();
    }
}
