/*
 * Robolectric tests open the settings tab of TabsMainActivity, tap its options and check what is
 * saved in preferences and copied to the activity's fields. The tab is then left and opened again,
 * which rebuilds its view, to check that each saved choice is shown as a selected radio image, a
 * red or blue background or a text label. A second round of choices then checks the opposite value
 * of each option.
 */
package com.dalvolia.speedlimitalarm.packnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvolia.speedlimitalarm.Host;
import com.dalvolia.speedlimitalarm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    /**
     * Each switch of tab creates a new view, so this field must be reassigned after every switch.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        Host.freshApp();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This is static because it reads the dialog that is open most recently, not the tab's view.
     */
    private static void pick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This returns the resource that the image's background was built from, so the tests can
     * compare radio_on and radio_off.
     */
    private int radio(int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Option rows use plain colour backgrounds, so the cast holds only for those rows.
     */
    private int colour(int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void choicesAreSavedAndShownAgain() {
        TabsMainActivity tabs = Host.tabs();
        screen = Host.tab(tabs, R.id.navigation_settings, SettingsFragment.class).getView();
        tap(R.id.linearActive);
        tap(R.id.frontLinear);
        // The tabs take up the picked speed and video length.
        tap(R.id.speedText);
        pick(R.id.speed3);
        // The activity's field changes as soon as the dialog choice is made, with no save step in
        // between.
        assertEquals("30", tabs.speedValue);
        tap(R.id.videoDurationTV);
        pick(R.id.seconds20);
        assertEquals("20", tabs.durationVideoValue);
        tap(R.id.mhLinear);
        tap(R.id.decreasing);
        assertEquals("yes", Host.prefs().getString("VideoRecording", null));
        assertEquals("yes", Host.prefs().getString("cameraFrontBack", null));
        assertEquals("30", Host.prefs().getString("speedValue", null));
        assertEquals("20", Host.prefs().getString("videoRecordingDuration", null));
        assertEquals("2", Host.prefs().getString("unit", null));
        assertEquals("Decreasing", Host.prefs().getString("controlActivation", null));

        Host.tab(tabs, R.id.navigation_home, HomeFragment.class);
        screen = Host.tab(tabs, R.id.navigation_settings, SettingsFragment.class).getView();
        // Red marks the chosen row and blue the row that is not chosen.
        int red = RuntimeEnvironment.getApplication().getColor(R.color.km_tab_color_red);
        int blue = RuntimeEnvironment.getApplication().getColor(R.color.km_tab_color_blue);
        assertEquals(R.drawable.radio_on, radio(R.id.activeImage));
        assertEquals(R.drawable.radio_off, radio(R.id.deactiveImage));
        assertEquals(R.drawable.radio_on, radio(R.id.frontImage));
        assertEquals(R.drawable.radio_off, radio(R.id.backImage));
        // The speed label takes the unit picked afterwards, mph shown as "m/h".
        assertEquals("30 m/h", text(R.id.speedText));
        assertEquals("20 Seconds", text(R.id.videoDurationTV));
        assertEquals(red, colour(R.id.mhLinear));
        assertEquals(blue, colour(R.id.kmLinear));
        assertEquals(R.drawable.radio_on, radio(R.id.radioDecreasing));
        assertEquals(red, colour(R.id.decreasing));
        assertEquals(blue, colour(R.id.increasing));

        tap(R.id.linearDeactive);
        tap(R.id.backLinear);
        tap(R.id.kmLinear);
        tap(R.id.both);
        assertEquals("no", Host.prefs().getString("VideoRecording", null));
        assertEquals("no", Host.prefs().getString("cameraFrontBack", null));
        assertEquals("1", Host.prefs().getString("unit", null));
        // Switching the unit back relabels the same stored speed of 30 and does not convert it.
        assertEquals("30 km/h", text(R.id.speedText));
        assertEquals("Both (Increasing and Decreasing)", Host.prefs().getString("controlActivation", null));
        assertEquals(R.drawable.radio_on, radio(R.id.radioBoth));
    }
}
