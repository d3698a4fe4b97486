/*
 * Robolectric tests that start the app as a phone would: from the launcher through the splash into
 * the tabs and their screens, and the splash's alarm when a speed goes past a stored limit. Each
 * test begins with Host.freshApp, so no database or broadcast state is left over from the one
 * before.
 */
package com.dalvolia.speedlimitalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Looper;

import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModal;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.ViewModal;
import com.dalvolia.speedlimitalarm.packnew.HomeFragment;
import com.dalvolia.speedlimitalarm.packnew.SetAlarmFragment;
import com.dalvolia.speedlimitalarm.packnew.SettingsFragment;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Host.freshApp();
    }

    @Test
    public void launcherOpensSplashThenTheTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds of main-thread time let the splash's delayed step run, after which the
        // splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());

        // Host.open checks that the splash started the tabs and builds that activity from the same
        // intent.
        TabsMainActivity tabs = Host.open(splash, TabsMainActivity.class).get();
        Host.tab(tabs, R.id.navigation_home, HomeFragment.class);
        Host.tab(tabs, R.id.navigation_setalarm, SetAlarmFragment.class);
        Host.tab(tabs, R.id.navigation_settings, SettingsFragment.class);
        Host.tab(tabs, R.id.navigation_home, HomeFragment.class);

        ((BottomNavigationView) tabs.findViewById(R.id.bottomNav_view)).setSelectedItemId(R.id.navigation_info);
        // The info item does not swap a fragment; it starts AboutUsActivity, which Host.open
        // checks.
        Host.open(tabs, AboutUsActivity.class);
    }

    @Test
    public void splashAlarmPlaysOncePerCrossing() {
        // Every media file reports a length of 500 ms with no preparation delay, so the sound ends
        // well within the one-second idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ViewModal store = new ViewModal(RuntimeEnvironment.getApplication());
        // An observer keeps the LiveData active, which is what makes Room run the query.
        store.getAllCourses().observeForever(list -> { });
        store.insert(new CourseModal("60", "Beep", "km/h", "3", "1", "true"));
        Host.waitFor(() -> store.getAllCourses().getValue() != null && store.getAllCourses().getValue().size() == 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test's store replaces the one the splash made, so the splash sees the alarm for 60
        // km/h.
        splash.viewmodal = store;

        splash.soundAlarmAboveLimit("70");
        shadowOf(Looper.getMainLooper()).idle();
        CountDownTimer alarm = splash.alarmTimer;
        MediaPlayer first = splash.mediaPlayer;
        assertTrue(shadowOf(first).isReallyPlaying());
        splash.soundAlarmAboveLimit("75");
        // A second reading above the limit while the alarm runs must keep the same timer rather
        // than start another.
        assertSame(alarm, splash.alarmTimer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
