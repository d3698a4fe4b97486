package com.dalvolia.speedlimitalarm.utils;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Asks for GPS updates and sends each location to the app's screens as a local broadcast with
 * action ACTION_LOCATION_BROADCAST and the Location under the extra "location".
 */
public class BookingTrackingService extends Service implements LocationListener {

    public static final String ACTION_LOCATION_BROADCAST = BookingTrackingService.class.getName() + ".LocationBroadcast";

    LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // AlarmReceive starts the service every few seconds; the updates are asked for once.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            try {
                // At most one fix a second with no minimum distance, so fixes keep coming while
                // standing still.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            } catch (SecurityException e) {
                // Location permission is not granted yet; the next start asks again.
                locationManager = null;
            }
        }
        // START_STICKY makes the system restart the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
        intent.putExtra("location", location);
        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
