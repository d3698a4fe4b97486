/*
 * Robolectric tests of SettingsActivity and SpeedLimitListingActivity: the mode that settings
 * writes to the shared preferences, the radio images and row colour it shows, and where each
 * bottom item and the back button lead.
 */
package com.dalvolia.speedlimitalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.dalvolia.speedlimitalarm.gfgroomdatabase.RoomMainActivity;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.freshApp();
    }

    /**
     * Reads which drawable resource a view's background was created from, so radio_on and
     * radio_off can be told apart.
     */
    private static int radio(SettingsActivity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsScreenSavesTheModeAndNavigates() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no saved mode, Increasing is shown as the chosen one.
        assertEquals(R.drawable.radio_on, radio(screen, R.id.radioIncreasing));

        // Each mode row saves its label under controlActivation and shows a toast at once, with no
        // separate save step.
        screen.findViewById(R.id.decreasing).performClick();
        assertEquals("Decreasing", Host.prefs().getString("controlActivation", null));
        assertEquals("Settings updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.radio_on, radio(screen, R.id.radioDecreasing));
        assertEquals(R.drawable.radio_off, radio(screen, R.id.radioIncreasing));
        assertEquals(screen.getColor(R.color.km_tab_color_red), ((ColorDrawable) screen.findViewById(R.id.decreasing).getBackground()).getColor());
        screen.findViewById(R.id.both).performClick();
        assertEquals("Both (Increasing and Decreasing)", Host.prefs().getString("controlActivation", null));
        screen.findViewById(R.id.increasing).performClick();
        assertEquals("Increasing", Host.prefs().getString("controlActivation", null));

        // commit writes synchronously, so the screen built next reads "Both" in onCreate and marks
        // radioBoth.
        Host.prefs().edit().putString("controlActivation", "Both (Increasing and Decreasing)").commit();
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.radio_on, radio(screen, R.id.radioBoth));

        screen.findViewById(R.id.setAlarmLayout).performClick();
        Host.started(screen, RoomMainActivity.class);
        screen.findViewById(R.id.infoLayout).performClick();
        Host.started(screen, AboutUsActivity.class);
        screen.findViewById(R.id.homeLayout).performClick();
        Intent home = Host.started(screen, TabsMainActivity.class);
        // Masking with the flag checks that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Going home also closes the settings screen.
        assertTrue(screen.isFinishing());

        // A new screen is built because the one above is already finishing.
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void speedLimitListingNavigates() {
        // The listing screen offers the same info and home items; home starts the tabs and closes
        // the listing, and back closes it too.
        SpeedLimitListingActivity screen = Robolectric.buildActivity(SpeedLimitListingActivity.class).setup().get();
        screen.findViewById(R.id.infoLayout).performClick();
        Host.started(screen, AboutUsActivity.class);
        screen.findViewById(R.id.homeLayout).performClick();
        Host.started(screen, TabsMainActivity.class);
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(SpeedLimitListingActivity.class).setup().get();
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
