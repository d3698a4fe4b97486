/*
 * Lets the user add or edit one speed alarm: a speed limit, a sound label, a sound duration and an
 * active flag. On an edit, onCreate fills the form from the launching intent, and it wires pickers
 * that write into text views. The save button checks the form, keeps a JSON list of sound labels
 * in shared preferences in step, then calls savedCode. savedCode checks the stored alarms from the
 * view model for duplicates and for speeds under 10 apart, and saveCourse hands the values back as
 * a RESULT_OK intent and finishes. Cancel, the back arrow and the back key write gpsAlarmAndSound
 * = "on" instead.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// on below line we are creating
// a new course activity.
public class NewCourseActivity extends AppCompatActivity {


    /**
     * Set to 1 by a save tap that passes every form check. While it is 1, savedCode appends the
     * sound label to savedSoundList and persists it, then sets it back to 0, so one tap adds the
     * label at most once.
     */
    int onlyOneTime = 0;
    /**
     * Gates the add-mode duplicate alert. savedCode resets it to 1 on each call, and it becomes 2
     * after a successful add or once the alert has been shown.
     */
    int singleToastValue = 1;
    // creating a variables for our widgets.
    private EditText idEdtCourseName;
    private Button courseBtn;
    /**
     * Label of the last sound tapped in the sound dialog. The description field's click listener
     * clears it before each opening, so the dialog's save button shows a toast until a sound is
     * tapped.
     */
    String soundValue = "";
    // on below line we are creating variable for our text view.
    TextView idEdtCourseDuration, idEdtCourseDescription;
    /**
     * Read from the "title" extra. Every edit-mode branch tests whether this text contains "EDIT",
     * so the launching intent must supply it; a missing extra leaves it null and contains would
     * throw NullPointerException.
     */
    String titleStr;
    TextView speed_text;
    MediaPlayer mediaPlayer;
    /**
     * "1" means the alarm is active and "0" means inactive. It comes from EXTRA_ACTIVE on an edit
     * and from the checkbox listener, and saveCourse returns it as EXTRA_ACTIVE.
     */
    String checkValue = "0";
    TextView title;
    Button cancelButton;
    TextView durationTV;
    CheckBox checkActive;

    // creating a variable for view modal.
    ViewModal viewmodal;
    ImageView backButton;
    /**
     * Preferences file named by Utilities.SHARED_PREFERENCES_NAME. The keys used here are "unit"
     * ("1" for km/h, any other value for m/h), "savedSound" (the JSON list of sound labels) and
     * "gpsAlarmAndSound".
     */
    private SharedPreferences prefs;
    /**
     * One sound label per saved alarm, so a label can appear more than once. The save button
     * reloads it from the "savedSound" JSON on every tap, and saveData writes it back.
     */
    private ArrayList<String> savedSoundList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // on below line we are setting
        // content view for our activity.
        setContentView(R.layout.room_new_course_activity);

        // on below line we are initializing our variables.
        idEdtCourseName = findViewById(R.id.idEdtCourseName);
        idEdtCourseDescription = findViewById(R.id.idEdtCourseDescription);
        idEdtCourseDuration = findViewById(R.id.idEdtCourseDuration);
        courseBtn = findViewById(R.id.idBtnSaveCourse);
        backButton = findViewById(R.id.backButton);
        cancelButton = findViewById(R.id.cancelButton);
        durationTV = findViewById(R.id.durationTV);
        checkActive = findViewById(R.id.checkActive);
        title = findViewById(R.id.title);
        speed_text = findViewById(R.id.speed_text);
        prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        // The default "1" means km/h when the key has never been written. The save button reads
        // the same preference again to pick the unit stored with the alarm, so the label set here
        // and the saved unit always agree.
        String unit = prefs.getString("unit", "1");
        if (unit.equalsIgnoreCase("1")) {
            speed_text.setText("Speed Limit (km/h)");
        } else {
            speed_text.setText("Speed Limit (m/h)");
        }

        // on below line we are getting data from intent
        // when an existing alarm is being edited.
        Intent intent = getIntent();
        // Only an edit launch carries EXTRA_ID. Such an intent must also carry the speed under
        // "aValue", plus EXTRA_DESCRIPTION, EXTRA_DURATION, EXTRA_SOUND_DURATION and EXTRA_ACTIVE.
        // The last two are dereferenced directly, so a missing one throws NullPointerException.
        if (intent.hasExtra(EXTRA_ID)) {

            // on below line we are setting data to our edit text.
            idEdtCourseName.setText(getIntent().getStringExtra("aValue"));

            idEdtCourseDescription.setText(intent.getStringExtra(EXTRA_DESCRIPTION));

            idEdtCourseDuration.setText(intent.getStringExtra(EXTRA_DURATION));
            String soundId = intent.getStringExtra(EXTRA_SOUND_DURATION);
            // Chooses singular or plural: "1" becomes "1 Second" and "10" becomes "10 Seconds".
            // savedCode later splits this text on a space and keeps only the first word, so the
            // number round-trips unchanged.
            if (soundId.equalsIgnoreCase("1")) {
                durationTV.setText(intent.getStringExtra(EXTRA_SOUND_DURATION) + " Second");
            } else {
                durationTV.setText(intent.getStringExtra(EXTRA_SOUND_DURATION) + " Seconds");
            }

            // Keeps the sound label the alarm had before editing. If the newly chosen sound has no
            // entry in savedSoundList, the save removes entries equal to this old label before
            // savedCode adds the new one. It stays null in add mode, where it is never read.
            idEdtCourseDescriptionStrTemp = idEdtCourseDescription.getText().toString();
            String checkActiveStatus = intent.getStringExtra(EXTRA_ACTIVE);
            // checkValue is set here together with the checkbox because the change listener is
            // attached only later in onCreate. That listener is not called for this initial state.
            if (checkActiveStatus.equalsIgnoreCase("1")) {
                checkActive.setChecked(true);
                checkValue = "1";
                System.out.println("intent1:: " + checkValue);
            } else {
                checkActive.setChecked(false);
                checkValue = "0";
                System.out.println("intent2:: " + checkValue);
            }



        }


        // Edit mode is recognised from this title text containing "EDIT", not from the presence of
        // EXTRA_ID. The two are expected to agree.
        titleStr = getIntent().getStringExtra("title");
        title.setText(titleStr);

        System.out.println("hereAcitvie:: " + checkValue);
        checkActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps checkValue in step with the box. Calling setChecked with the state the box
                // already has does not report a change again, so this does not loop.
                if (isChecked) {
                    checkValue = "1";
                    checkActive.setChecked(true);
                    System.out.println("checkValue:: " + checkValue);
                } else {
                    checkValue = "0";
                    checkActive.setChecked(false);
                    System.out.println("checkValue:: " + checkValue);
                }
            }
        });
        idEdtCourseDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the label first means the dialog's save button cannot reuse a sound
                // tapped during an earlier opening.
                soundValue = "";
                soundSelectedDialog();
            }
        });
        idEdtCourseDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kmhMphDialog();
            }
        });
        durationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeDurationSelectedDialog();
            }
        });

        // Cancel and the back arrow both store "on" synchronously with commit before finishing. No
        // result is set, so the caller receives RESULT_CANCELED and nothing is saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("gpsAlarmAndSound", "on");
                prefsEditor.commit();
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("gpsAlarmAndSound", "on");
                prefsEditor.commit();
                finish();
            }
        });


        // on below line we are initializing our view modal.
        viewmodal = ViewModelProviders.of(this).get(ViewModal.class);

        // on below line we are adding click listener
        // for our save button.
        courseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on below line we are getting data from our edit text.
                String courseName = idEdtCourseName.getText().toString();
                // Holds either a chosen sound label or the layout's placeholder text. The
                // placeholder "Select Sound" is rejected further down.
                String courseDescription = idEdtCourseDescription.getText().toString();

                // The unit saved with the alarm always comes from the preference, giving "km/h"
                // for "1" and "m/h" otherwise. The km/h / m/h picker does not change it, and
                // courseDurationStr is never empty, so only the other two fields can trigger the
                // empty-field toast.
                String courseDuration = prefs.getString("unit", "1");
                String courseDurationStr = "";
                if (courseDuration.equalsIgnoreCase("1")) {
                    // 1 for km & 2 for mph
                    courseDurationStr = "km/h";
                } else {
                    // 1 for km & 2 for mph
                    courseDurationStr = "m/h";
                }

                // Either a label such as "10 seconds" from the duration dialog or "Select
                // Duration", which is rejected below. On an edit it holds "10 Seconds", and
                // savedCode reads only its first word either way.
                String courseDuration1 = durationTV.getText().toString();

                // on below line we are checking is the text field
                // is empty or not.
                if (courseName.isEmpty() || courseDescription.isEmpty() || courseDurationStr.isEmpty()) {
                    // if the text fields are empty
                    // then show the below message.
                    Toast.makeText(NewCourseActivity.this, "Please enter speed limit", Toast.LENGTH_SHORT).show();
                } else {
                    // The speed must parse as an int. The accepted range is 1 to 210 inclusive: 0
                    // gets the first toast and 211 gets the second. Text that is not an integer
                    // throws NumberFormatException here, since this is outside the try block.
                    if (Integer.parseInt(courseName) == 0) {
                        Toast.makeText(NewCourseActivity.this, "Please Enter Valid speed limit", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(courseName) > 210) {
                        Toast.makeText(NewCourseActivity.this, "Please enter speed limit between 1 to 210 kmh/mph", Toast.LENGTH_SHORT).show();
                    } else {
                        if (courseDescription.equalsIgnoreCase("Select Sound")) {
                            Toast.makeText(NewCourseActivity.this, "Please select sound", Toast.LENGTH_SHORT).show();
                        } else {
                            if (courseDuration1.equalsIgnoreCase("Select Duration")) {
                                Toast.makeText(NewCourseActivity.this, "Please select sound duration", Toast.LENGTH_SHORT).show();
                            } else {
                                // Arms the one-time append of the sound label that savedCode
                                // performs after a save goes through.
                                onlyOneTime = 1;
                                try {
                                    Gson gson = new Gson();
                                    // Gson returns null for a null JSON string, so when
                                    // "savedSound" has never been written the list comes back null
                                    // and the first branch below runs.
                                    String json = prefs.getString("savedSound", null);
                                    Type type = new TypeToken<ArrayList<String>>() {
                                    }.getType();
                                    savedSoundList = gson.fromJson(json, type);
                                    // First save ever: the list starts empty, and savedCode
                                    // appends the chosen label and persists it.
                                    if (savedSoundList == null) {
                                        savedSoundList = new ArrayList<>();
                                        savedCode(courseDuration1, courseName, courseDurationStr, courseDescription);
                                        System.out.println("HERE___1");
                                    } else {
                                        if (savedSoundList.size() > 0) {
                                            int matchCount = 0;
                                            int lastMatch = 0;
                                            // matchCount counts how many saved entries match the
                                            // chosen sound. lastMatch keeps the index of the last
                                            // match, and it is the only one removed later.
                                            for (int i = 0; i < savedSoundList.size(); i++) {
                                                if (savedSoundList.get(i).equalsIgnoreCase(courseDescription)) {
                                                    matchCount = matchCount + 1;
                                                    System.out.println("savedSound___ " + savedSoundList.get(i) + ", courseDes____ " + courseDescription);
                                                    System.out.println("a_valueHEREe___________" + matchCount);
                                                    lastMatch = i;
                                                }
                                            }
                                            // On an edit, an extra entry for the chosen sound must
                                            // not pile up. With list ["Beep","Beep","Whistle"] and
                                            // sound "Beep", matchCount is 2 and lastMatch is 1.
                                            // Removing index 1 leaves ["Beep","Whistle"], and
                                            // savedCode adds "Beep" back, so the count stays at
                                            // two.
                                            if (titleStr.contains("EDIT")) {
                                                System.out.println("sizeHere____Sounds__" + savedSoundList.size());

                                                ArrayList<CourseModelByMe> myArrayList = new ArrayList<>();

                                                // The edit launch must supply "myArrayList" (the
                                                // alarms as CourseModelByMe) and "modelID" (the
                                                // edited alarm's id as a string). A missing one
                                                // throws NullPointerException, which the catch below
                                                // absorbs.
                                                myArrayList = (ArrayList<CourseModelByMe>) getIntent().getSerializableExtra("myArrayList");
                                                String clickedID = getIntent().getStringExtra("modelID");

                                                if (matchCount >= 1) {
                                                    // The ids are compared as strings. savedCode runs
                                                    // once for each entry whose id equals clickedID, and
                                                    // an entry is removed from savedSoundList at
                                                    // lastMatch each time.
                                                    for (int i = 0; i < myArrayList.size(); i++) {
                                                        System.out.println("From_myArray_ID___" + myArrayList.get(i).getId());
                                                        System.out.println("clicked_ID" + clickedID);
                                                        if (clickedID.equalsIgnoreCase(myArrayList.get(i).getId())) {
                                                            System.out.println("HERE___:: " + myArrayList.get(i).getCourseDescription());
                                                            System.out.println("yes_Changed_______________");
                                                            savedSoundList.remove(lastMatch);
                                                            savedCode(courseDuration1, courseName, courseDurationStr, courseDescription);
                                                        }
                                                    }
                                                }

                                                // The new sound was not in the list, so entries with
                                                // the alarm's previous label are removed. For
                                                // example, switching an alarm from "Beep" to
                                                // "Whistle" drops the "Beep" entries, and savedCode
                                                // then adds "Whistle".
                                                if (matchCount == 0) {
                                                    for (int i = 0; i < savedSoundList.size(); i++) {
                                                        if (savedSoundList.get(i).equalsIgnoreCase(idEdtCourseDescriptionStrTemp)) {
                                                            savedSoundList.remove(i);
                                                        }
                                                    }
                                                    savedCode(courseDuration1, courseName, courseDurationStr, courseDescription);
                                                }
                                            } else {
                                                // In add mode the list is left as it is here;
                                                // savedCode appends the new label only if the save
                                                // goes through.
                                                savedCode(courseDuration1, courseName, courseDurationStr, courseDescription);
                                            }
                                        } else {
                                            System.out.println("HERE___5");
                                            // The stored list exists but is empty ("[]"), so it is
                                            // treated like the first save.
                                            savedCode(courseDuration1, courseName, courseDurationStr, courseDescription);
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out.println("HERE___6");
                                    savedSoundList = new ArrayList<>();
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
            }
        });

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // on below line we have
    // created a new method for
    // opening our MainActivity.
    private void saveCourse(String courseName, String courseDesc, String courseDuration, String soundDuration, String checkValue, String playSound) {


        // Builds the result intent for the caller. The speed, sound label, unit, seconds, active
        // flag and a play-sound flag all go in as string extras.
        System.out.println("soundDuration:: " + soundDuration);
        // on below line we are creating a new intent.
        Intent i = new Intent();

        // on below line we are passing all our value.
        i.putExtra(EXTRA_COURSE_NAME, courseName);
        i.putExtra(EXTRA_DESCRIPTION, courseDesc);
        i.putExtra(EXTRA_DURATION, courseDuration);
        i.putExtra(EXTRA_SOUND_DURATION, soundDuration);
        i.putExtra(EXTRA_ACTIVE, checkValue);
        i.putExtra(EXTRA_PLAY_SOUND, playSound);

        // on below line we are getting our course id.
        int id = getIntent().getIntExtra(EXTRA_ID, -1);

        // on below line we are checking if id is -1 or not.
        if (id != -1) {
            // if the id is not -1 then we are setting
            // the id to our intent.
            i.putExtra(EXTRA_ID, id);
        }

        System.out.println("ID_HERE:: " + id + " HREE_ACTIVE:: " + checkValue);
        // at last we are setting result to our intent.
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Writes "km/h" or "m/h" into the unit field. The saved unit still comes from the "unit"
     * preference, but the add-mode duplicate check in savedCode compares stored units with this
     * field's text.
     */
    public void kmhMphDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_kmh_mph);

        TextView first = dialog.findViewById(R.id.first);
        TextView second = dialog.findViewById(R.id.second);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idEdtCourseDuration.setText("km/h");
                dialog.dismiss();
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idEdtCourseDuration.setText("m/h");
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Tapping a sound plays it, puts its label in the sound field and closes the dialog. The label
     * text is what gets stored and tracked in savedSound. A new MediaPlayer is created on every
     * tap; the one of an earlier pick is released when the dialog opens, the last one on destroy.
     */
    public void soundSelectedDialog() {
        // A player left from an earlier pick is released before a new one can replace the
        // reference.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_sound);

        TextView sound1 = dialog.findViewById(R.id.sound1);
        TextView sound2 = dialog.findViewById(R.id.sound2);
        TextView sound3 = dialog.findViewById(R.id.sound3);
        TextView sound4 = dialog.findViewById(R.id.sound4);
        TextView sound5 = dialog.findViewById(R.id.sound5);


        Button sound_save = dialog.findViewById(R.id.saveSound);
        Button sound_cancel = dialog.findViewById(R.id.cancelSound);

        sound1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sound row plays its own raw resource once as a preview. What gets stored is
                // the row's visible text, so the labels in the layout are the keys kept in
                // savedSound.
                mediaPlayer = MediaPlayer.create(NewCourseActivity.this, R.raw.barking);
                mediaPlayer.start();
                soundValue = sound1.getText().toString();
                idEdtCourseDescription.setText(soundValue);
                dialog.dismiss();
            }
        });

        sound2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer = MediaPlayer.create(NewCourseActivity.this, R.raw.beep);
                mediaPlayer.start();

                soundValue = sound2.getText().toString();
                idEdtCourseDescription.setText(soundValue);
                dialog.dismiss();
            }
        });

        sound3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer = MediaPlayer.create(NewCourseActivity.this, R.raw.game);
                mediaPlayer.start();

                soundValue = sound3.getText().toString();
                idEdtCourseDescription.setText(soundValue);
                dialog.dismiss();
            }
        });

        sound4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer = MediaPlayer.create(NewCourseActivity.this, R.raw.sweep);
                mediaPlayer.start();

                soundValue = sound4.getText().toString();
                idEdtCourseDescription.setText(soundValue);
                dialog.dismiss();
            }
        });

        sound5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer = MediaPlayer.create(NewCourseActivity.this, R.raw.whistle);
                mediaPlayer.start();

                soundValue = sound5.getText().toString();
                idEdtCourseDescription.setText(soundValue);
                dialog.dismiss();
            }
        });

        // Tapping a sound row already fills the field and closes the dialog. This button only
        // shows the toast while no sound has been tapped since the dialog opened.
        sound_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundValue.equals("")) {
                    Toast.makeText(NewCourseActivity.this, "Please select sound", Toast.LENGTH_SHORT).show();
                } else {
                    idEdtCourseDescription.setText(soundValue);
                    dialog.dismiss();
                }

            }
        });

        sound_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Offers ten fixed durations. Each writes an "N second(s)" label, and savedCode keeps N, the
     * text before the first space.
     */
    public void timeDurationSelectedDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_timer);

        TextView s1 = dialog.findViewById(R.id.seconds1);
        TextView s2 = dialog.findViewById(R.id.seconds2);
        TextView s3 = dialog.findViewById(R.id.seconds3);
        TextView s4 = dialog.findViewById(R.id.seconds4);
        TextView s5 = dialog.findViewById(R.id.seconds5);
        TextView s10 = dialog.findViewById(R.id.seconds10);
        TextView s15 = dialog.findViewById(R.id.seconds15);
        TextView s20 = dialog.findViewById(R.id.seconds20);
        TextView s25 = dialog.findViewById(R.id.seconds25);
        TextView s30 = dialog.findViewById(R.id.seconds30);


        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives "1" to savedCode after the split; every other option also has a number
                // first and a word second.
                durationTV.setText("1 second");
                dialog.dismiss();
            }
        });

        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("2 seconds");
                dialog.dismiss();
            }
        });

        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("3 seconds");
                dialog.dismiss();
            }
        });

        s4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("4 seconds");
                dialog.dismiss();
            }
        });

        s5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("5 seconds");
                dialog.dismiss();
            }
        });

        s10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("10 seconds");
                dialog.dismiss();
            }
        });

        s15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("15 seconds");
                dialog.dismiss();
            }
        });

        s20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("20 seconds");
                dialog.dismiss();
            }
        });

        s25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("25 seconds");
                dialog.dismiss();
            }
        });

        s30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                durationTV.setText("30 seconds");
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Serialises the whole list with Gson and replaces "savedSound". For example,
     * ["Beep","Whistle"] is stored as a JSON array of those two strings. apply writes to disk in
     * the background, while the in-memory preferences update at once.
     */
    private void saveData() {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(savedSoundList);
        editor.putString("savedSound", json);
        editor.apply();
    }

    /**
     * Set only on an edit and read only by the edit branch of the save button.
     */
    String idEdtCourseDescriptionStrTemp;
    /**
     * Kept as a field so it persists across observer callbacks. The value 1 means no duplicate has
     * been found yet in add mode.
     */
    int addDuplicate = 1;

    /**
     * Saves one alarm after the sound-list bookkeeping. durationText is the duration label, such as
     * "10 seconds". The first word is the seconds value that is stored, so "10 seconds" gives "10".
     * A label with no space would make parts[1] throw ArrayIndexOutOfBoundsException.
     */
    public void savedCode(String durationText, String courseName, String courseDurationStr, String courseDescription) {
        // Each save tap starts with the duplicate alert allowed again.
        singleToastValue = 1;
        String[] parts = durationText.split(" ");
        String seconds = parts[0]; // number of seconds
        String secondsWord = parts[1];
        System.out.println("sHERE:: " + seconds);


        // Check the stored alarms before saving this one. The observer runs once for this tap and
        // then removes itself.
        viewmodal.getAllCourses().observe(this, new Observer<List<CourseModal>>() {
            @Override
            public void onChanged(List<CourseModal> list) {
                viewmodal.getAllCourses().removeObserver(this);
                // editDuplicate becomes 2 when another stored alarm already has the same speed and
                // unit. tooClose becomes 1 when another alarm of the same unit is under 10 away.
                // Both start afresh on every save tap.
                int editDuplicate = 1;
                int tooClose = 0;
                if (titleStr.contains("EDIT")) {
                    // Reads the LiveData's current value, the same list just delivered to
                    // onChanged. A null value would throw here.
                    for (CourseModal model : viewmodal.getAllCourses().getValue()) {
                        System.out.println("modelID:: " + getIntent().getStringExtra("modelID") + " speedHERE:: " + model.getId());
                        System.out.println("getCourseName:: " + model.getCourseName() + " courseName:: " + courseName);
                        System.out.println("getCourseDuration:: " + model.getCourseDuration() + " courseDuration:: " + courseDurationStr);

                        // Exact duplicate on an edit: same speed text (ignoring case), same unit
                        // and a different id. For example, editing alarm 3 to 60 km/h while alarm
                        // 5 is 60 km/h is refused, whereas alarm 3 keeping its own 60 is allowed.
                        if (model.getCourseName().equalsIgnoreCase(courseName) && model.getCourseDuration().equalsIgnoreCase(courseDurationStr) && model.getId() != Integer.parseInt(getIntent().getStringExtra("modelID"))) {
                            editDuplicate = 2;
                            break;
                        }
                    }
                    System.out.println("HERE_ONLY_CHECK");
                    if (editDuplicate == 2) {
                        Toast.makeText(NewCourseActivity.this, "Speed Alarm is already added for this speed and type", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        for (CourseModal model : viewmodal.getAllCourses().getValue()) {

                            // Only alarms with the same unit count, and the edited alarm itself is
                            // skipped. With 60 km/h stored, 65 gives a difference of 5, which is
                            // under 10 and refused. 70 gives 10 and passes, and 60 m/h is ignored
                            // altogether.
                            if (model.getCourseDuration().equalsIgnoreCase(courseDurationStr)) {
                                System.out.println("idHERE_db::" + model.getId() + " modelID:: " + getIntent().getStringExtra("modelID"));
                                if (model.getId() != Integer.parseInt(getIntent().getStringExtra("modelID"))) {
                                    if (Integer.parseInt(model.getCourseName()) > Integer.parseInt(courseName)) {
                                        int difference = Integer.parseInt(model.getCourseName()) - Integer.parseInt(courseName);
                                        if (difference < 10) {
                                            System.out.println("diffrence1:: " + difference);
                                            tooClose = 1;
                                        }
                                    } else {
                                        int difference = Integer.parseInt(courseName) - Integer.parseInt(model.getCourseName());
                                        if (difference < 10) {
                                            System.out.println("diffrence2:: " + difference);
                                            tooClose = 1;
                                        }
                                    }
                                }
                            }
                        }
                        System.out.println("diffrenceLessThen10:: " + (tooClose == 1));
                        if (tooClose == 1) {
                            new AlertDialog.Builder(NewCourseActivity.this).setTitle("Speed Limit Alarm").setMessage("There must be a minimum difference of 10 between two speed alarms.").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
                            return;
                        }

                    }
                    // When the alarm is active, the view model's copy of the edited alarm gets the
                    // new values and is marked active. update is called on every stored alarm,
                    // changed or not.
                    if (checkValue.equalsIgnoreCase("1")) {
                        for (CourseModal model : viewmodal.getAllCourses().getValue()) {
                            System.out.println("modelID:: " + getIntent().getStringExtra("modelID") + " speedHERE:: " + model.getId());
                            if (model.getId() == Integer.parseInt(getIntent().getStringExtra("modelID"))) {
                                model.setCheckActive("1");
                                model.setCourseName(courseName);
                                model.setCourseDescription(courseDescription);
                                model.setCourseDuration(courseDurationStr);
                                model.setSoundDuration(seconds);
                            }
                            viewmodal.update(model);
                        }
                    }

                    // and we are passing course
                    // name and description, course
                    // duration as extra values.
                    saveCourse(courseName, courseDescription, courseDurationStr, seconds, checkValue, "true");
                    // onlyOneTime is set to 1 by the save button and cleared here, so the sound name
                    // is added to the saved list at most once per tap.
                    if (onlyOneTime == 1) {
                        savedSoundList.add(courseDescription);
                        saveData();
                        onlyOneTime = 0;
                    }
                } else {
                    // Add-mode duplicate test. The unit is matched against the km/h / m/h field's
                    // text, not the preference, and the speed is matched by exact string equality:
                    // "60" matches "60" but not "060".
                    for (CourseModal model : list) {
                        System.out.println("HERE_LOOP" + model.getCourseDuration() + "HERDuration:: " + idEdtCourseDuration.getText());
                        if (model.getCourseDuration().equalsIgnoreCase(idEdtCourseDuration.getText().toString()) && model.getCourseName().equals(idEdtCourseName.getText().toString())) {
                            System.out.println("database_Speed:: " + model.getCourseName() + "speed:: " + idEdtCourseName.getText());
                            // addDuplicate is a field, not a local. It stays 2 until the duplicate
                            // branch below resets it to 1. That lets a later save tap run the
                            // checks again.
                            addDuplicate = 2;
                            break;
                        }
                    }

                    if (addDuplicate == 1) {
                        int diffrenceLessThen10 = 0;
                        // Same 10-apart rule as on an edit, without an id to skip, since the new
                        // alarm has none yet. With 40 m/h stored, adding 49 m/h is refused and
                        // adding 50 m/h passes.
                        for (CourseModal model : viewmodal.getAllCourses().getValue()) {
                            if (model.getCourseDuration().equalsIgnoreCase(courseDurationStr)) {

                                if (Integer.parseInt(model.getCourseName()) > Integer.parseInt(courseName)) {
                                    int difference = Integer.parseInt(model.getCourseName()) - Integer.parseInt(courseName);
                                    if (difference < 10) {
                                        System.out.println("diffrence1:: " + difference);
                                        diffrenceLessThen10 = 1;
                                    }
                                } else {
                                    int difference = Integer.parseInt(courseName) - Integer.parseInt(model.getCourseName());
                                    if (difference < 10) {
                                        System.out.println("diffrence2:: " + difference);
                                        diffrenceLessThen10 = 1;
                                    }
                                }
                            }
                        }
                        System.out.println("diffrenceLessThen10:: " + (diffrenceLessThen10 == 1));
                        // A too-close speed shows the alert and saves nothing. onlyOneTime stays 1
                        // until a later successful save.
                        if (diffrenceLessThen10 == 1) {
                            new AlertDialog.Builder(NewCourseActivity.this).setTitle("Speed Limit Alarm").setMessage("There must be a minimum difference of 10 between two speed alarms.").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();

                        } else {
                            // and we are passing course
                            // name and description, course
                            // duration as extra values.
                            saveCourse(courseName, courseDescription, courseDurationStr, seconds, checkValue, "true");
                            // singleToastValue 2 marks that this save went through, so no
                            // duplicate dialog follows it.
                            singleToastValue = 2;
                            if (onlyOneTime == 1) {
                                savedSoundList.add(courseDescription);
                                saveData();
                                onlyOneTime = 0;
                            }
                        }
                    } else {
                        System.out.println("jkHERE2:: " + addDuplicate);
                        // An exact duplicate shows the same minimum-difference alert, at most once
                        // per call because singleToastValue is set to 2 right after.
                        if (singleToastValue == 1) {
                            new AlertDialog.Builder(NewCourseActivity.this).setTitle("Speed Limit Alarm").setMessage("There must be a minimum difference of 10 between two speed alarms.").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();

                            singleToastValue = 2;

                        }

                        // Resetting here lets the next save tap run the duplicate search from a
                        // clean state.
                        addDuplicate = 1;
                    }
                }
            }
        });

    }

    /**
     * Keys of the string extras exchanged with the caller, both in the launching intent of an edit
     * and in the result. EXTRA_ID is the exception and is read as an int in saveCourse.
     */
    public static final String EXTRA_COURSE_NAME = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_COURSE_NAME";
    public static final String EXTRA_DURATION = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_COURSE_DURATION";
    public static final String EXTRA_SOUND_DURATION = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_COURSE_SOUND_DURATION";
    public static final String EXTRA_DESCRIPTION = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_COURSE_DESCRIPTION";
    public static final String EXTRA_ID = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_ID";
    public static final String EXTRA_ACTIVE = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_COURSE_ACTIVE";
    public static final String EXTRA_PLAY_SOUND = "com.dalvolia.speedlimitalarm.gfgroomdatabase.EXTRA_PLAY_SOUND";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last preview player. An earlier one was already released when the sound
        // dialog was reopened.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The back key ends the screen through super, then stores "on" exactly as the cancel and
        // back-arrow buttons do. No result is set here either.
        prefs = getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("gpsAlarmAndSound", "on");
        prefsEditor.commit();
    }
}
