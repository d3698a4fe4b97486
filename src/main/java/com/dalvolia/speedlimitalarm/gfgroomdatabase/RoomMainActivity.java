/*
 * Shows the stored speed alarms from the ViewModal's LiveData in a RecyclerView, adds and edits
 * them through NewCourseActivity, and deletes them with a swipe. onCreate wires the navigation
 * buttons and the add button. It then observes the course list, which drives the adapter, the
 * empty-state view and the "showAlertIcon" preference, and attaches the swipe handler. Results
 * from NewCourseActivity come back in onActivityResult, keyed by ADD_COURSE_REQUEST or
 * EDIT_COURSE_REQUEST, and become insert or update calls on the view model. A swipe delete also
 * prunes the JSON list kept under "savedSound" and writes it back through saveData. When the
 * screen is closed, but not rebuilt, onDestroy returns to TabsMainActivity.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolia.speedlimitalarm.AboutUsActivity;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.SettingsActivity;
import com.dalvolia.speedlimitalarm.beans.DbBean;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RoomMainActivity extends AppCompatActivity {
    float speed = 0;
    boolean playSound = true;
    private RecyclerView coursesRV;
    CountDownTimer alarmTimer;
    ImageView fab;
    LinearLayout settingsLayout, infoLayout, homeLayout;
    ImageView backButton;
    TextView noAlertAdded;
    RelativeLayout relativeView2;
    double lat, lon;
    CourseRVAdapter adapter;
    LocationManager locationManager;
    MediaPlayer mediaPlayer;
    /**
     * The two request codes tell onActivityResult which branch to run: 1 builds a new row to
     * insert, 2 rebuilds an existing row by id for update.
     */
    private static final int ADD_COURSE_REQUEST = 1;
    private static final int EDIT_COURSE_REQUEST = 2;
    ViewModal viewmodal;
    DbBean dbBean;
    private int unitType;
    /**
     * Holds the list decoded from the "savedSound" preference between the swipe handler, which
     * edits it, and saveData, which stores it.
     */
    private ArrayList<String> savedSoundList;
    /**
     * Assigned in onCreate before any listener can fire; the swipe handler and saveData both
     * depend on it being set.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_main);
        coursesRV = findViewById(R.id.idRVCourses);
        fab = findViewById(R.id.idFABAdd);
        infoLayout = findViewById(R.id.infoLayout);
        homeLayout = findViewById(R.id.homeLayout);
        backButton = findViewById(R.id.backButton);
        noAlertAdded = findViewById(R.id.noAlertAdded);
        relativeView2 = findViewById(R.id.relativeView2);
        settingsLayout = findViewById(R.id.settingsLayout);

        prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Finishes this screen; onDestroy below then returns to TabsMainActivity.
               finish();

            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts AboutUsActivity on top without finishing, so pressing back comes back to
                // this list.
                Intent i = new Intent(RoomMainActivity.this, AboutUsActivity.class);
                startActivity(i);

            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(RoomMainActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as the back button: finish and go to TabsMainActivity.
                finish();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoomMainActivity.this, NewCourseActivity.class);
                // The "title" extra is the only difference between the add and edit launches in
                // the header text; the edit path sends "EDIT ALARM".
                intent.putExtra("title", "ADD ALARM");
                startActivityForResult(intent, ADD_COURSE_REQUEST);

            }
        });
        coursesRV.setLayoutManager(new LinearLayoutManager(this));

        // Tells the RecyclerView that changes in its contents do not change its own size, so it
        // skips a full relayout on each change.
        coursesRV.setHasFixedSize(true);
        adapter = new CourseRVAdapter(RoomMainActivity.this);
        coursesRV.setAdapter(adapter);
        viewmodal = ViewModelProviders.of(this).get(ViewModal.class);
        // Runs whenever the stored list changes while this activity is active, and also with the
        // current list once observation starts.
        viewmodal.getAllCourses().observe(this, new Observer<List<CourseModal>>() {
            @Override
            public void onChanged(List<CourseModal> models) {
                adapter.submitList(models);
                System.out.println("checkEmpty:::" + models.size());
                // An empty list hides the list container, shows the "no alert" text and stores the
                // string "false" under "showAlertIcon"; a non-empty one does the reverse with
                // "true". commit writes the value synchronously before the method returns.
                if (models.size() == 0) {
                    relativeView2.setVisibility(View.GONE);
                    noAlertAdded.setVisibility(View.VISIBLE);
                    prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("showAlertIcon", "false");
                    editor.commit();
                } else {
                    relativeView2.setVisibility(View.VISIBLE);
                    noAlertAdded.setVisibility(View.GONE);
                    prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("showAlertIcon", "true");
                    editor.commit();

                }
            }
        });

// swiping an item left or right deletes the course.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            // Returning false means dragging never reorders items; only the left and right swipes
            // set up in the constructor are acted on.
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                // on below line we are calling on delete
                // method to delete the course.
                try {
                    Gson gson = new Gson();
                    // When the key was never written, getString gives null, Gson turns null into a
                    // null list, and the size check below skips pruning.
                    String soundListToJson = prefs.getString("savedSound", null);
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    savedSoundList = gson.fromJson(soundListToJson, type);


                    if (savedSoundList != null && savedSoundList.size() > 0) {

                        // Each saved entry is compared, ignoring case, with the description of the
                        // swiped course, which is read from the view model's current list at the
                        // holder's adapter position. A matching entry is removed from the list.
                        for (int i = 0; i < savedSoundList.size(); i++) {
                            // drop the saved sound entry matching the swiped course.

                            int pos = viewHolder.getAdapterPosition();

                            String courseDescription = viewmodal.getAllCourses().getValue().get(pos).getCourseDescription();

                            if (savedSoundList.get(i).equalsIgnoreCase(courseDescription)) {
                                System.out.println("a___:: " + courseDescription + ", Name___" + savedSoundList.get(i));
                                savedSoundList.remove(i);

                            }

                        }
                        // Only reached when a saved list existed, so a missing "savedSound" key is
                        // never created by a delete.
                        saveData();

                    }
                    // The course is deleted only after the sound list has been pruned; the row is
                    // taken from the adapter at the swiped position.
                    viewmodal.delete(adapter.getCourseAt(viewHolder.getAdapterPosition()));
                    int pos = viewHolder.getAdapterPosition();
                    System.out.println("POS_HERe:: " + pos);
                    // below line is to display a toast message.
                    Toast.makeText(RoomMainActivity.this, " Speed Alarm has been deleted successfully",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    System.out.println("HERE___6");
                    // On any exception the in-memory sound list becomes empty, but the preference
                    // is not rewritten here. If the failure came before the delete call, the
                    // course also stays in the database.
                    savedSoundList = new ArrayList<>();
                    e.printStackTrace();
                }

            }
        });

        // below line is to attach this to recycler view.
        itemTouchHelper.attachToRecyclerView(coursesRV);

        // below line is to set on click listener for our edit course.
        adapter.setOnItemClickListener(new CourseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseModal model) {
                // Starts empty and is filled by the one-shot observer below with a copy of every
                // stored course. It is then sent to NewCourseActivity as "myArrayList".
                ArrayList<CourseModelByMe> arrayList = new ArrayList<>();

                // This observer fills arrayList once, when the LiveData delivers a value, and then
                // removes itself. It copies id (as a string), description, active flag and sound
                // duration for each stored course.
                viewmodal.getAllCourses().observe(RoomMainActivity.this, new Observer<List<CourseModal>>() {

                    @Override
                    public void onChanged(List<CourseModal> models) {
                        // Removing the observer first means later database changes do not append
                        // the whole list to arrayList again.
                        viewmodal.getAllCourses().removeObserver(this);
                        for (CourseModal course : viewmodal.getAllCourses().getValue()) {

                            CourseModelByMe courseCopy = new CourseModelByMe();
                            // The numeric id is turned into a string by concatenation, e.g. 7
                            // becomes "7".
                            courseCopy.setId(course.getId() + "");
                            courseCopy.setCourseDescription(course.getCourseDescription());
                            courseCopy.setCheckActive(course.getCheckActive());
                            courseCopy.setSoundDuration(course.getSoundDuration());


                            arrayList.add(courseCopy);

                        }

                    }

                });

                // opening a new activity for editing a course.
                Intent intent = new Intent(RoomMainActivity.this, NewCourseActivity.class);
                // These extras prefill the edit screen. EXTRA_ID is the value onActivityResult
                // later reads back to know which row to update.
                intent.putExtra(NewCourseActivity.EXTRA_ID, model.getId());
                intent.putExtra(NewCourseActivity.EXTRA_COURSE_NAME, model.getCourseName());
                intent.putExtra("aValue", model.getCourseName());
                intent.putExtra(NewCourseActivity.EXTRA_DESCRIPTION, model.getCourseDescription());
                intent.putExtra(NewCourseActivity.EXTRA_DURATION, model.getCourseDuration());
                intent.putExtra(NewCourseActivity.EXTRA_SOUND_DURATION, model.getSoundDuration());
                intent.putExtra(NewCourseActivity.EXTRA_ACTIVE, model.getCheckActive());
                intent.putExtra("title", "EDIT ALARM");
                intent.putExtra("modelID", model.getId() + "");
                intent.putExtra("myArrayList", arrayList);

                startActivityForResult(intent, EDIT_COURSE_REQUEST);
            }


        });
        System.out.println("onCreate::");


    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("in_onRESUME__________________________________________");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches also need RESULT_OK, so a cancelled add or edit leaves the database
        // untouched.
        if (requestCode == ADD_COURSE_REQUEST && resultCode == RESULT_OK) {
            // in below line we are getting data from the result intent and adding it to our viewmodal.
            String courseName = data.getStringExtra(NewCourseActivity.EXTRA_COURSE_NAME);
            String courseDescription = data.getStringExtra(NewCourseActivity.EXTRA_DESCRIPTION);
            String courseDuration = data.getStringExtra(NewCourseActivity.EXTRA_DURATION);
            String soundDuration = data.getStringExtra(NewCourseActivity.EXTRA_SOUND_DURATION);
            String checkActive = data.getStringExtra(NewCourseActivity.EXTRA_ACTIVE);

            // The sixth constructor argument is always "true" for new alarms, and the edit branch
            // below does the same.
            CourseModal model = new CourseModal(courseName, courseDescription, courseDuration, soundDuration, checkActive, "true");
            viewmodal.insert(model);
            Toast.makeText(this, "Speed Alarm has been added successfully", Toast.LENGTH_SHORT).show();
        } else if (requestCode == EDIT_COURSE_REQUEST && resultCode == RESULT_OK) {
            // -1 is the fallback when the result carries no id; in that case nothing is updated
            // and only a toast is shown.
            int id = data.getIntExtra(NewCourseActivity.EXTRA_ID, -1);

            if (id == -1) {
                Toast.makeText(this, "can't be updated", Toast.LENGTH_SHORT).show();
                return;
            }

            String courseName = data.getStringExtra(NewCourseActivity.EXTRA_COURSE_NAME);
            String courseDescription = data.getStringExtra(NewCourseActivity.EXTRA_DESCRIPTION);
            String courseDuration = data.getStringExtra(NewCourseActivity.EXTRA_DURATION);
            String soundDuration = data.getStringExtra(NewCourseActivity.EXTRA_SOUND_DURATION);
            String checkActive = data.getStringExtra(NewCourseActivity.EXTRA_ACTIVE);
            CourseModal model = new CourseModal(courseName, courseDescription, courseDuration, soundDuration, checkActive, "true");
            // Setting the id received back from the edit screen lets update target the existing
            // row instead of creating a new one.
            model.setId(id);
            viewmodal.update(model);
            System.out.println("speed:: " + courseName + " checkActive:: " + checkActive);
            Toast.makeText(this, " Speed Alarm has been updated successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exponential smoothing. The result moves from prev toward curr by 1/ratio of the gap.
     * Example: prev 10, curr 20, ratio 4 gives 20/4 + 10*0.75 = 12.5. A ratio of 1 returns curr
     * unchanged.
     */
    private float filter ( final float prev , final float curr , final int ratio ) {
        // A NaN previous value means there is no history yet, so the current reading is used as
        // the start; a NaN current reading keeps the previous value.
        if ( Float.isNaN ( prev ) ) {
            return curr ;
        }
        if ( Float.isNaN ( curr ) ) {
            return prev ;
        }

        return ( float ) ( curr / ratio + prev * ( 1d - 1d / ratio ) ) ;
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // A configuration change such as rotation builds this screen again, so it stays.
        if (isChangingConfigurations()) {
            return;
        }

        // Runs when the activity is really finishing, e.g. from the back or home buttons, and
        // reopens TabsMainActivity.
        try {
            Intent intent = new Intent(RoomMainActivity.this, TabsMainActivity.class);
            // CLEAR_TOP brings back an existing TabsMainActivity and closes the activities above it,
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    /**
     * Writes savedSoundList as JSON under "savedSound", the same key the swipe handler decodes.
     * apply writes in the background, unlike the commit calls in the list observer.
     */
    private void saveData() {
        SharedPreferences.Editor editor = prefs.edit();
        String listToJson = new Gson().toJson(savedSoundList);
        editor.putString("savedSound", listToJson);
        editor.apply();

    }
}
