package com.dalvolia.speedlimitalarm.crashdetect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and calls its listener on a hard shake, such as a crash.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * The acceleration, in units of gravity, that counts as a hard shake. A phone at rest reads 1.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    /**
     * Listening starts here, at construction. pause stops it, and nothing shown starts it again.
     */
    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void pause() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // At rest the reading is about (0, 0, 9.81), giving 1.0. The threshold needs about 26.5
        // m/s². Every reading above it calls onShake, so one impact can fire several times.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
