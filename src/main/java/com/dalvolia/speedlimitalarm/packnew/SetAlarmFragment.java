/*
 * Lists the saved speed alarms from a ViewModel's LiveData in a RecyclerView and lets the user
 * add, edit or swipe away alarms. Adding and editing both open NewCourseActivity for a result.
 * onActivityResult then builds a CourseModal from the returned extras and inserts or updates it
 * through the ViewModel, whose LiveData feeds the adapter again. Each list change also switches
 * between the list container and an empty-state label, and writes a "showAlertIcon" string flag to
 * shared preferences. Swiping deletes the alarm and first removes its matching name from a JSON
 * list of saved sounds kept in the same preferences.
 */
package com.dalvolia.speedlimitalarm.packnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.beans.DbBean;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModal;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModelByMe;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseRVAdapter;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.NewCourseActivity;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.ViewModal;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SetAlarmFragment extends Fragment {
    CourseRVAdapter adapter;
    private SharedPreferences prefs;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // Creating a constant code for
    // adding and editing activities.
    private static final int ADD_COURSE_REQUEST = 1;
    private static final int EDIT_COURSE_REQUEST = 2;

    // Creating a variable for ViewModel.
    ViewModal viewmodal;

    private RecyclerView coursesRV;

    private String mParam1;
    private String mParam2;
    private int unitType;

    ImageView fab, backButton;
    TextView noAlertAdded;
    MediaPlayer mediaPlayer;
    boolean playSound = true;
    LocationManager locationManager;
    float speed = 0;
    double lat, lon;
    private ArrayList<String> savedSoundList;
    RelativeLayout relativeView2;
    CountDownTimer alarmTimer;
    DbBean dbBean;

    public SetAlarmFragment() {

    }

    /**
     * The strings go into the arguments bundle rather than fields, because the framework keeps a
     * fragment's arguments when it recreates the fragment.
     */
    public static SetAlarmFragment newInstance(String param1, String param2) {
        SetAlarmFragment fragment = new SetAlarmFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_set_alarm, container, false);

        coursesRV = v.findViewById(R.id.idRVCourses);
        fab = v.findViewById(R.id.idFABAdd);
        backButton = v.findViewById(R.id.backButton);
        noAlertAdded = v.findViewById(R.id.noAlertAdded);
        relativeView2 = v.findViewById(R.id.relativeView2);

        // prefs must be set here, before the swipe handler and saveData use it.
        prefs = this.getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the activity, which returns to the Home tab.
                getActivity().onBackPressed();
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewCourseActivity.class);
                intent.putExtra("title", "ADD ALARM");
                // The result comes back to onActivityResult tagged ADD_COURSE_REQUEST.
                startActivityForResult(intent, ADD_COURSE_REQUEST);
            }
        });

        // setting layout manager to our recycler view.
        coursesRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        // setting the size of recycler view.
        coursesRV.setHasFixedSize(true);

        // setting adapter to our recycler view.
        adapter = new CourseRVAdapter(getActivity());
        coursesRV.setAdapter(adapter);

        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so it survives
        // configuration changes of the fragment.
        viewmodal = ViewModelProviders.of(this).get(ViewModal.class);

        // The observer is tied to the fragment's view, so it stops when this view is destroyed.
        viewmodal.getAllCourses().observe(getViewLifecycleOwner(), new Observer<List<CourseModal>>() {
            @Override
            public void onChanged(List<CourseModal> models) {
                // when the data is changed in our
                // models we are adding that list to our adapter.
                // on below line we are updating our list.
                adapter.submitList(models);
                System.out.println("checkEmpty:::" + models.size());

                // An empty list hides the list container, shows the label and stores "false". Any
                // non-empty list does the reverse and stores "true". The flag is a string, so
                // readers must compare text, not read a boolean.
                if (models.size() == 0) {
                    relativeView2.setVisibility(View.GONE);
                    noAlertAdded.setVisibility(View.VISIBLE);
                    try {
                        // If this throws, for example when getActivity() returns null after
                        // detach, the catch only prints the trace and the stored flag keeps its
                        // old value.
                        prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("showAlertIcon","false");
                        // commit writes synchronously, unlike apply in saveData.
                        editor.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    relativeView2.setVisibility(View.VISIBLE);
                    noAlertAdded.setVisibility(View.GONE);
                    try {
                        prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("showAlertIcon","true");
                        editor.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });


        // below line is to call item touch helper method for adding swipe to delete method.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false reports that no move took place.
                return false;
            }


            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                try {

                    Gson gson = new Gson();
                    // "savedSound" holds a JSON array of strings. When it was never saved, json is
                    // null and Gson returns null, which the check below skips.
                    String json = prefs.getString("savedSound", null);
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    savedSoundList = gson.fromJson(json, type);

                    // Drop the saved sound entry that belongs to the swiped alarm.
                    if (savedSoundList != null && savedSoundList.size() > 0) {
                        for (int a = 0; a < savedSoundList.size(); a++) {

                            // Each saved name is compared, ignoring case, with the description of
                            // the alarm at the swiped position. For example, saved ["Beep",
                            // "Horn"] with a swiped description "horn" leaves ["Beep"].
                            String aDesc = viewmodal.getAllCourses().getValue().get(viewHolder.getAdapterPosition()).getCourseDescription();
                            String aName = savedSoundList.get(a);
                            if (aName.equalsIgnoreCase(aDesc)) {
                                System.out.println("a___:: " + aDesc + ", Name___" + aName);
                                savedSoundList.remove(a);
                            }
                        }
                        // The trimmed list is written back only when a non-empty list was loaded.
                        saveData();
                    }


                    // The delete comes after the sound cleanup, because the lookup above reads the
                    // swiped alarm from the LiveData value, which must still contain it. Once
                    // deleted, the LiveData emits again and the observer refreshes the list and
                    // the flag.
                    viewmodal.delete(adapter.getCourseAt(viewHolder.getAdapterPosition()));
                    System.out.println("POS_HERe:: " + viewHolder.getAdapterPosition());
                    Toast.makeText(getActivity(), " Speed Alarm has been deleted successfully", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    System.out.println("HERE___6");
                    savedSoundList = new ArrayList<>();
                    e.printStackTrace();
                }

            }
        });
        // below line is to attach this to recycler view.
        itemTouchHelper.attachToRecyclerView(coursesRV);

        adapter.setOnItemClickListener(new CourseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseModal model) {
                // Holds a snapshot of every alarm as CourseModelByMe, sent to the editor under
                // "myArrayList". If the LiveData already holds a value and the activity is
                // started, the observer runs during observe(), so the list is filled before it is
                // put into the intent.
                ArrayList<CourseModelByMe> myArrayList = new ArrayList<>();
                // A new observer is added on each click; it fills myArrayList once and then
                // removes itself.
                viewmodal.getAllCourses().observe(getActivity(), new Observer<List<CourseModal>>() {
                    @Override
                    public void onChanged(List<CourseModal> models) {
                        // The observer removes itself first, so it runs only once per click even
                        // though it is registered on the activity's lifecycle.
                        viewmodal.getAllCourses().removeObserver(this);
                        for (CourseModal noteModal : viewmodal.getAllCourses().getValue()) {
                            CourseModelByMe courseModelByMe = new CourseModelByMe();
                            // The int id becomes a string by concatenation with "".
                            courseModelByMe.setId("" + noteModal.getId());
                            courseModelByMe.setCourseDescription(noteModal.getCourseDescription());
                            courseModelByMe.setCheckActive(noteModal.getCheckActive());
                            courseModelByMe.setSoundDuration(noteModal.getSoundDuration());
                            myArrayList.add(courseModelByMe);
                        }
                    }
                });

                // on below line we are calling an add activity to edit our course.
                // on below line we are passing all the data to our edit activity.
                Intent intent = new Intent(getActivity(), NewCourseActivity.class);
                intent.putExtra(NewCourseActivity.EXTRA_ID, model.getId());
                intent.putExtra(NewCourseActivity.EXTRA_COURSE_NAME, model.getCourseName());
                intent.putExtra(NewCourseActivity.EXTRA_DESCRIPTION, model.getCourseDescription());
                intent.putExtra(NewCourseActivity.EXTRA_DURATION, model.getCourseDuration());
                intent.putExtra(NewCourseActivity.EXTRA_SOUND_DURATION, model.getSoundDuration());
                intent.putExtra(NewCourseActivity.EXTRA_ACTIVE, model.getCheckActive());
                intent.putExtra("title", "EDIT ALARM");
                // The id is sent twice: as an int under EXTRA_ID and as a string under "modelID".
                intent.putExtra("modelID", "" + model.getId());
                intent.putExtra("myArrayList", myArrayList);

                // Convert the stored speed into the currently selected unit.
                if (getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                        .getString("unit", "1").equalsIgnoreCase("1")) {
                    if (model.getCourseDuration().equalsIgnoreCase("m/h")) {
                        double aValue_MainKm = Double.parseDouble(model.getCourseName()) * 1.60934;
                        NumberFormat format = NumberFormat.getNumberInstance();
                        // Zero fraction digits round to a whole number. The format follows the
                        // default locale, so grouping and separator characters depend on it.
                        format.setMaximumFractionDigits(0);
                        intent.putExtra("aValue", format.format(aValue_MainKm));
                    } else {
                        intent.putExtra("aValue", model.getCourseName());

                    }
                } else {
                    if (model.getCourseDuration().equalsIgnoreCase("km/h")) {
                        // For any other unit setting, a "km/h" alarm is divided by 1.6: "100"
                        // gives 62.5, which NumberFormat's default half-even rounding shows as
                        // "62".
                        double aValue_MainKm = Double.parseDouble(model.getCourseName()) / 1.6;
                        NumberFormat format = NumberFormat.getNumberInstance();
                        format.setMaximumFractionDigits(0);
                        intent.putExtra("aValue", format.format(aValue_MainKm));
                    } else {
                        intent.putExtra("aValue", model.getCourseName());

                    }
                }
                // The result comes back tagged EDIT_COURSE_REQUEST.
                startActivityForResult(intent, EDIT_COURSE_REQUEST);

            }
        });


        System.out.println("onCreate::");
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("in_onRESUME__________________________________________");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled editors change nothing. data is read without a
        // null check.
        if (requestCode == ADD_COURSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // in this method we are inserting the data to our view modal.
            String speed = data.getStringExtra(NewCourseActivity.EXTRA_COURSE_NAME);
            String courseDescription = data.getStringExtra(NewCourseActivity.EXTRA_DESCRIPTION);
            String courseDuration = data.getStringExtra(NewCourseActivity.EXTRA_DURATION);
            String soundDuration = data.getStringExtra(NewCourseActivity.EXTRA_SOUND_DURATION);
            String checkActive = data.getStringExtra(NewCourseActivity.EXTRA_ACTIVE);
            // Every inserted or updated alarm gets checkMOTION "true", whatever the editor
            // returned.
            String checkMOTION = "true";

            // on below line we are calling a method to add our
            // data to our view modal list.
            CourseModal model = new CourseModal(speed, courseDescription, courseDuration, soundDuration, checkActive, checkMOTION);
            viewmodal.insert(model);

            // displaying a toast message after inserting the data.
            Toast.makeText(getActivity(), "Speed Alarm has been added successfully", Toast.LENGTH_SHORT).show();

        } else if (requestCode == EDIT_COURSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // -1 is the fallback when EXTRA_ID is missing. That case shows a toast and returns
            // before any update.
            int id = data.getIntExtra(NewCourseActivity.EXTRA_ID, -1);

            if (id == -1) {
                Toast.makeText(getActivity(), "can't be updated", Toast.LENGTH_SHORT).show();
                return;
            }

            String speed = data.getStringExtra(NewCourseActivity.EXTRA_COURSE_NAME);
            String courseDescription = data.getStringExtra(NewCourseActivity.EXTRA_DESCRIPTION);
            String courseDuration = data.getStringExtra(NewCourseActivity.EXTRA_DURATION);
            String soundDuration = data.getStringExtra(NewCourseActivity.EXTRA_SOUND_DURATION);
            String checkActive = data.getStringExtra(NewCourseActivity.EXTRA_ACTIVE);
            String checkMOTION = "true";

            // on below line we are calling
            // a method to update our course.
            CourseModal model = new CourseModal(speed, courseDescription, courseDuration, soundDuration, checkActive, checkMOTION);
            // Setting the id makes the update target the existing row instead of describing a new
            // one.
            model.setId(id);
            viewmodal.update(model);

            System.out.println("speed:: " + speed + " checkActive:: " + checkActive);
            Toast.makeText(getActivity(), " Speed Alarm has been updated successfully", Toast.LENGTH_SHORT).show();
        }
    }

    //FILTER
    private float filter(final float prev, final float curr, final int ratio) {
        if (Float.isNaN(prev)) return curr;
        if (Float.isNaN(curr)) return prev;
        return (float) (curr / ratio + prev * (1.0 - 1.0 / ratio));
    }

    /**
     * Serializes savedSoundList to JSON under "savedSound". apply writes asynchronously.
     */
    private void saveData() {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json;
        json = gson.toJson(savedSoundList);
        editor.putString("savedSound", json);
        editor.apply();
    }

}
