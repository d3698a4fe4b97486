package com.dalvolia.speedlimitalarm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the repeating alarm of TabsMainActivity; it keeps the location tracking service
 * running.
 */
public class AlarmReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each firing starts the service again. The service asks for updates only on its first
        // start.
        context.startService(new Intent(context, BookingTrackingService.class));
    }
}
