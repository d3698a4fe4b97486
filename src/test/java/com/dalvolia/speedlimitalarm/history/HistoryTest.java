/*
 * Tests HistoryActivity's two logs. Speed records are stored as a Gson JSON list under the
 * historyData preference, and video records are files in the public Pictures folder. setUp points
 * public storage at the folder that PICTURES names, and tearDown removes the fixed files. Per-test
 * @Config shadows replace the geocoder and the storage lookup. Both ListViews are checked through
 * their child views, which Robolectric creates only for rows that fit on screen.
 */
package com.dalvolia.speedlimitalarm.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalvolia.speedlimitalarm.Host;
import com.dalvolia.speedlimitalarm.PlayVideoActivity;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.beans.VideosGallaryBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The 1600 dp height makes every row fit, so each ListView creates a child view for all its items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HistoryTest {

    /** The phone's public Pictures folder, which HistoryActivity lists. */
    private static final File PICTURES = new File("/storage/emulated/0/Pictures");
    /**
     * Two mp4 files named with the Vid- prefix; the jpg next to them must not appear in the video
     * log.
     */
    private final File[] videos = {new File(PICTURES, "Vid-20261201-101500.mp4"), new File(PICTURES, "Vid-20261202-111500.mp4")};
    private final File photo = new File(PICTURES, "photo.jpg");

    /** The phone's geocoder, which knows one address. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Ring 1, Vienna");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        // With this root, the public Pictures directory resolves to the same path as PICTURES.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("/storage/emulated/0"));
    }

    @After
    public void tearDown() {
        // delete simply returns false for files a test never created.
        for (File file : Arrays.asList(videos[0], videos[1], photo)) {
            file.delete();
        }
    }

    /**
     * Every record has the same date, unit and sound, and its crossed and limit speeds are equal;
     * the coordinates reappear later in the map intent.
     */
    private static HistoryBean record(String time, String limit) {
        HistoryBean bean = new HistoryBean();
        bean.setDateStr("13 Dec 2026");
        bean.setTimeStr(time);
        bean.setCrossedSpeed(limit);
        bean.setLimitSpeed(limit);
        bean.setSpeedType("km/h");
        bean.setSoundName("Beep");
        bean.setSoundDuration("1");
        bean.setLatDouble(48.2);
        bean.setLongDouble(16.37);
        return bean;
    }

    private static void storeRecords(HistoryBean... records) {
        // Records are saved as one JSON array, and commit makes them visible to the next activity
        // that is opened.
        Host.prefs().edit().putString("historyData", new Gson().toJson(Arrays.asList(records))).commit();
    }

    private static HistoryActivity open() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Runs work the activity posted during setup, so lists are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void answerYes() {
        // Confirms the latest AlertDialog, then runs what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedLogListsTheRecordsNewestFirst() {
        // With no stored records, the empty-state text shows; each open() call builds a new
        // activity.
        assertEquals(View.VISIBLE, open().findViewById(R.id.noAlertAdded).getVisibility());

        storeRecords(record("09:15:00", "50"), record("10:20:30", "60"));
        HistoryActivity history = open();
        ListView list = history.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.noAlertAdded).getVisibility());
        assertEquals(2, list.getChildCount());
        // The record stored second comes first. Without the geocoder shadow, the location line
        // lists the coordinates, longitude first.
        View newest = list.getChildAt(0);
        assertEquals("13 Dec 2026, 10:20:30", text(newest, R.id.dateTV));
        assertEquals("Alarm Speed: 60 km/h", text(newest, R.id.crossedSpeed));
        assertEquals("Speed Limit: 60", text(newest, R.id.limitSpeed));
        assertEquals("Sound Name: Beep", text(newest, R.id.soundName));
        assertEquals("Sound Duration: 1 Sec", text(newest, R.id.soundDuration));
        assertEquals("Speed Type: km/h", text(newest, R.id.speedType));
        assertEquals("Longitude: 16.37\nLatitude: 48.2", text(newest, R.id.locationTV));

        // An alarm at the same time on another day is kept.
        HistoryBean nextDay = record("10:20:30", "60");
        nextDay.setDateStr("14 Dec 2026");
        storeRecords(record("10:20:30", "60"), nextDay);
        assertEquals(2, ((ListView) open().findViewById(R.id.listView)).getChildCount());
        // Counts the records kept in storage. Splitting on "timeStr" gives one more piece than
        // there are keys, so two records split into 3 pieces and 3 − 1 = 2.
        assertEquals(2, Host.prefs().getString("historyData", "").split("timeStr").length - 1);
    }

    @Test
    public void deletingRemovesOneRecordOrAll() {
        storeRecords(record("09:15:00", "50"), record("10:20:30", "60"), record("11:00:00", "70"));
        HistoryActivity history = open();
        ListView list = history.findViewById(R.id.listView);
        // Rows run newest first (11:00:00, 10:20:30, 09:15:00), so row 1 is the 10:20:30 record
        // that is then removed.
        list.getChildAt(1).findViewById(R.id.deleteSingle).performClick();
        answerYes();
        assertEquals(2, list.getAdapter().getCount());
        String stored = Host.prefs().getString("historyData", "");
        assertFalse(stored, stored.contains("10:20:30"));
        assertTrue(stored, stored.contains("09:15:00") && stored.contains("11:00:00"));

        history.findViewById(R.id.deleteClick).performClick();
        answerYes();
        // Deleting everything removes the key itself, so the null default comes back.
        assertNull(Host.prefs().getString("historyData", null));
        assertEquals(View.VISIBLE, history.findViewById(R.id.noAlertAdded).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void placeShowsItsAddressAndOpensAMap() {
        storeRecords(record("10:20:30", "60"));
        HistoryActivity history = open();
        // With AddressGeocoder in place, the location line shows the looked-up address after a
        // "Location: " prefix.
        TextView place = ((ListView) history.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.locationTV);
        assertEquals("Location: Ring 1, Vienna", place.getText().toString());

        place.performClick();
        Intent map = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map URI lists latitude before longitude, the reverse of the row text shown without a
        // geocoder.
        assertEquals("geo:48.2,16.37", map.getDataString());
    }

    @Test
    public void videoLogListsDeletesAndPlaysTheRecordings() throws Exception {
        PICTURES.mkdirs();
        for (File file : Arrays.asList(videos[0], videos[1], photo)) {
            // createNewFile returning true proves each file did not already exist.
            assertTrue(file.createNewFile());
        }
        HistoryActivity history = open();
        // The video log tab hides the speed panel, RelativeShow1, and shows the video panel,
        // RelativeShow2.
        history.findViewById(R.id.videoLogs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.RelativeShow2).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.RelativeShow1).getVisibility());
        ListView list = history.findViewById(R.id.listView2);
        assertEquals(2, list.getChildCount());

        View row = list.getChildAt(0);
        String name = text(row, R.id.nameTV);
        assertTrue(name, name.startsWith("Vid-"));
        assertFalse(text(row, R.id.dateTimeTV).isEmpty());
        row.findViewById(R.id.deleteSingle).performClick();
        answerYes();
        // Confirming removes the file from disk and its row from the adapter.
        assertFalse(new File(PICTURES, name).exists());
        assertEquals(1, list.getAdapter().getCount());

        String kept = text(list.getChildAt(0), R.id.nameTV);
        // performItemClick calls the list's item listener, which opens PlayVideoActivity with the
        // kept file's path.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityController<PlayVideoActivity> player = Host.open(history, PlayVideoActivity.class);
        VideoView video = player.get().findViewById(R.id.videoView);
        assertEquals(new File(PICTURES, kept).getPath(), shadowOf(video).getVideoPath());
        player.get().findViewById(R.id.backButton).performClick();
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void videoLogKeepsTheTenNewestRecordings() throws Exception {
        PICTURES.mkdirs();
        List<File> recordings = new ArrayList<>();
        // i = 0 gives Vid-z and i = 13 gives Vid-m, while modified times go up by one minute per
        // step.
        for (int i = 0; i < 14; i++) {
            // The names sort the other way round from the recording times.
            File file = new File(PICTURES, "Vid-" + (char) ('z' - i) + ".mp4");
            assertTrue(file.createNewFile());
            // setLastModified can fail on some file systems, so it is asserted.
            assertTrue(file.setLastModified(1_700_000_000_000L + i * 60_000L));
            recordings.add(file);
        }
        // The finally block deletes these 14 files, which tearDown does not know about.
        try {
            ListView list = open().findViewById(R.id.listView2);
            assertEquals(10, list.getAdapter().getCount());
            for (int i = 0; i < 14; i++) {
                // Opening the log deletes the four oldest files (i from 0 to 3) from disk and
                // keeps the ten newest.
                assertEquals(recordings.get(i).getName(), i >= 4, recordings.get(i).exists());
            }
            for (int row = 0; row < 10; row++) {
                // Row r holds recording 13 − r: row 0 is Vid-m, the newest by time although its
                // name sorts last.
                assertEquals(recordings.get(13 - row).getName(), ((VideosGallaryBean) list.getAdapter().getItem(row)).getName());
            }
        } finally {
            for (File file : recordings) {
                file.delete();
            }
        }
    }

    /** A phone on which no Pictures folder has been made yet. */
    @Implements(Environment.class)
    public static class NoPicturesFolder {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // Returns a path under the temp directory that is never created, so the activity has
            // to open with no Pictures folder.
            return new File(System.getProperty("java.io.tmpdir"), "no-storage/" + type);
        }
    }

    @Test
    @Config(shadows = NoPicturesFolder.class)
    public void videoLogOpensWithoutAPicturesFolder() {
        assertEquals(View.GONE, open().findViewById(R.id.RelativeShow2).getVisibility());
    }

    @Test
    public void leavingTurnsTheAlarmBackOn() {
        HistoryActivity history = open();
        // The preference reads "off" while the screen is open, and both the back button and
        // onBackPressed turn it back to "on".
        assertEquals("off", Host.prefs().getString("gpsAlarmAndSound", null));
        history.findViewById(R.id.backButton).performClick();
        assertTrue(history.isFinishing());
        assertEquals("on", Host.prefs().getString("gpsAlarmAndSound", null));

        history = open();
        assertEquals("off", Host.prefs().getString("gpsAlarmAndSound", null));
        history.onBackPressed();
        assertEquals("on", Host.prefs().getString("gpsAlarmAndSound", null));

        // Leaving through Home turns the alarm on until the screen is back.
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
        // Pausing and stopping sets "on", and restarting through resume sets "off" again.
        screen.pause().stop();
        assertEquals("on", Host.prefs().getString("gpsAlarmAndSound", null));
        screen.restart().start().resume();
        assertEquals("off", Host.prefs().getString("gpsAlarmAndSound", null));
    }
}
