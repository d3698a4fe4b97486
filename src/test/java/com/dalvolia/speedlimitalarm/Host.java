package com.dalvolia.speedlimitalarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseDatabase;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;
import com.dalvolia.speedlimitalarm.utils.BookingTrackingService;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the phone does for the tests: runs the main thread, starts the activities that the app
 * asks for and keeps each test's database apart.
 */
public final class Host {

    private Host() {
    }

    /** Runs the main thread until the condition holds; Room works on threads of its own. */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time. Room's threads run in real time, not on the
        // paused main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first delivers LiveData values that Room posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The intent that the activity started last, checked to be for the given screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // Takes the intent off the queue, so each call sees the next started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Starts the screen that the activity started last, as the phone would. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup();
    }

    /** The tabs, opened by a user who has granted the permissions that Home asks for. */
    public static TabsMainActivity tabs() {
        return startTabs().get();
    }

    public static ActivityController<TabsMainActivity> startTabs() {
        // Granted before the activity is built, so its start already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO);
        ActivityController<TabsMainActivity> tabs = Robolectric.buildActivity(TabsMainActivity.class).setup();
        // Runs what setup posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** Taps a tab of the bottom bar and returns the fragment it shows. */
    public static <T extends Fragment> T tab(TabsMainActivity tabs, int itemId, Class<T> type) {
        ((BottomNavigationView) tabs.findViewById(R.id.bottomNav_view)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(tabs, type);
    }

    /** The fragment that the tabs show now. */
    public static <T extends Fragment> T shown(TabsMainActivity tabs, Class<T> type) {
        NavHostFragment host = (NavHostFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // The primary navigation fragment is the destination shown now.
        return type.cast(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    public static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /** The repeating alarm fires, AlarmReceive starts the tracking service and the phone runs it. */
    public static void startTracking() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Fires the next scheduled alarm, expected to be TabsMainActivity's repeating one.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (!start.getComponent().getClassName().equals(BookingTrackingService.class.getName())) {
            throw new AssertionError("expected the tracking service to start, got " + start);
        }
        // Started services don't run by themselves here, so this builds one with the started
        // intent. startId 1 marks its first start.
        Robolectric.buildService(BookingTrackingService.class, start).create().startCommand(0, 1);
    }

    /** A GPS fix, a second after the one before, as the service asks for. */
    public static void fix(float metresPerSecond) {
        // Moves the clock on a second, matching the service's one-second request interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2);
        location.setLongitude(16.37);
        // Speed is in metres per second; for example, 25 m/s is 90 km/h.
        location.setSpeed(metresPerSecond);
        location.setBearing(100);
        location.setAltitude(200);
        location.setAccuracy(5);
        // Both clocks are set to now so the fix reads as current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps().simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new app process: the database and the local broadcasts of an earlier test, whose app is
     * gone, are let go.
     */
    public static void freshApp() throws Exception {
        // Static singletons outlive a test in the same JVM. Closing and clearing this one gives
        // the next test a new database.
        Field database = CourseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        CourseDatabase old = (CourseDatabase) database.get(null);
        if (old != null) {
            old.close();
            database.set(null, null);
        }
        // Clears the broadcast singleton so receivers from earlier tests' screens get no
        // broadcasts.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }
}
