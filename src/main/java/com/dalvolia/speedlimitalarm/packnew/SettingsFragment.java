/*
 * Runs a settings screen whose values are kept in the app's private SharedPreferences file: the
 * speed threshold, its unit, the control activation mode, whether video is recorded, which camera
 * is used and how long a recording lasts. When its view is built, onCreateView reads each stored
 * value and marks the matching radio icon, and for the unit and activation options it also colours
 * the chosen row red and the others blue. Each click handler writes a new value with commit() and
 * then updates the same views. Speed and duration are picked in two modal-style dialogs whose pick
 * writes both the preference and a field copy. The camera, recording and dialog paths then call
 * the hosting TabsMainActivity's onResume().
 */
package com.dalvolia.speedlimitalarm.packnew;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.utils.Utilities;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back, so both sides must use these same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * View references looked up once in onCreateView; the click handlers and both dialogs reach
     * the current layout through these fields, so they must not be used before onCreateView has
     * run.
     */
    ImageView activeImage, deactiveImage, frontImage, backImage, backButton;
    TextView activeText, deactiveText, frontText, backText, speedText, videoDurationTV;
    LinearLayout frontLinear, backLinear, linearActive, linearDeactive;
    LinearLayout increasing, decreasing, both, kmLinear, mhLinear;
    ImageView radioBoth, radioIncreasing, radioDecreasing;
    ImageView mhRadio, kmRadio;
    /**
     * Digit strings such as "50" or "20", kept in step with the stored speed and duration keys, so
     * that the unit handlers can relabel the speed without reading preferences again.
     */
    String speedValue, durationVideoValue;
    /**
     * Set in onCreateView and read by the activation handlers and by speedSelectedDialog before
     * any reassignment, so both rely on onCreateView having run; other handlers reassign it to the
     * same named file.
     */
    private SharedPreferences prefs;
    private String mParam1;
    private String mParam2;

    /**
     * The framework re-creates fragments through this no-argument constructor, so any parameters
     * have to travel in the arguments Bundle rather than in constructor arguments.
     */
    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        // The strings go into the arguments Bundle instead of fields so they survive the fragment
        // being destroyed and re-created by the framework.
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was built with the plain constructor
        // instead of newInstance, so the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Each id must exist in fragment_settings; if one is missing, findViewById returns null
        // and the first call on that field throws a NullPointerException.
        speedText = view.findViewById(R.id.speedText);
        videoDurationTV = view.findViewById(R.id.videoDurationTV);
        linearActive = view.findViewById(R.id.linearActive);
        activeImage = view.findViewById(R.id.activeImage);
        activeText = view.findViewById(R.id.activeText);
        linearDeactive = view.findViewById(R.id.linearDeactive);
        deactiveImage = view.findViewById(R.id.deactiveImage);
        deactiveText = view.findViewById(R.id.deactiveText);
        frontLinear = view.findViewById(R.id.frontLinear);
        frontImage = view.findViewById(R.id.frontImage);
        frontText = view.findViewById(R.id.frontText);
        backLinear = view.findViewById(R.id.backLinear);
        backImage = view.findViewById(R.id.backImage);
        backText = view.findViewById(R.id.backText);
        backButton = view.findViewById(R.id.backButton);
        increasing = view.findViewById(R.id.increasing);
        decreasing = view.findViewById(R.id.decreasing);
        both = view.findViewById(R.id.both);
        radioBoth = view.findViewById(R.id.radioBoth);
        radioIncreasing = view.findViewById(R.id.radioIncreasing);
        radioDecreasing = view.findViewById(R.id.radioDecreasing);
        kmLinear = view.findViewById(R.id.kmLinear);
        mhLinear = view.findViewById(R.id.mhLinear);
        kmRadio = view.findViewById(R.id.kmRadio);
        mhRadio = view.findViewById(R.id.mhRadio);
        // The fragment is attached to its activity while onCreateView runs, which is what makes
        // getActivity() usable here.
        prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Each time the view is built, gpsAlarmAndSound is written as "on", overwriting whatever
        // value that key held before.
        editor.putString("gpsAlarmAndSound", "on");
        editor.commit();
        // Absent keys fall back to defaults: "Increasing" for the activation mode, and "10" for
        // both the speed and the recording duration.
        String controlActivationValue = prefs.getString("controlActivation", "Increasing");
        speedValue = prefs.getString("speedValue", "10");

        durationVideoValue = prefs.getString("videoRecordingDuration", "10");
        // The stored duration is shown with a fixed suffix, so a stored "20" displays as "20
        // Seconds".
        videoDurationTV.setText(durationVideoValue + " Seconds");

        String unitValue = prefs.getString("unit", "1");

        // Only "2", matched case-insensitively, selects the m/h option; any other value, including
        // the default "1", selects km/h. With speedValue "50" and unit "2", the label reads "50
        // m/h", the m/h radio is on and its row is red.
        if (unitValue.equalsIgnoreCase("2")) {
            mhRadio.setBackgroundResource(R.drawable.radio_on);
            kmRadio.setBackgroundResource(R.drawable.radio_off);
            mhLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            kmLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            speedText.setText(speedValue + " m/h");
        } else {
            mhRadio.setBackgroundResource(R.drawable.radio_off);
            kmRadio.setBackgroundResource(R.drawable.radio_on);
            mhLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            kmLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            speedText.setText(speedValue + " km/h");
        }
        System.out.println("here____________________" + controlActivationValue);
        // Matching is case-insensitive, and only "Increasing" and "Decreasing" are named. Every
        // other value, including the "Both (Increasing and Decreasing)" written by the both
        // handler, lands in the final branch and marks Both.
        if (controlActivationValue.equalsIgnoreCase("Increasing")) {

            radioIncreasing.setBackgroundResource(R.drawable.radio_on);
            radioDecreasing.setBackgroundResource(R.drawable.radio_off);
            radioBoth.setBackgroundResource(R.drawable.radio_off);

            increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));

        } else if (controlActivationValue.equalsIgnoreCase("Decreasing")) {

            radioIncreasing.setBackgroundResource(R.drawable.radio_off);
            radioDecreasing.setBackgroundResource(R.drawable.radio_on);
            radioBoth.setBackgroundResource(R.drawable.radio_off);

            increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));

        } else {

            radioIncreasing.setBackgroundResource(R.drawable.radio_off);
            radioDecreasing.setBackgroundResource(R.drawable.radio_off);
            radioBoth.setBackgroundResource(R.drawable.radio_on);

            increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
        }

        // Only "yes", in any letter case, marks recording as active; the default "no" and any
        // other value mark the inactive radio.
        String videoRecordingValue = prefs.getString("VideoRecording", "no");
        if (videoRecordingValue.equalsIgnoreCase("yes")) {
            deactiveImage.setBackgroundResource(R.drawable.radio_off);
            activeImage.setBackgroundResource(R.drawable.radio_on);
        } else {
            deactiveImage.setBackgroundResource(R.drawable.radio_on);
            activeImage.setBackgroundResource(R.drawable.radio_off);
        }


        // The cast in this handler, and in the camera, speed and duration handlers, requires the
        // hosting activity to be a TabsMainActivity; any other host throws ClassCastException on
        // click. Each handler commits the preference first and then calls onResume(), so the
        // activity reads the new value; the speed and duration dialogs call it when they close.
        linearActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Writes the same "yes" that the reader above checks for, so the active radio is
                // restored the next time the view is built.
                editor.putString("VideoRecording", "yes");
                editor.commit();
                deactiveImage.setBackgroundResource(R.drawable.radio_off);
                activeImage.setBackgroundResource(R.drawable.radio_on);
                ((TabsMainActivity) getActivity()).onResume();
            }
        });

        linearDeactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // "no" is read back above as any value other than "yes", which marks the inactive
                // radio.
                editor.putString("VideoRecording", "no");
                editor.commit();
                deactiveImage.setBackgroundResource(R.drawable.radio_on);
                activeImage.setBackgroundResource(R.drawable.radio_off);
                ((TabsMainActivity) getActivity()).onResume();
            }
        });

        // "yes" marks the front camera; the default "no" and any other value mark the back camera.
        String cameraFrontBackValue = prefs.getString("cameraFrontBack", "no");
        if (cameraFrontBackValue.equalsIgnoreCase("yes")) {
            frontImage.setBackgroundResource(R.drawable.radio_on);
            backImage.setBackgroundResource(R.drawable.radio_off);
        } else {
            frontImage.setBackgroundResource(R.drawable.radio_off);
            backImage.setBackgroundResource(R.drawable.radio_on);
        }

        frontLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The two camera handlers write only "yes" for front and "no" for back, the values
                // the reader above distinguishes.
                editor.putString("cameraFrontBack", "yes");
                editor.commit();
                frontImage.setBackgroundResource(R.drawable.radio_on);
                backImage.setBackgroundResource(R.drawable.radio_off);
                ((TabsMainActivity) getActivity()).onResume();
            }
        });

        backLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("cameraFrontBack", "no");
                editor.commit();
                frontImage.setBackgroundResource(R.drawable.radio_off);
                backImage.setBackgroundResource(R.drawable.radio_on);
                ((TabsMainActivity) getActivity()).onResume();
            }
        });


        // Dialog.show() returns at once, so the host's onResume() runs when the dialog closes,
        // after the user has picked a speed.
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedSelectedDialog();
            }
        });

        // As with the speed dialog, onResume() runs when the dialog closes, after a duration is
        // chosen.
        videoDurationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationSelectedDialog();
            }
        });


        // Writes unit "1" and only changes the suffix of the label; the number is not converted. A
        // speed shown as "50 m/h" becomes "50 km/h" after this click, and the stored speedValue
        // stays "50".
        kmLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the camera and recording handlers, neither unit handler calls the host's
                // onResume(); only the preference, the radios, the row colours and the label
                // change.
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("unit", "1");
                editor.commit();
                mhRadio.setBackgroundResource(R.drawable.radio_off);
                kmRadio.setBackgroundResource(R.drawable.radio_on);

                mhLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                kmLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
                Toast.makeText(getActivity(), "Settings updated successfully",
                        Toast.LENGTH_SHORT).show();
                speedText.setText(speedValue + " km/h");
            }
        });

        mhLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // "2" is the single value the readers in onCreateView and speedSelectedDialog
                // treat as m/h.
                editor.putString("unit", "2");
                editor.commit();
                mhRadio.setBackgroundResource(R.drawable.radio_on);
                kmRadio.setBackgroundResource(R.drawable.radio_off);

                mhLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
                kmLinear.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                Toast.makeText(getActivity(), "Settings updated successfully",
                        Toast.LENGTH_SHORT).show();
                // Uses the speedValue field, which the speed dialog keeps current, so a speed
                // picked earlier in this view is relabelled rather than the value from view
                // creation.
                speedText.setText(speedValue + " m/h");
            }
        });


        increasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the prefs field as set in onCreateView rather than fetching it again; the
                // three activation handlers do not call the host's onResume().
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("controlActivation", "Increasing");
                editor.commit();
                Toast.makeText(getActivity(), "Settings updated successfully",
                        Toast.LENGTH_SHORT).show();
                // Exactly one of the three radios is on and its row is red, matching the colouring
                // that onCreateView applies for the same stored value.
                radioIncreasing.setBackgroundResource(R.drawable.radio_on);
                radioDecreasing.setBackgroundResource(R.drawable.radio_off);
                radioBoth.setBackgroundResource(R.drawable.radio_off);

                increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
                decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            }
        });


        decreasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("controlActivation", "Decreasing");
                editor.commit();
                Toast.makeText(getActivity(), "Settings updated successfully",
                        Toast.LENGTH_SHORT).show();
                radioIncreasing.setBackgroundResource(R.drawable.radio_off);
                radioDecreasing.setBackgroundResource(R.drawable.radio_on);
                radioBoth.setBackgroundResource(R.drawable.radio_off);

                increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
                both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            }
        });

        both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                // The full label is stored; onCreateView has no branch that names it and reaches
                // Both only through its final else branch.
                editor.putString("controlActivation", "Both (Increasing and Decreasing)");
                editor.commit();
                Toast.makeText(getActivity(), "Settings updated successfully",
                        Toast.LENGTH_SHORT).show();
                radioIncreasing.setBackgroundResource(R.drawable.radio_off);
                radioDecreasing.setBackgroundResource(R.drawable.radio_off);
                radioBoth.setBackgroundResource(R.drawable.radio_on);

                increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_red));
            }
        });
        return view;
    }


    /**
     * Shows a dialog for picking the speed limit and stores the chosen value.
     */
    public void speedSelectedDialog() {

        // requestWindowFeature must be called before setContentView, because Android rejects
        // window features requested after content has been added.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_speed);

        // Nine fixed options from 10 to 90 in steps of 10; the layout dialog_select_speed must
        // define all nine ids.
        final TextView speed1 = dialog.findViewById(R.id.speed1);
        final TextView speed2 = dialog.findViewById(R.id.speed2);
        final TextView speed3 = dialog.findViewById(R.id.speed3);
        final TextView speed4 = dialog.findViewById(R.id.speed4);
        final TextView speed5 = dialog.findViewById(R.id.speed5);
        final TextView speed6 = dialog.findViewById(R.id.speed6);
        final TextView speed7 = dialog.findViewById(R.id.speed7);
        final TextView speed8 = dialog.findViewById(R.id.speed8);
        final TextView speed9 = dialog.findViewById(R.id.speed9);


        // Read once when the dialog opens and captured by every option handler, so the labels and
        // the resulting speedText suffix both follow the unit that was current at that moment.
        final String unitValue = prefs.getString("unit", "1");


        // Only the suffix changes with the unit; the digits shown and stored are the same. Unit
        // "2" gives "10 m/h" through "90 m/h", and any other unit gives "10 km/h" through "90
        // km/h".
        if (unitValue.equalsIgnoreCase("2")) {
            speed1.setText("10 m/h");
            speed2.setText("20 m/h");
            speed3.setText("30 m/h");
            speed4.setText("40 m/h");
            speed5.setText("50 m/h");
            speed6.setText("60 m/h");
            speed7.setText("70 m/h");
            speed8.setText("80 m/h");
            speed9.setText("90 m/h");

        } else {
            speed1.setText("10 km/h");
            speed2.setText("20 km/h");
            speed3.setText("30 km/h");
            speed4.setText("40 km/h");
            speed5.setText("50 km/h");
            speed6.setText("60 km/h");
            speed7.setText("70 km/h");
            speed8.setText("80 km/h");
            speed9.setText("90 km/h");
        }

        speed1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set first so that a later unit toggle relabels the new pick. The
                // preference is committed before dismiss(), so the value is already on disk when
                // the dismiss listener calls the host's onResume(). Example: tapping this option
                // with unit "1" stores "10" and shows "10 km/h".
                speedValue = "10";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                // dismiss() runs the OnDismissListener registered below, which is attached before
                // show(), so it is in place for every close.
                dialog.dismiss();
            }
        });

        speed2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the first option, storing "20"; the remaining options differ only
                // in the digits they write.
                speedValue = "20";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });


        speed3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedValue = "30";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });

        speed4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedValue = "40";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });

        speed5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedValue = "50";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });


        speed6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedValue = "60";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });

        speed7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedValue = "70";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });

        speed8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedValue = "80";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });
        speed9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highest option; no value above "90" can be picked here.
                speedValue = "90";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("speedValue", speedValue);
                editor.commit();
                if (unitValue.equalsIgnoreCase("2")) {
                    speedText.setText(speedValue + " m/h");
                } else {
                    speedText.setText(speedValue + " km/h");
                }
                dialog.dismiss();
            }
        });


        // The host rereads the settings once the dialog is closed, after the pick is saved.
        dialog.setOnDismissListener(closed -> ((TabsMainActivity) getActivity()).onResume());
        // The dismiss listener also fires when the dialog is cancelled, for example by the back
        // button or an outside tap, so the host's onResume() runs even when no speed was picked
        // and the stored value is unchanged.
        dialog.show();

    }


    /**
     * Shows a dialog for picking the video recording duration and stores the chosen value.
     */
    public void durationSelectedDialog() {

        // Built in the same order as the speed dialog, with the window feature requested before
        // the content view is set.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_video_duration);

        // Three fixed choices, 10, 20 and 30 seconds; the layout dialog_select_video_duration must
        // define all three ids.
        final TextView seconds10 = dialog.findViewById(R.id.seconds10);
        final TextView seconds20 = dialog.findViewById(R.id.seconds20);
        final TextView seconds30 = dialog.findViewById(R.id.seconds30);


        seconds10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the field, commits "10" under videoRecordingDuration and sets the label
                // to "10 Seconds", all before dismiss() triggers the host's onResume().
                durationVideoValue = "10";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("videoRecordingDuration", durationVideoValue);
                editor.commit();
                videoDurationTV.setText(durationVideoValue + " Seconds");
                dialog.dismiss();
            }
        });

        seconds20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the 10-second option, storing "20" and showing "20 Seconds".
                durationVideoValue = "20";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("videoRecordingDuration", durationVideoValue);
                editor.commit();
                videoDurationTV.setText(durationVideoValue + " Seconds");
                dialog.dismiss();
            }
        });


        seconds30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order again, storing "30" and showing "30 Seconds"; no longer duration can
                // be picked here.
                durationVideoValue = "30";
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("videoRecordingDuration", durationVideoValue);
                editor.commit();
                videoDurationTV.setText(durationVideoValue + " Seconds");
                dialog.dismiss();
            }
        });


        // As in the speed dialog, this listener also runs when the dialog is cancelled, so the
        // host's onResume() is called even if no duration was picked and the stored value is
        // unchanged.
        dialog.setOnDismissListener(closed -> ((TabsMainActivity) getActivity()).onResume());
        dialog.show();

    }

}
