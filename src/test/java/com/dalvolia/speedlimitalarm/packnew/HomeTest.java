/*
 * Robolectric tests drive the home tab of TabsMainActivity through its views and check the shown
 * speed, saved preferences, dialogs, toasts and the alarm player. Each test starts from
 * Host.freshApp and may store one limit through ViewModal, then opens the tabs and waits until the
 * fragment's list holds that limit before tracking starts. Every click or fix is followed by
 * idling the main looper, so posted UI work and alarm timers run before the asserts. The expected
 * numbers come from fixes read as metres per second, shown in km/h or mph, and smoothed against
 * the speed shown before.
 */
package com.dalvolia.speedlimitalarm.packnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvolia.speedlimitalarm.HelpActivity;
import com.dalvolia.speedlimitalarm.Host;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModal;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.ViewModal;
import com.dalvolia.speedlimitalarm.history.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both are set again by openHome for each test, so a test that switches tabs must reassign
     * home itself.
     */
    private TabsMainActivity tabs;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        Host.freshApp();
        // Every sound source reports a 500 ms length and no preparation delay, so a single play of
        // the alarm ends well within one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * The controller is kept so that tests can take the activity through pause, stop and resume.
     */
    private ActivityController<TabsMainActivity> screen;

    private void openHome() {
        screen = Host.startTabs();
        tabs = screen.get();
        home = Host.shown(tabs, HomeFragment.class);
    }

    /** Home opened once a 60 km/h Beep limit of the given seconds is stored and shown to it. */
    private void openHomeWithLimit(String seconds) {
        new ViewModal(RuntimeEnvironment.getApplication()).insert(new CourseModal("60", "Beep", "km/h", seconds, "1", "true"));
        openHome();
        // The limit loads from the database asynchronously, so fixes sent before it arrives would
        // be checked against no limit.
        Host.waitFor(() -> home.dbBeanArrayList.size() == 1);
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        home.getView().findViewById(id).performClick();
        // Idling the looper runs the work the click posted before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repeatingAlarmStartsTrackingAndFixesShowTheSpeed() {
        openHome();
        Host.startTracking();
        // Each fix is smoothed twice against the speed shown before, which starts at 0.
        Host.fix(10);
        // A fix of 10 is 36 km/h, smoothed from 0 as (0+36)/2 = 18 and then (18+36)/2 = 27; the
        // max speed takes the raw 36.
        assertEquals("27", text(R.id.tvSpeed));
        assertEquals("36", text(R.id.tvMaxSpeed));
        assertEquals("5 m", text(R.id.tvAccuracy));
        assertEquals("E", text(R.id.tvHeading));
        assertEquals("Direction: E", text(R.id.sideTV));

        Host.fix(10);
        // From 27, the second fix gives (27+36)/2 = 31.5 and then 33.75, shown rounded as 34.
        assertEquals("34", text(R.id.tvSpeed));

        // The max speed outlives leaving the screen.
        screen.pause().stop().restart().start().resume();
        // A fix of 1 is only 3.6 km/h, so the max speed can only read 36 if the peak survived the
        // restart.
        Host.fix(1);
        assertEquals("36", text(R.id.tvMaxSpeed));
    }

    @Test
    public void unitButtonsSwitchTheUnit() {
        openHomeWithLimit("1");
        click(R.id.mph);
        assertEquals("m/h", text(R.id.digitsTV));
        assertEquals("mph", text(R.id.tvUnitc));
        assertEquals("2", Host.prefs().getString("unit", null));

        Host.startTracking();
        Host.fix(10);
        // 36 km/h / 1.6 = 22.5 mph, smoothed from 0 as 11.25 and then 16.875, shown as 17.
        assertEquals("17", text(R.id.tvSpeed));
        // The km/h limit is now compared in mph: 60 / 1.6 = 37.5, and 41 mph passes it.
        Host.fix(20);
        // The first 45 mph fix is checked at (16.875+45)/2 ≈ 30.9 and is still under 37.5; this
        // second one is checked at about 41.5 and crosses.
        Host.fix(20);
        String history = Host.prefs().getString("historyData", "");
        // The logged limit is the mph value rounded, 37.5 to 38, together with the unit that was
        // active.
        assertTrue(history, history.contains("\"limitSpeed\":\"38\"") && history.contains("\"speedType\":\"m/h\""));

        click(R.id.kmh);
        assertEquals("km/h", text(R.id.digitsTV));
        assertEquals("1", Host.prefs().getString("unit", null));
        // The peak of 20 m/s is kept across the switch.
        Host.fix(5);
        assertEquals("72", text(R.id.tvMaxSpeed));
    }

    @Test
    public void brightnessButtonTogglesTheScreen() {
        openHome();
        click(R.id.RelativeClick);
        // Brightness 1 is full and 0 is the lowest, so each click flips the window between these
        // two values.
        assertEquals(1f, tabs.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Brightness On", text(R.id.lightText));
        assertEquals(R.drawable.bright_on, shadowOf(home.getView().findViewById(R.id.settingLight).getBackground()).getCreatedFromResId());

        click(R.id.RelativeClick);
        assertEquals(0f, tabs.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Brightness Off", text(R.id.lightText));
        assertEquals(R.drawable.bright_off, shadowOf(home.getView().findViewById(R.id.settingLight).getBackground()).getCreatedFromResId());
    }

    @Test
    public void gpsButtonTellsTheState() {
        openHome();
        click(R.id.locationCheckBT);
        // Before any fix arrives there is no signal, so the button only shows a toast.
        assertEquals("No GPS Signals.", ShadowToast.getTextOfLatestToast());

        Host.startTracking();
        Host.fix(5);
        click(R.id.locationCheckBT);
        assertEquals("GPS already connected", ShadowToast.getTextOfLatestToast());

        // With both providers off, the button shows a dialog instead; its positive button must
        // open the system location settings.
        Host.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.gps().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.locationCheckBT);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(tabs).getNextStartedActivity().getAction());
    }

    @Test
    public void alertTypeButtonSavesTheMode() {
        openHomeWithLimit("1");
        click(R.id.typesOfAlert);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A choice counts only after save; the second round presses cancel, so "Both" must leave
        // the stored mode unchanged.
        dialog.findViewById(R.id.decreasing).performClick();
        dialog.findViewById(R.id.saveSound).performClick();
        assertEquals("Decreasing", Host.prefs().getString("controlActivation", null));

        click(R.id.typesOfAlert);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.both).performClick();
        dialog.findViewById(R.id.cancelSound).performClick();
        assertEquals("Decreasing", Host.prefs().getString("controlActivation", null));

        // Below the limit the decreasing alarm says so.
        Host.startTracking();
        Host.fix(5);
        // The decreasing alarm fires at a speed of 5, which is under the 60 km/h limit, and names
        // that limit in the message of its dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your speed decreased below 60 km/h", message.getText().toString());
    }

    @Test
    public void passingAnActiveAlarmSoundsItOnceAndLogsIt() {
        openHomeWithLimit("3");
        Host.startTracking();

        // The limit is checked between the two smoothings of a fix: 45, then 78.75 km/h.
        Host.fix(25);
        // Neither check passed 60, since 45 came first, so nothing has been logged yet.
        assertEquals("68", text(R.id.tvSpeed));
        assertEquals(null, Host.prefs().getString("historyData", null));
        // From 67.5 this fix is checked at (67.5+90)/2 = 78.75, which crosses 60 and is logged as
        // 79.
        Host.fix(25);
        assertTrue(shadowOf(home.mediaPlayer).isReallyPlaying());
        assertEquals(R.raw.beep, shadowOf(home.mediaPlayer).getSourceResId());
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Speed Limit Alarm", ((TextView) popup.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String history = Host.prefs().getString("historyData", "");
        assertTrue(history, history.contains("\"limitSpeed\":\"60\"") && history.contains("\"soundName\":\"Beep\""));
        // The speed that crossed the limit is logged with it.
        assertTrue(history, history.contains("\"crossedSpeed\":\"79\""));

        // Each second the sound starts again, and the player before is let go.
        MediaPlayer first = home.mediaPlayer;
        Host.fix(25);
        // Staying above the limit replays the sound but adds no history entry.
        assertEquals(history, Host.prefs().getString("historyData", ""));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Four seconds is longer than the 3-second alarm, so no replay is left running afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shadowOf(home.mediaPlayer).isReallyPlaying());

        // A fix of 0 pulls the checked speed down to about 44, and the following 108 km/h fix is
        // checked at about 65, which counts as a new crossing.
        Host.fix(0);
        Host.fix(30);
        assertTrue(shadowOf(home.mediaPlayer).isReallyPlaying());
        // Splitting on the key and subtracting one counts how many entries the history holds.
        assertEquals(2, Host.prefs().getString("historyData", "").split("limitSpeed").length - 1);

        // Crossing again while that alarm still runs: the new alarm plays its whole length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Host.fix(0);
        Host.fix(30);
        assertEquals(3, Host.prefs().getString("historyData", "").split("limitSpeed").length - 1);
        // A 5-second sound is still playing 1.5 s in, so the new alarm was not cut off by the one
        // before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shadowOf(home.mediaPlayer).isReallyPlaying());
    }

    @Test
    public void homeLeftAndOpenedAgainLogsEachCrossingOnce() {
        new ViewModal(RuntimeEnvironment.getApplication()).insert(new CourseModal("60", "Beep", "km/h", "3", "1", "true"));
        openHome();
        HomeFragment left = home;
        // Leaving the home tab must detach the old fragment's observer from the course list, or
        // both fragments would log each crossing.
        Host.tab(tabs, R.id.navigation_settings, SettingsFragment.class);
        home = Host.tab(tabs, R.id.navigation_home, HomeFragment.class);
        assertFalse(left.viewmodal.getAllCourses().hasObservers());
        Host.waitFor(() -> home.dbBeanArrayList.size() == 1);

        Host.startTracking();
        Host.fix(25);
        Host.fix(25);
        // Only one entry is allowed, which shows that just the current fragment checks the fixes.
        assertEquals(1, Host.prefs().getString("historyData", "").split("limitSpeed").length - 1);
    }

    @Test
    public void historyAndHelpButtonsOpenTheirScreens() {
        openHome();
        click(R.id.alertIcon);
        Host.started(tabs, HistoryActivity.class);

        click(R.id.helpCLick);
        ActivityController<HelpActivity> help = Host.open(tabs, HelpActivity.class);
        // The pref is set to "off" beforehand, so the assert below shows that the back button
        // stores "on".
        Host.prefs().edit().putString("gpsAlarmAndSound", "off").commit();
        help.get().findViewById(R.id.backButton).performClick();
        assertTrue(help.get().isFinishing());
        assertEquals("on", Host.prefs().getString("gpsAlarmAndSound", null));

        click(R.id.helpCLick);
        help = Host.open(tabs, HelpActivity.class);
        // The system back press must finish the help screen just as the button does.
        help.get().onBackPressed();
        assertTrue(help.get().isFinishing());
    }
}
