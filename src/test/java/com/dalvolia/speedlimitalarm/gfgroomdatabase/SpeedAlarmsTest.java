/*
 * Tests speed alarms: the list in SetAlarmFragment, the older RoomMainActivity list, the
 * NewCourseActivity add and edit form, and the ViewModal store behind them. Alarms are put in
 * directly through a separate ViewModal, and the tests wait for its LiveData to catch up because
 * writes finish asynchronously. Robolectric does not run started activities or pass results back,
 * so each test builds the started form itself and returns its result with returnResult.
 * ShadowMediaPlayer is given media info in setUp so that sound previews can play.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolia.speedlimitalarm.Host;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.packnew.HomeFragment;
import com.dalvolia.speedlimitalarm.packnew.SetAlarmFragment;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;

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

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedAlarmsTest {

    /**
     * A separate ViewModal on the same application; the tests read through it the rows that the
     * screens save.
     */
    private ViewModal store;

    @Before
    public void setUp() throws Exception {
        Host.freshApp();
        // Every media source reports a 500 ms duration and no preparation delay; without a
        // provider, the shadow player rejects data sources it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        store = new ViewModal(RuntimeEnvironment.getApplication());
        // LiveData returned by Room runs its query only while it has an active observer, so this
        // empty observer keeps getValue current.
        store.getAllCourses().observeForever(list -> { });
    }

    /**
     * Returns null until the first query has delivered a result.
     */
    private List<CourseModal> stored() {
        return store.getAllCourses().getValue();
    }

    private void storeAlarm(String speed, String sound, String unit, String seconds) {
        store.insert(new CourseModal(speed, sound, unit, seconds, "1", "true"));
        // The target is one more than the size seen now, and a null list counts as empty. With
        // nothing loaded yet the wait is for 1 row; with one alarm already loaded it is for 2.
        int size = stored() == null ? 1 : stored().size() + 1;
        Host.waitFor(() -> stored() != null && stored().size() == size);
    }

    /**
     * Looked up again on every call, so it always reflects the fragment's current view.
     */
    private static RecyclerView list(SetAlarmFragment fragment) {
        return fragment.getView().findViewById(R.id.idRVCourses);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks inside the most recently shown dialog, which is how the form's sound and duration
     * pickers are answered.
     */
    private static void pick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The phone hands the form's result back to the screen that opened it. */
    private static void returnResult(Activity caller, Intent request, Activity form) {
        // The form must already be finishing; its result code and data are then passed to the
        // caller as the reply to the original request.
        assertTrue(form.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void listShowsEveryAlarmOrTheNoAlertText() throws Exception {
        TabsMainActivity tabs = Host.tabs();
        SetAlarmFragment fragment = Host.tab(tabs, R.id.navigation_setalarm, SetAlarmFragment.class);
        // With an empty store, the noAlertAdded text shows and relativeView2 is hidden.
        Host.waitFor(() -> fragment.getView().findViewById(R.id.noAlertAdded).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.relativeView2).getVisibility());

        storeAlarm("60", "Beep", "km/h", "5");
        storeAlarm("80", "Game", "km/h", "3");
        // Rows follow insertion order, so row 1 is the second alarm, shown as its speed followed
        // by its unit.
        Host.waitFor(() -> list(fragment).getChildCount() == 2);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.noAlertAdded).getVisibility());
        View row = list(fragment).getChildAt(1);
        assertEquals("80 km/h", text(row, R.id.idTVCourseName));
        assertEquals("Game", text(row, R.id.idTVCourseDescription));

        // Back returns to Home, and the list left behind stops following the alarms.
        Field field = SetAlarmFragment.class.getDeclaredField("viewmodal");
        field.setAccessible(true);
        LiveData<List<CourseModal>> alarms = ((ViewModal) field.get(fragment)).getAllCourses();
        fragment.getView().findViewById(R.id.backButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.shown(tabs, HomeFragment.class);
        assertFalse(alarms.hasObservers());
    }

    @Test
    public void addButtonOpensTheFormThatSavesAnAlarm() {
        TabsMainActivity tabs = Host.tabs();
        SetAlarmFragment fragment = Host.tab(tabs, R.id.navigation_setalarm, SetAlarmFragment.class);
        fragment.getView().findViewById(R.id.idFABAdd).performClick();
        // Robolectric records the started intent but launches nothing, so the form is built from
        // that same intent.
        Intent request = Host.started(tabs, NewCourseActivity.class);
        NewCourseActivity form = Robolectric.buildActivity(NewCourseActivity.class, request).setup().get();
        assertEquals("ADD ALARM", text(form.getWindow().getDecorView(), R.id.title));

        ((TextView) form.findViewById(R.id.idEdtCourseName)).setText("60");
        form.findViewById(R.id.idEdtCourseDescription).performClick();
        // Picking sound2 writes "Beep" into the field and starts playing a preview.
        pick(R.id.sound2);
        assertEquals("Beep", text(form.getWindow().getDecorView(), R.id.idEdtCourseDescription));
        assertTrue(shadowOf(form.mediaPlayer).isReallyPlaying());
        form.findViewById(R.id.durationTV).performClick();
        pick(R.id.seconds5);
        // The unit is never chosen, so the saved "km/h" is the form's default, and the active box
        // saves as "1".
        form.findViewById(R.id.checkActive).performClick();
        form.findViewById(R.id.idBtnSaveCourse).performClick();
        // Saving completes asynchronously, so the test waits for the form to finish instead of
        // asserting right away.
        Host.waitFor(form::isFinishing);

        returnResult(tabs, request, form);
        Host.waitFor(() -> list(fragment).getChildCount() == 1);
        CourseModal saved = stored().get(0);
        assertEquals("60", saved.getCourseName());
        assertEquals("Beep", saved.getCourseDescription());
        assertEquals("km/h", saved.getCourseDuration());
        assertEquals("5", saved.getSoundDuration());
        assertEquals("1", saved.getCheckActive());
        assertEquals("60 km/h", text(list(fragment).getChildAt(0), R.id.idTVCourseName));
    }

    @Test
    public void formRefusesInvalidAlarms() {
        storeAlarm("55", "Beep", "km/h", "5");
        // Built directly with the "ADD ALARM" title, as the add button would open it.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NewCourseActivity.class).putExtra("title", "ADD ALARM");
        NewCourseActivity form = Robolectric.buildActivity(NewCourseActivity.class, add).setup().get();
        TextView speed = form.findViewById(R.id.idEdtCourseName);
        View save = form.findViewById(R.id.idBtnSaveCourse);

        // Each save shows the first rule that fails, so the input is corrected step by step:
        // empty, then 0, then 211 (above 210), then a missing sound, then a missing duration.
        save.performClick();
        assertEquals("Please enter speed limit", ShadowToast.getTextOfLatestToast());
        speed.setText("0");
        save.performClick();
        assertEquals("Please Enter Valid speed limit", ShadowToast.getTextOfLatestToast());
        speed.setText("211");
        save.performClick();
        assertEquals("Please enter speed limit between 1 to 210 kmh/mph", ShadowToast.getTextOfLatestToast());
        speed.setText("60");
        save.performClick();
        assertEquals("Please select sound", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.idEdtCourseDescription).performClick();
        pick(R.id.sound1);
        save.performClick();
        assertEquals("Please select sound duration", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.durationTV).performClick();
        pick(R.id.seconds10);
        save.performClick();
        // 60 is only 5 away from the stored 55, below the required 10, so a dialog refuses the
        // save; the check reads stored alarms asynchronously, hence the wait.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("There must be a minimum difference of 10 between two speed alarms.", message.getText().toString());
        assertFalse(form.isFinishing());
        assertEquals(1, stored().size());
        // The refused save checks the list once, not again on every later change.
        assertFalse(form.viewmodal.getAllCourses().hasObservers());
    }

    @Test
    public void tappingAnAlarmEditsIt() {
        storeAlarm("60", "Beep", "km/h", "5");
        TabsMainActivity tabs = Host.tabs();
        SetAlarmFragment fragment = Host.tab(tabs, R.id.navigation_setalarm, SetAlarmFragment.class);
        Host.waitFor(() -> list(fragment).getChildCount() == 1);
        // Tapping a row opens the form in edit mode, filled from the stored alarm.
        list(fragment).getChildAt(0).performClick();

        Intent request = Host.started(tabs, NewCourseActivity.class);
        NewCourseActivity form = Robolectric.buildActivity(NewCourseActivity.class, request).setup().get();
        View screen = form.getWindow().getDecorView();
        assertEquals("EDIT ALARM", text(screen, R.id.title));
        assertEquals("60", text(screen, R.id.idEdtCourseName));
        assertEquals("Beep", text(screen, R.id.idEdtCourseDescription));
        // A stored duration of "5" is shown with the unit as "5 Seconds".
        assertEquals("5 Seconds", text(screen, R.id.durationTV));

        ((TextView) form.findViewById(R.id.idEdtCourseName)).setText("80");
        form.findViewById(R.id.idBtnSaveCourse).performClick();
        Host.waitFor(form::isFinishing);
        returnResult(tabs, request, form);
        // The edit changes the existing row, so the count stays at 1 and no new alarm is added.
        Host.waitFor(() -> "80".equals(stored().get(0).getCourseName()));
        assertEquals(1, stored().size());
    }

    @Test
    public void swipingAnAlarmDeletesIt() {
        storeAlarm("60", "Beep", "km/h", "5");
        TabsMainActivity tabs = Host.tabs();
        SetAlarmFragment fragment = Host.tab(tabs, R.id.navigation_setalarm, SetAlarmFragment.class);
        Host.waitFor(() -> list(fragment).getChildCount() == 1);

        RecyclerView rv = list(fragment);
        View row = rv.getChildAt(0);
        // The drag runs along the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A quick horizontal drag: down at x 10, then ten moves 10 ms apart that each add 60 px,
        // reaching x 610, then up at 610 at 110 ms.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 60, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 610, y, 0));

        // The delete goes through the store asynchronously, so the test waits for the list to
        // empty.
        Host.waitFor(() -> stored().isEmpty());
        assertEquals(" Speed Alarm has been deleted successfully", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> fragment.getView().findViewById(R.id.noAlertAdded).getVisibility() == View.VISIBLE);
    }

    @Test
    public void olderListEditsWithTheSpeedFilledIn() {
        storeAlarm("70", "Whistle", "km/h", "2");
        // The older list screen shows the stored alarm with speed 70.
        RoomMainActivity room = Robolectric.buildActivity(RoomMainActivity.class).setup().get();
        RecyclerView rv = room.findViewById(R.id.idRVCourses);
        Host.waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();

        // Host.open builds the form that the older list started after the tap.
        NewCourseActivity form = Host.open(room, NewCourseActivity.class).get();
        assertEquals("70", text(form.getWindow().getDecorView(), R.id.idEdtCourseName));
    }

    @Test
    public void olderListClosesHomeWithoutFailing() {
        ActivityController<RoomMainActivity> room = Robolectric.buildActivity(RoomMainActivity.class).setup();
        // Turning the phone keeps the list open.
        room.recreate();
        assertNull(shadowOf(room.get()).getNextStartedActivity());
        room.get().findViewById(R.id.backButton).performClick();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        // Checked after destroy. Only the CLEAR_TOP bit is masked out, so other flags on the
        // intent do not matter.
        Intent home = Host.started(room.get(), TabsMainActivity.class);
        assertNotNull(home);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
