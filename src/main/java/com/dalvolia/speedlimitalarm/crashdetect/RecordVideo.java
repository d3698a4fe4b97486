/*
 * Runs a short unattended recording. onCreate only adds a preview surface; once that surface
 * exists, surfaceCreated reads the preferences, opens the camera, starts MediaRecorder and
 * schedules finish after the chosen seconds. onDestroy is the one teardown path, whether the timer
 * fired or setup failed: it stops the recorder, hands the camera back and releases both. Either
 * field may still be null when teardown runs.
 */
package com.dalvolia.speedlimitalarm.crashdetect;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;
import com.dalvolia.speedlimitalarm.utils.Utilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a video after a crash shake: from the camera chosen in the settings, for the chosen
 * seconds, into the public Pictures folder as "Vid-<date>.mp4", then closes and lets a later shake
 * record again.
 */
@SuppressWarnings("deprecation")
public class RecordVideo extends AppCompatActivity implements SurfaceHolder.Callback {

    Camera camera;
    MediaRecorder mediaRecorder;
    /**
     * Runs the delayed finish on the main thread; its queue is cleared in onDestroy so a pending
     * finish cannot fire after the screen is gone.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        SurfaceView preview = new SurfaceView(this);
        ((FrameLayout) findViewById(R.id.myContainer)).addView(preview, 0);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SharedPreferences prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Any value other than "yes", in any letter case and including the default "no", picks the
        // back camera.
        int facing = prefs.getString("cameraFrontBack", "no").equalsIgnoreCase("yes")
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int seconds = Integer.parseInt(prefs.getString("videoRecordingDuration", "10"));
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Keeps the last camera whose facing matches; if none matches, cameraId stays 0 and
            // the first camera is used.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    cameraId = i;
                }
            }
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(holder);
            // The camera must be unlocked before MediaRecorder can take it over in setCamera.
            camera.unlock();

            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String name = "Vid-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".mp4";
            // MediaRecorder needs this order: camera and sources, then output format, then
            // encoders and file, then prepare and start; a setter called out of turn throws, which
            // lands in the catch below.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOutputFile(new File(folder, name).getPath());
            mediaRecorder.setPreviewDisplay(holder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Multiplying by 1000L does the math in long; a duration of "15" gives 15000 ms.
            handler.postDelayed(this::finish, seconds * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            // Closing the screen sends a failed setup through onDestroy, which releases whatever
            // was opened.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded yet.
                e.printStackTrace();
            }
            mediaRecorder.release();
        }
        if (camera != null) {
            // Locking takes the camera back from MediaRecorder before it is released.
            camera.lock();
            camera.release();
        }
        TabsMainActivity.recordValue = 1;
    }
}
