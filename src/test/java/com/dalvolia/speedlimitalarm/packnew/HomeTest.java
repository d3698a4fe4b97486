package com.dalvolia.speedlimitalarm.packnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvolia.speedlimitalarm.HelpActivity;
import com.dalvolia.speedlimitalarm.Host;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModal;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.ViewModal;
import com.dalvolia.speedlimitalarm.history.HistoryActivity;
import com.dalvolia.speedlimitalarm.utils.BookingTrackingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private TabsMainActivity tabs;
    private HomeFragment home;
    private ShadowLocationManager gps;

    @Before
    public void setUp() throws Exception {
        Host.freshDatabase();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private void openHome() {
        tabs = Host.tabs();
        home = Host.shown(tabs, HomeFragment.class);
    }

    /** The repeating alarm fires, AlarmReceive starts the tracking service and the phone runs it. */
    private void startTracking() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BookingTrackingService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(BookingTrackingService.class, start).create().startCommand(0, 1);
    }

    /** A GPS fix, a second after the one before, as the service asks for. */
    private void fix(float metresPerSecond) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2);
        location.setLongitude(16.37);
        location.setSpeed(metresPerSecond);
        location.setBearing(100);
        location.setAltitude(200);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        home.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repeatingAlarmStartsTrackingAndFixesShowTheSpeed() {
        openHome();
        startTracking();
        // Each fix is smoothed twice against the speed shown before, which starts at 0.
        fix(10);
        assertEquals("27", text(R.id.tvSpeed));
        assertEquals("36", text(R.id.tvMaxSpeed));
        assertEquals("5 m", text(R.id.tvAccuracy));
        assertEquals("E", text(R.id.tvHeading));
        assertEquals("Direction: E", text(R.id.sideTV));

        fix(10);
        assertEquals("34", text(R.id.tvSpeed));
    }

    @Test
    public void unitButtonsSwitchTheUnit() {
        openHome();
        click(R.id.mph);
        assertEquals("m/h", text(R.id.digitsTV));
        assertEquals("mph", text(R.id.tvUnitc));
        assertEquals("2", Host.prefs().getString("unit", null));

        startTracking();
        fix(10);
        assertEquals("17", text(R.id.tvSpeed));

        click(R.id.kmh);
        assertEquals("km/h", text(R.id.digitsTV));
        assertEquals("1", Host.prefs().getString("unit", null));
    }

    @Test
    public void brightnessButtonTogglesTheScreen() {
        openHome();
        click(R.id.RelativeClick);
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
        assertEquals("No GPS Signals.", ShadowToast.getTextOfLatestToast());

        startTracking();
        fix(5);
        click(R.id.locationCheckBT);
        assertEquals("GPS already connected", ShadowToast.getTextOfLatestToast());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.locationCheckBT);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(tabs).getNextStartedActivity().getAction());
    }

    @Test
    public void alertTypeButtonSavesTheMode() {
        openHome();
        click(R.id.typesOfAlert);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.decreasing).performClick();
        dialog.findViewById(R.id.saveSound).performClick();
        assertEquals("Decreasing", Host.prefs().getString("controlActivation", null));

        click(R.id.typesOfAlert);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.both).performClick();
        dialog.findViewById(R.id.cancelSound).performClick();
        assertEquals("Decreasing", Host.prefs().getString("controlActivation", null));
    }

    @Test
    public void passingAnActiveAlarmSoundsItOnceAndLogsIt() {
        ViewModal store = new ViewModal(RuntimeEnvironment.getApplication());
        store.insert(new CourseModal("60", "Beep", "km/h", "3", "1", "true"));
        openHome();
        Host.waitFor(() -> home.dbBeanArrayList.size() == 1);
        startTracking();

        // The limit is checked between the two smoothings of a fix: 45, then 78.75 km/h.
        fix(25);
        assertEquals("68", text(R.id.tvSpeed));
        assertEquals(null, Host.prefs().getString("historyData", null));
        fix(25);
        assertTrue(shadowOf(home.mediaPlayer).isReallyPlaying());
        assertEquals(R.raw.beep, shadowOf(home.mediaPlayer).getSourceResId());
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Speed Limit Alarm", ((TextView) popup.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String history = Host.prefs().getString("historyData", "");
        assertTrue(history, history.contains("\"limitSpeed\":\"60\"") && history.contains("\"soundName\":\"Beep\""));

        fix(25);
        assertEquals(history, Host.prefs().getString("historyData", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shadowOf(home.mediaPlayer).isReallyPlaying());

        fix(0);
        fix(30);
        assertTrue(shadowOf(home.mediaPlayer).isReallyPlaying());
        assertEquals(2, Host.prefs().getString("historyData", "").split("limitSpeed").length - 1);
    }

    @Test
    public void historyAndHelpButtonsOpenTheirScreens() {
        openHome();
        click(R.id.alertIcon);
        Host.started(tabs, HistoryActivity.class);

        click(R.id.helpCLick);
        ActivityController<HelpActivity> help = Host.open(tabs, HelpActivity.class);
        Host.prefs().edit().putString("gpsAlarmAndSound", "off").commit();
        help.get().findViewById(R.id.backButton).performClick();
        assertTrue(help.get().isFinishing());
        assertEquals("on", Host.prefs().getString("gpsAlarmAndSound", null));

        click(R.id.helpCLick);
        help = Host.open(tabs, HelpActivity.class);
        help.get().onBackPressed();
        assertTrue(help.get().isFinishing());
    }
}
