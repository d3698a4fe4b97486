/*
 * Tests crash video recording. setUp gives the emulated phone an accelerometer and both cameras,
 * and turns recording on with the front camera and a 10 second duration. shake pushes one
 * accelerometer reading to whatever listeners the app registered. record stands in for the surface
 * callbacks that Robolectric never fires. The tests check that recording depends on the speed fix
 * and the shake strength, that it vibrates, which camera opens, where the file goes, that only one
 * recording runs at a time, and that the screen ends itself after the set duration.
 */
package com.dalvolia.speedlimitalarm.crashdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dalvolia.speedlimitalarm.Host;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CrashVideoTest {

    /**
     * Shadow of the app's SensorManager, rebuilt in every setUp; events sent through it reach the
     * app's registered listeners.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        // Called before any preference or service is touched, so each test starts from the state
        // that Host.freshApp provides.
        Host.freshApp();
        Context app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Without this registration the sensor manager has no accelerometer for the app to look
        // up.
        sensors.addSensor(accelerometer);
        // Each camera is added under an id equal to its facing constant, so getLastOpenedCameraId
        // can be compared directly with CAMERA_FACING_FRONT or CAMERA_FACING_BACK.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // All settings are stored as strings, and commit writes them at once, so they are in place
        // before any screen reads them.
        Host.prefs().edit().putString("VideoRecording", "yes").putString("speedValue", "20")
                .putString("cameraFrontBack", "yes").putString("videoRecordingDuration", "10").commit();
    }

    /**
     * The test's value goes on the x axis, while y carries 9.8, roughly gravity. shake(40) is the
     * strong jolt and shake(5) is the light one.
     */
    private void shake(float metresPerSecondSquared) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{metresPerSecondSquared, 9.8f, 0}).build());
    }

    /** The phone shows the recording screen and its preview surface appears. */
    private static ActivityController<RecordVideo> record(TabsMainActivity tabs) {
        ActivityController<RecordVideo> screen = Host.open(tabs, RecordVideo.class);
        // Expects the preview SurfaceView to be the first child of myContainer; any other layout
        // makes this cast fail.
        SurfaceView preview = (SurfaceView) ((FrameLayout) screen.get().findViewById(R.id.myContainer)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so surfaceCreated is called by hand on every
        // callback the screen registered; the recorder is checked only after this step.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return screen;
    }

    @Test
    public void hardShakeAtSpeedRecordsAVideoOnce() {
        TabsMainActivity tabs = Host.tabs();
        Host.startTracking();
        // With a fix of 5, a strong shake starts nothing; with a fix of 10 on the following lines,
        // it does.
        Host.fix(5);
        shake(40);
        assertNull("below the recording speed nothing listens", shadowOf(tabs).getNextStartedActivity());

        Host.fix(10);
        shake(5);
        assertNull("a light shake records nothing", shadowOf(tabs).getNextStartedActivity());
        shake(40);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The strong shake vibrates for 500 ms before the recording screen is opened.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        ActivityController<RecordVideo> screen = record(tabs);
        RecordVideo recorder = screen.get();
        // The front camera opens because setUp stored cameraFrontBack as "yes".
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        ShadowMediaRecorder video = shadowOf(recorder.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, video.getState());
        assertEquals(MediaRecorder.VideoSource.CAMERA, video.getVideoSource());
        File output = new File(video.getOutputPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getParentFile());
        assertTrue(output.getName(), output.getName().startsWith("Vid-"));

        // A second strong shake while the first recording is still open starts no new screen.
        Host.fix(10);
        shake(40);
        assertNull("one recording at a time", shadowOf(tabs).getNextStartedActivity());

        // Ten seconds match the stored videoRecordingDuration of "10"; after that the screen has
        // called finish on itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(recorder.isFinishing());
        // The camera is released only once the lifecycle has been driven through destroy.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(recorder.camera).isReleased());
        assertEquals(1, TabsMainActivity.recordValue);

        // After the first recording has ended, a strong shake opens RecordVideo again, which
        // Host.started checks.
        Host.fix(10);
        shake(40);
        Host.started(tabs, RecordVideo.class);
    }

    @Test
    public void backCameraIsTheDefault() {
        // Only cameraFrontBack is overwritten; the other settings written in setUp stay in place.
        Host.prefs().edit().putString("cameraFrontBack", "no").commit();
        TabsMainActivity tabs = Host.tabs();
        Host.startTracking();
        Host.fix(10);
        shake(40);
        record(tabs);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
    }
}
