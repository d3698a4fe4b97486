/*
 * Turns location broadcasts into a smoothed speed, a peak speed, accuracy and heading, and checks
 * the speed against user-set limits that raise sound and on-screen alarms. Limits come from a
 * ViewModal LiveData and are copied by coursesObserver into dbBeanArrayList, converted to the
 * chosen unit and given latch flags. calculation() walks that list on each fix. Unit, alarm mode,
 * peak and history share one SharedPreferences file that several methods read and write. A firing
 * limit takes over the single alarmTimer and mediaPlayer fields, shows an alert in the app or in
 * the overlay dialog, and appends a history entry.
 */
package com.dalvolia.speedlimitalarm.packnew;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvolia.speedlimitalarm.AppController;
import com.dalvolia.speedlimitalarm.HelpActivity;
import com.dalvolia.speedlimitalarm.R;
import com.dalvolia.speedlimitalarm.beans.DbBean;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModal;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.ViewModal;
import com.dalvolia.speedlimitalarm.history.HistoryActivity;
import com.dalvolia.speedlimitalarm.history.HistoryBean;
import com.dalvolia.speedlimitalarm.utils.BookingTrackingService;
import com.dalvolia.speedlimitalarm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment implements TextToSpeech.OnInitListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Chosen unit as read from the "unit" preference: 1 km/h, 2 mph, 3 meter/sec, 4 knots. Only 1
     * and 2 are written by the unit buttons in this fragment. It is re-read in onCreateView,
     * onResume and on every location fix, so the preference, not this field, is the source of
     * truth.
     */
    private int unitType;
    private TextView tvUnit;
    /**
     * Unit labels, looked up at index unitType - 1, so stored unit "2" shows "mph". A stored unit
     * outside 1 to 4 makes every label lookup throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] unitArray = new String[]{"km/h", "mph", "meter/sec", "knots"};
    private String mParam1;
    private String mParam2;
    private TextView tvSpeed, tvMaxSpeed, tvAccuracy, tvHeading, txtdistance;
    private SharedPreferences prefs;
    LocationManager locationManager;
    LocationListener listener;
    /**
     * Text of the toast shown by the location button. calculation() replaces it on the first fix
     * it handles, and nothing in this fragment sets it back.
     */
    String gpsValue = "No GPS Signals.";
    /**
     * Peak speed taken raw from Location.getSpeed(), before the unit multiplier and before
     * smoothing. It survives rotation through onSaveInstanceState and survives pauses through the
     * "maxspeed" preference that onPause writes and onResume reads.
     */
    private double maxSpeed = -100f;
    private NotificationCompat.Builder mbuilder;
    private NotificationManager mnotice;
    ImageView mph,kmh,locationCheckBT,alertIcon,typesOfAlert;
    TextView digitsTV;
    TextToSpeech textToSpeech;
    TextView sideTV;
    ImageView settingLight;
    RelativeLayout RelativeClick, helpCLick;
    TextView lightText;
    /**
     * The one player shared by every limit's alarm. Sound timer ticks replace it, and the firing
     * code sets it to null. Each call on it here sits in a try block, so a null or released player
     * only prints a stack trace.
     */
    MediaPlayer mediaPlayer;
    AlertDialog.Builder dialogShowMeter;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Button stop;
    String tempRun = "false";

    /**
     * The in-app alert, used when the app may not draw overlays. Each alert tick dismisses the
     * previous one and builds a new one, so at most one of these is kept in the field.
     */
    AlertDialog alertShowMeter;
    int brightnessState = 0;
    CountDownTimer alarmTimer;
    ProgressDialog pDialog;
    /**
     * Working copy of the stored alarm history. alreadyHaveData() replaces it from preferences
     * before each append, so nothing relies on its contents between calls.
     */
    private ArrayList<HistoryBean> historyBeanArrayList;

    double dlat2,dlon2,dlat,dlon;
    /**
     * Request code that onRequestPermissionsResult matches. Results under any other code are
     * ignored there.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Checked in this order on every onStart. The order matters because onRequestPermissionsResult
     * reads only the first result, and that result belongs to the first entry here that was still
     * missing.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS,Manifest.permission.RECORD_AUDIO};

    /**
     * Puts both strings into the arguments bundle, which the framework keeps when it re-creates
     * the fragment. onCreate copies them back into mParam1 and mParam2.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }
    /**
     * Working copy of the speed limits, rebuilt by coursesObserver and read by calculation() and
     * addToHistory(). Each entry carries its limit, unit label and sound settings, plus the string
     * flags playSound, bothInc and bothDec. Each flag is "true" while that alarm is armed and
     * "false" after it fires, until the speed comes back across the limit.
     */
    ArrayList<DbBean> dbBeanArrayList=new ArrayList<>();
    /**
     * Alarm mode picked in the mode dialog but not yet saved. Only that dialog's save button
     * writes it to the "controlActivation" preference that calculation() reads.
     */
    String activeAlertValue="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The overlay alert is built once here, before any view exists, so calculation() can fill
        // and show it from the first fix that fires a limit.
        initiateDialog();



    }
    ViewModal viewmodal;
    /**
     * Kept in a field so the unit buttons can run it by hand and convert the limits again after a
     * unit change.
     */
    Observer<List<CourseModal>> coursesObserver;
    /**
     * Kept so onDestroyView can unregister the same receiver instance that was registered here.
     */
    BroadcastReceiver locationReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_home, container, false);
        try{
            locationManager=null;

        }
        catch (Exception e){
            e. printStackTrace();
        }
        try{
            listener=null;

        }
        catch (Exception e){
            e. printStackTrace();
        }

        prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // The alarm switch is forced to "on" every time the view is created, so the limit checks
        // in calculation() run unless other code switches it off later. commit() writes before
        // returning.
        edit.putString("gpsAlarmAndSound", "on");
        edit.commit();
        mph = v.findViewById(R.id.mph);
        kmh = v.findViewById(R.id.kmh);
        // The engine is created with this fragment as its init listener. Language and rate are set
        // in onInit, once the engine is ready.
        textToSpeech = new TextToSpeech(getActivity(), this);
        locationCheckBT = v.findViewById(R.id.locationCheckBT);
        alertIcon = v.findViewById(R.id.alertIcon);
        digitsTV = v.findViewById(R.id.digitsTV);
        sideTV = v.findViewById(R.id.sideTV);
        settingLight = v.findViewById(R.id.settingLight);
        RelativeClick = v.findViewById(R.id.RelativeClick);
        lightText = v.findViewById(R.id.lightText);
        helpCLick = v.findViewById(R.id.helpCLick);
        typesOfAlert = v.findViewById(R.id.typesOfAlert);

        // Read and logged only. The brightness button below changes this window's brightness, not
        // this system setting. The getInt default of -1 is what appears when the setting is
        // missing.
        int oldBright = Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS,  -1);
        System.out.println("oldBright:: " + oldBright);


        // Opens the alarm mode dialog, whose saved choice decides which comparison calculation()
        // runs for each limit.
        typesOfAlert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlertDialog();
            }
        });

        helpCLick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
            }
        });
        RelativeClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // brightnessState holds the toggle state, 1 for full brightness and 0 for minimum.
                // It starts at 0, so the first tap sets full brightness.
                if (brightnessState == 1) {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    // screenBrightness applies to this fragment's window while it is shown and
                    // leaves the system brightness setting unchanged. 0 is the darkest value and 1
                    // the brightest.
                    lp.screenBrightness = 0F;
                    getActivity().getWindow().setAttributes(lp);
                    brightnessState = 0;
                    settingLight.setBackgroundResource(R.drawable.bright_off);
                    lightText.setText("Brightness Off");
                    lightText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.screenBrightness = 1F;
                    getActivity().getWindow().setAttributes(lp);
                    brightnessState = 1;
                    settingLight.setBackgroundResource(R.drawable.bright_on);
                    lightText.setText("Brightness On");
                    lightText.setTextColor(Color.parseColor("#ffc000"));
                }
            }
        });
        ////////////////////////////// km/h
        kmh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icons and label change at once. The preference is then written, and the
                // observer and onResume below read "1" from it straight away.
                kmh.setBackgroundResource(R.drawable.km_red);
                mph.setBackgroundResource(R.drawable.mphdisabled);
                digitsTV.setText("km/h");

                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("unit", "1");
                editor.commit();
                // The limits are converted again into the unit just chosen.
                if (viewmodal.getAllCourses().getValue() != null) {
                    coursesObserver.onChanged(viewmodal.getAllCourses().getValue());
                }
                // Calling onResume() here redraws the buttons, unit label and peak speed in the
                // new unit. For a stored peak of 25 m/s, the max speed text becomes 90 (25 × 3.6).
                onResume();
            }
        });

        //////////////////////////////mph
        mph.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                kmh.setBackgroundResource(R.drawable.km_blue);
                mph.setBackgroundResource(R.drawable.mphenabled);
                // The mph button shows "m/h", the same label coursesObserver gives converted
                // limits, while tvUnit takes "mph" from unitArray.
                digitsTV.setText("m/h");
                prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("unit", "2");
                editor.commit();
                if (viewmodal.getAllCourses().getValue() != null) {
                    coursesObserver.onChanged(viewmodal.getAllCourses().getValue());
                }
                // With unit 2 the peak uses a factor of 2.25, so a peak of 25 m/s shows as 56
                // (56.25 rounded).
                onResume();
            }
        });
        locationCheckBT.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Either provider being on counts as enabled here, whereas isLocationEnabled() at
                // startup checks GPS only. An exception from a provider check leaves that flag
                // false.
                boolean gps_enabled = false;
                boolean network_enabled = false;
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // With both providers off, the dialog offers the location settings screen. Cancel
                // only closes the dialog.
                if (!gps_enabled && !network_enabled) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("GPS Not Enabled")
                            .setPositiveButton("Open Setting", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int paramInt) {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .show();
                } else {
                    // Shows "No GPS Signals." until calculation() has handled a fix, and "GPS
                    // already connected" after that.
                    Toast.makeText(getActivity(), gpsValue, Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }

        });
        tvSpeed = v.findViewById(R.id.tvSpeed);
        tvMaxSpeed = v.findViewById(R.id.tvMaxSpeed);
        txtdistance = v.findViewById(R.id.txtdistance);
        tvUnit = v.findViewById(R.id.tvUnitc);
        tvAccuracy = v.findViewById(R.id.tvAccuracy);
        tvHeading = v.findViewById(R.id.tvHeading);
         dlat = 33.633;
         dlon = 72.969477;

        mbuilder = new NotificationCompat.Builder(getActivity());
        mnotice = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The unit is stored as a string. parseInt throws NumberFormatException if it is not
        // digits, and a number outside 1 to 4 fails at the array lookup on the next line.
        unitType = Integer.parseInt(prefs.getString("unit", "1"));
        tvUnit.setText(unitArray[unitType - 1]);
        // A peak saved by onSaveInstanceState is restored here. onResume then takes the larger of
        // it and the value in preferences.
        if (savedInstanceState != null) {
            maxSpeed = savedInstanceState.getDouble("maxspeed", -100f);
        }
        // Only the GPS provider is checked here. "Yes" opens the location settings in a new task,
        // and "No" only shows a toast.
        if (!isLocationEnabled(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("GPS Not Found");
            builder.setMessage("");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getActivity(), "Please enable Location-based service / GPS", Toast.LENGTH_LONG).show();
                }
            });
            builder.create().show();

        }

        String showAlertIcon = prefs.getString("showAlertIcon", "false");
        if (showAlertIcon.equals("false"))
            alertIcon.setBackgroundResource(R.mipmap.notification_active);
        else
            alertIcon.setBackgroundResource(R.mipmap.notification_active);
        // The list is emptied before a new observer is attached, so limits from an earlier view
        // are not checked again until the LiveData delivers the current ones.
        dbBeanArrayList.clear();
        viewmodal=null;
        // ViewModelProviders.of(this) returns the same ViewModal for this fragment across view
        // re-creation, so the LiveData and its data outlive a single view.
        viewmodal = ViewModelProviders.of(this).get(ViewModal.class);
        // The observer is bound to the view's lifecycle. The list is rebuilt from scratch on every
        // change, and when the unit buttons switch the unit, so the latch flags reset with it.
        coursesObserver = new Observer<List<CourseModal>>() {
            @Override
            public void onChanged(List<CourseModal> courseModals) {
                // The limits are converted into the unit that is chosen now.
                String unitValue = prefs.getString("unit","1");
                dbBeanArrayList.clear();
                // The log and the loop read the LiveData's current value instead of the
                // courseModals argument. When LiveData calls this, both are the same list, and the
                // unit buttons pass that same value.
                System.out.println("dbBeanArrayListSizeHERElist____" + viewmodal.getAllCourses().getValue().size());
                for (CourseModal m : viewmodal.getAllCourses().getValue()) {
                    DbBean dbBeanObj=new DbBean();

                    dbBeanObj.setId(m.getId()+"");
                    dbBeanObj.setActiveCheck(m.getCheckActive());
                    // All three latch flags start armed, so after a rebuild a limit that the
                    // current speed already breaks fires again on the next fix.
                    dbBeanObj.setPlaySound("true");
                    dbBeanObj.setBothInc("true");
                    dbBeanObj.setBothDec("true");
                    dbBeanObj.setSoundName(m.getCourseDescription());
                    dbBeanObj.setSoundDuration(m.getSoundDuration());
                    if (unitValue.equalsIgnoreCase("1")){
                        // Unit 1 wants km/h. A limit stored as "50" with label "m/h" becomes 50 ×
                        // 1.60934 = 80.467, saved as "80". A limit in any other unit is copied
                        // unchanged with its own label.
                        if (m.getCourseDuration().equalsIgnoreCase("m/h")){
                               double kmh=Double.parseDouble(m.getCourseName())*1.60934;
                               // The converted limit is formatted in the default locale with no
                               // decimals, because calculation() later reads it back with
                               // Integer.parseInt and needs a plain whole number.
                               NumberFormat nf = NumberFormat.getNumberInstance();
                                nf.setMaximumFractionDigits(0);
                             dbBeanObj.setSpeedValue(nf.format(kmh));
                             dbBeanObj.setKmMpH("km/h");
                        }
                        else{
                            dbBeanObj.setKmMpH(m.getCourseDuration());
                            dbBeanObj.setSpeedValue(m.getCourseName());
                        }

                    }
                    else{
                        // Any unit other than "1" wants mph. A km/h limit is divided by 1.60, so
                        // "80" becomes "50". "100" gives 62.5, which prints as "62" because
                        // NumberFormat rounds half to even.
                        if (m.getCourseDuration().equalsIgnoreCase("km/h")){
                            double kmh=Double.parseDouble(m.getCourseName())/1.60;
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            nf.setMaximumFractionDigits(0);
                            dbBeanObj.setSpeedValue(nf.format(kmh));
                            dbBeanObj.setKmMpH("m/h");
                        }
                        else{
                            dbBeanObj.setKmMpH(m.getCourseDuration());
                            dbBeanObj.setSpeedValue(m.getCourseName());
                        }
                    }


                    dbBeanArrayList.add(dbBeanObj);
                }
            }
        };
        // Observing with the view's lifecycle delivers the current list once the view is started
        // and stops delivery when the view is destroyed. A re-created view therefore attaches one
        // new observer instead of adding to the old ones.
        viewmodal.getAllCourses().observe(getViewLifecycleOwner(), coursesObserver);

        // LocalBroadcastManager delivers on the main thread, so calculation() can touch views
        // directly. The broadcast must carry a Location under the key "location". The receiver
        // is unregistered with the view in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                locationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Bundle b = intent.getExtras();
                        Location location = b.getParcelable("location");
                        calculation(location);
                    }
                }, new IntentFilter(BookingTrackingService.ACTION_LOCATION_BROADCAST)
        );
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no receiver stays registered after its
        // view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
        // The speech engine is shut down with the view because onCreateView creates a new one each
        // time the view is made.
        textToSpeech.shutdown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in m/s, the same unit as the field, so restoring it needs no conversion.
        outState.putDouble("maxspeed", maxSpeed);
    }
    private AlertDialog dialog;
    /**
     * Shows the prebuilt overlay alert only when it exists and is not already showing, then
     * stretches it to full width. Any exception is caught and printed, and the final log line runs
     * in every case.
     */
    public void showDialog(){
        try {
            if (dialog!=null&&dialog.isShowing()) {
                return;
            }
            if (dialog==null)
                return;
            if (!dialog.isShowing() && dialog != null) {
                dialog.show();
                // The size is set after show() because an AlertDialog applies its own window size
                // when it is shown.
                if (dialog != null && dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
            System.out.println("dujdj jdjejd8   exception "+e);
        }
        System.out.println("dujdj jdjejd8   step 3");
    }
    private AlertDialog.Builder dialogBuilder;
    TextView appTitle,appDes;
    private void initiateDialog() {
        // The dialog is built on the context from AppController.getContext() wrapped in the dialog
        // theme, not on the activity. appTitle and appDes keep references into its view so
        // calculation() can write each alarm's text before showing it.
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(AppController.getContext(), R.style.MyDialogTheme));
        LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
         appTitle=dialogView.findViewById(R.id.appTitle);
        appDes=dialogView.findViewById(R.id.appDecription);

        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        // A fresh LayoutParams replaces the window's own, giving full width and content height.
        // showDialog() sets the same size again after show().
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setAttributes(wmlp);

            // overlay window so the alert can be shown over other apps
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                // TYPE_SYSTEM_ALERT is the overlay window type for releases before Android 8.0,
                // where TYPE_APPLICATION_OVERLAY does not exist.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        maxSpeed = savedInstanceState.getDouble("maxspeed", -100f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Destroy______________main");
        // The location service is stopped when the fragment itself is destroyed, not just its
        // view, so a rotation that keeps the fragment keeps the service running.
        getActivity().stopService(new Intent(getActivity(),BookingTrackingService.class));

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("ON_RESUME::");
        prefs = getActivity().getSharedPreferences(Utilities.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        unitType = Integer.parseInt(prefs.getString("unit", "1"));
        // This value is in m/s. -100 marks that no value is stored, and the display below skips
        // anything not above 0. The higher of the stored peak and the one in memory is kept, so
        // the unit buttons, which call this directly, do not lose the peak since the last pause.
        maxSpeed = Math.max(maxSpeed, prefs.getFloat("maxspeed", -100f));
        // Only unit 1 gets the km/h look. Every other unit, 3 and 4 included, gets the mph buttons
        // and the "m/h" label.
        if (unitType == 1) {
            kmh.setBackgroundResource(R.drawable.km_red);
            mph.setBackgroundResource(R.drawable.mphdisabled);
            digitsTV.setText("km/h");
        } else {
            kmh.setBackgroundResource(R.drawable.km_blue);
            mph.setBackgroundResource(R.drawable.mphenabled);
            digitsTV.setText("m/h");
        }
        tvUnit.setText(unitArray[unitType - 1]);

        // The multiplier turns the stored m/s into the display unit. A peak of 25 m/s shows 90 in
        // km/h, 56 in mph (56.25), 25 in m/s and 49 in knots (48.6). Unknown units keep the
        // multiplier of 1.
        if (maxSpeed > 0) {
            float multiplier = 1;
            switch (unitType) {
                case 1:
                    multiplier = 3.6f;//kph
                    break;
                case 2:
                    multiplier = 2.25f;//mph
                    break;
                case 3:
                    multiplier = 1.0f;//meter/sec
                    break;
                case 4:
                    multiplier = 1.943856f;//knots
                    break;
            }

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(0);
            tvMaxSpeed.setText(nf.format(maxSpeed * multiplier));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The peak is kept in m/s under "maxspeed", where onResume reads it back.
        prefs.edit().putFloat("maxspeed", (float) maxSpeed).apply();
    }

    /**
     * Exponential smoothing: the result moves 1/factor of the way from oldValue towards newValue.
     * With factor 2 it is the plain average, so old 40 and new 50 give 45. A NaN on either side
     * counts as missing, and the other value passes through unchanged.
     */
    private float filter(float oldValue, float newValue, int factor) {
        if (Float.isNaN(oldValue)) {
            return newValue;  // First sample
        } else if (Float.isNaN(newValue)) {
            return oldValue;
        }
        // The factor must be nonzero. A factor of 1 returns newValue as is, and larger factors
        // smooth more: factor 4 takes old 40 and new 50 to 42.5.
        return (float) (oldValue * (1 - 1.0 / factor) + newValue / factor);
    }

    /**
     * Latest raw speed times the unit multiplier, kept only so the log line and the filter can
     * read it.
     */
    float localspeed = 0f;
    /**
     * Smoothed speed in the display unit, shared by the limit checks, the speed view, the shake
     * threshold and addToHistory. It starts at 0, so the first reading is averaged with 0. It is
     * not reset on a unit change, so the first fixes after a switch average a value in the old
     * unit with one in the new.
     */
    float filtSpeed = 0f;

    /**
     * Handles one location fix on the main thread. It smooths the speed into the chosen unit,
     * checks every active limit against the rounded speed and fires or re-arms each one, then
     * updates the speed, peak, accuracy and heading views. Unit and mode are read from preferences
     * on every call, so a change applies from the next fix.
     */
    public void calculation(Location location)
    {

        // The position is kept so that a limit fired on this fix is logged with where it happened.
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (pDialog!=null&&pDialog.isShowing())
        {
            pDialog.dismiss();
        }
        // getSpeed() is in m/s and returns 0 when the fix carries no speed.
        float speed = location.getSpeed();
        locationCheckBT.setBackgroundResource(R.mipmap.pin_active);
        gpsValue="GPS already connected";

        System.out.println("speedHere2:: "+speed);

        String gps = prefs.getString("gpsAlarmAndSound", "on");
        System.out.println("switch_____________________________"+ gps);
        // The unit is re-read on every fix, so a unit button press takes effect on the next
        // broadcast.
        unitType = Integer.parseInt(prefs.getString("unit", "1"));
        tvUnit.setText(unitArray[unitType - 1]);
        float multiplier = 3.6f;
        // With the alarm switch off, no limit is checked and the multiplier stays 3.6, so the
        // readouts below use the km/h factor whatever unit is chosen.
        if (gps.equalsIgnoreCase("on")) {
            switch (unitType) {
                case 1:
                    // Each m/s is 3.6 km/h, so a raw 10 m/s gives localspeed 36. With a previous
                    // filtSpeed of 30, the filter then gives 33.
                    multiplier = 3.6f; //convert to km
                    localspeed = speed * multiplier;
                    filtSpeed = filter(filtSpeed, localspeed, 2);
                    for (int i = 0; i < dbBeanArrayList.size(); i++) {
                        NumberFormat nf1= NumberFormat.getNumberInstance();
                        nf1.setMaximumFractionDigits(0);
                        // The duration is parsed for every limit, active or not, so each entry
                        // needs a whole-number duration or the parse throws and ends this fix's
                        // handling.
                        int durationofSound = Integer.parseInt(dbBeanArrayList.get(i).getSoundDuration());
                        System.out.println("durationofSoundCHCK______________:: " + durationofSound);
                        // The smoothed speed is rounded to a whole-number string and compared as
                        // an integer with the limit's stored text. A filtSpeed of 60.4 gives "60",
                        // so a limit of 60 is not exceeded yet.
                        String filtSpeedValue=nf1.format(filtSpeed);
                        String courseSpeed=dbBeanArrayList.get(i).getSpeedValue();
                        System.out.println("filtSpeed:: "+filtSpeedValue+" "+"courseSpeed:: "+courseSpeed);

                        // Only entries whose active flag is "1" are checked. Inactive entries keep
                        // their latch flags unchanged.
                        if (dbBeanArrayList.get(i).getActiveCheck().equalsIgnoreCase("1")) {
                            // The mode is read for each limit. "Increasing" is the default when no
                            // mode is saved.
                            String controlActivationValue = prefs.getString("controlActivation","Increasing");
                            if (controlActivationValue.equalsIgnoreCase("Increasing")) {
                                // Fires only when the rounded speed is strictly above the limit
                                // and the latch is armed. With a 60 limit and speeds 58, 62, 65,
                                // 59, 61, it fires at 62, stays quiet at 65, re-arms at 59 and
                                // fires again at 61.
                                if (Integer.parseInt(filtSpeedValue) > Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    if (dbBeanArrayList.get(i).getPlaySound().equalsIgnoreCase("true")) {
                                        // The duration is stored in seconds, so 3 gives a 3000 ms
                                        // timer. A duration of 0 makes start() call onFinish at
                                        // once with no tick, so no sound or alert plays, but the
                                        // limit is still latched and logged.
                                        int soundMillis = durationofSound * 1000;
                                        // The index is copied into a final for the timer
                                        // callbacks. They look up the entry by index each time
                                        // they run, so they see the list as it stands then, not as
                                        // it was when the limit fired.
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            // The timer and player are single fields shared by
                                            // every limit. A limit that fires first cancels the
                                            // timer and releases the player of an earlier firing.
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Each tick stops and releases the current player, builds
                                        // a new one for this limit's sound and starts it. A
                                        // multi-second duration therefore replays the clip roughly
                                        // once per second instead of letting one clip run on.
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                // The clip from the previous tick is stopped and
                                                // released before the next player is created. On the
                                                // first tick the firing code has just set the field
                                                // to null, and the catch absorbs that.
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // The sound is picked by case-insensitive name. A
                                                    // name outside these five leaves mediaPlayer
                                                    // pointing at the previous, already released
                                                    // instance.
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // The alert timer is created only after start()
                                                    // succeeds. MediaPlayer.create returns null when it
                                                    // cannot prepare the sound, and start() on that
                                                    // throws, so the catch skips both the sound and the
                                                    // alert for that tick.
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        // A one-second timer shows the alert on its first
                                                        // tick and removes it in onFinish, so each sound
                                                        // tick shows the alert for about a second.
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                // Without overlay permission, the alert is an
                                                                // ordinary dialog on the activity. With it, the
                                                                // dialog built by initiateDialog() is reused. When
                                                                // the fragment has no activity the test is false and
                                                                // the overlay path is taken.
                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        // The previous in-app alert is dismissed first so
                                                                        // repeated ticks do not stack dialogs. On the first
                                                                        // firing the field is null and the catch absorbs the
                                                                        // exception.
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        // The message takes the limit and unit label from
                                                                        // the entry, for example "Your speed increased
                                                                        // beyond 60 km/h". Html.fromHtml applies the font
                                                                        // color from the tag.
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        // The new dialog is kept in alertShowMeter so the
                                                                        // next tick or this timer's onFinish can dismiss it.
                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        // Dismissing before the texts are refilled lets
                                                                        // showDialog(), which returns early while the dialog
                                                                        // is showing, show it again with the new message.
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    // appTitle and appDes point into the overlay
                                                                    // dialog's view, so these calls change what that
                                                                    // dialog shows.
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            // onFinish removes both forms of alert, because the
                                                            // tick may have used either one depending on the
                                                            // overlay permission at that moment.
                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");

                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Ending the sound timer stops and releases the player
                                            // that is current at that moment.
                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        // start() posts the first tick to the main looper, so the
                                        // sound begins just after calculation() returns. If a
                                        // later limit in this same loop fires, its firing cancels
                                        // this timer before that tick runs.
                                        alarmTimer.start();
                                        // The latch is set before logging, so later fixes above
                                        // the limit skip this block until a fix at or below it
                                        // re-arms it. addToHistory records filtSpeed, the same
                                        // value compared above.
                                        dbBeanArrayList.get(i).setPlaySound("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                // This test is the exact complement of the firing test, so each
                                // fix either may fire or re-arms. A rounded speed equal to the
                                // limit re-arms.
                                if (Integer.parseInt(filtSpeedValue) <= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setPlaySound("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }


                            }
                            else if (controlActivationValue.equalsIgnoreCase("Decreasing"))
                            {
                                // Mirror of the increasing mode: fires when the rounded speed
                                // drops strictly below the limit and re-arms at or above it. With
                                // a 30 limit and speeds 35, 28, 25, 31, 29, it fires at 28 and
                                // again at 29.
                                if (Integer.parseInt(filtSpeedValue) < Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    // Both single-direction modes latch through playSound. A limit
                                    // latched in one mode therefore stays latched after a switch
                                    // to the other, until that mode's re-arm test passes.
                                    if (dbBeanArrayList.get(i).getPlaySound().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The same sound and alert cycle as the increasing branch.
                                        // Only the alert wording differs: "decreased below"
                                        // instead of "increased beyond".
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");


                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        // Latches playSound, the flag the increasing mode also
                                        // uses.
                                        dbBeanArrayList.get(i).setPlaySound("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                // Re-arms at or above the limit. A stopped phone reads 0, which is
                                // below any positive limit, so after firing once this alarm stays
                                // latched until the speed reaches the limit again.
                                if (Integer.parseInt(filtSpeedValue) >= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setPlaySound("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }
                            }
                            else
                            {
                                // Any saved mode other than Increasing or Decreasing lands here.
                                // Each direction has its own latch, so one limit can raise both
                                // alarms in turn. With a 60 limit and speeds 65, 55, 60: 65 fires
                                // the rise, 55 re-arms the rise and fires the drop, and 60 re-arms
                                // both.
                                if (Integer.parseInt(filtSpeedValue) > Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    // Uses bothInc rather than playSound, so the latches of the
                                    // single-direction modes are left untouched here.
                                    if (dbBeanArrayList.get(i).getBothInc().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");

                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        // Latches the rising alarm only. The falling latch is
                                        // handled by the checks below in this same pass.
                                        dbBeanArrayList.get(i).setBothInc("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                if (Integer.parseInt(filtSpeedValue) <= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setBothInc("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }
                                // The drop check runs in the same pass after the rise check. At
                                // most one of the two can fire on a fix, since the rounded speed
                                // cannot be both above and below the limit.
                                if (Integer.parseInt(filtSpeedValue) < Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    if (dbBeanArrayList.get(i).getBothDec().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Firing the drop cancels any rise sound still running
                                        // from an earlier fix, because both directions share the
                                        // single alarmTimer.
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");

                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        // Latches the falling alarm only.
                                        dbBeanArrayList.get(i).setBothDec("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                // At exactly the limit both latches re-arm, since the rise check
                                // re-arms with <= and this one with >=.
                                if (Integer.parseInt(filtSpeedValue) >= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setBothDec("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }

                            }
                        }
                        System.out.println("Add Limit:: " + dbBeanArrayList.get(i).getSpeedValue() + " " + "type of Speed:: " + dbBeanArrayList.get(i).getSpeedValue() + " " + "sound Name:: " + dbBeanArrayList.get(i).getSoundDuration());



                    }
                    break;
                // The mph branch repeats every check of the km/h branch. Only the multiplier
                // differs, and the limits it compares against were converted to mph by
                // coursesObserver.
                case 2:
                    // 2.25 per m/s, so a raw 20 m/s gives localspeed 45.
                    multiplier = 2.25f; //convert to mph
                    localspeed = speed * multiplier;
                    filtSpeed = filter(filtSpeed, localspeed, 2);
                    for (int i = 0; i < dbBeanArrayList.size(); i++) {
                        NumberFormat nf1= NumberFormat.getNumberInstance();
                        nf1.setMaximumFractionDigits(0);
                        int durationofSound = Integer.parseInt(dbBeanArrayList.get(i).getSoundDuration());
                        System.out.println("durationofSoundCHCK______________:: " + durationofSound);
                        String filtSpeedValue=nf1.format(filtSpeed);
                        String courseSpeed=dbBeanArrayList.get(i).getSpeedValue();
                        System.out.println("filtSpeed:: "+filtSpeedValue+" "+"courseSpeed:: "+courseSpeed);

                        if (dbBeanArrayList.get(i).getActiveCheck().equalsIgnoreCase("1")) {
                            String controlActivationValue = prefs.getString("controlActivation","Increasing");
                            // Increasing mode in mph: a 40 limit fires once the rounded smoothed
                            // speed reaches 41.
                            if (controlActivationValue.equalsIgnoreCase("Increasing")) {
                                if (Integer.parseInt(filtSpeedValue) > Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    if (dbBeanArrayList.get(i).getPlaySound().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    // For a limit converted by coursesObserver, the
                                                                    // alert text takes its unit from the entry label,
                                                                    // "m/h", as in "Your speed increased beyond 50 m/h".
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");

                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        dbBeanArrayList.get(i).setPlaySound("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                if (Integer.parseInt(filtSpeedValue) <= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setPlaySound("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }


                            }
                            else if (controlActivationValue.equalsIgnoreCase("Decreasing"))
                            {
                                // Decreasing mode in mph: with a 25 limit, a rounded 24 fires and
                                // a rounded 25 re-arms.
                                if (Integer.parseInt(filtSpeedValue) < Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    if (dbBeanArrayList.get(i).getPlaySound().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");


                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        dbBeanArrayList.get(i).setPlaySound("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                if (Integer.parseInt(filtSpeedValue) >= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setPlaySound("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }
                            }
                            else
                            {
                                // Both mode in mph, with the same separate bothInc and bothDec
                                // latches as in km/h.
                                if (Integer.parseInt(filtSpeedValue) > Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    if (dbBeanArrayList.get(i).getBothInc().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed increased beyond " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");

                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        dbBeanArrayList.get(i).setBothInc("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                if (Integer.parseInt(filtSpeedValue) <= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setBothInc("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }
                                if (Integer.parseInt(filtSpeedValue) < Integer.parseInt(courseSpeed)) {
                                    System.out.println("filtSpeed111:: " + filtSpeedValue + " " + "courseSpeed111:: " + courseSpeed);
                                    if (dbBeanArrayList.get(i).getBothDec().equalsIgnoreCase("true")) {
                                        int soundMillis = durationofSound * 1000;
                                        final int finalI = i;
                                        System.out.println("finalI___________________:: " + finalI + " i_________________:: " + i);
                                        try {
                                            alarmTimer.cancel();
                                            alarmTimer = null;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        alarmTimer = new CountDownTimer(soundMillis, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                                System.out.println("durationSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Warning")) {
                                                        System.out.println("Warning ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.barking);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Beep")) {
                                                        System.out.println("Beep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Game")) {
                                                        System.out.println("Game ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.game);

                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Sweep")) {
                                                        System.out.println("Sweep ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sweep);


                                                    } else if (dbBeanArrayList.get(finalI).getSoundName().equalsIgnoreCase("Whistle")) {
                                                        System.out.println("Whistle ________::" + dbBeanArrayList.get(finalI).getId() + " :: " + "soundHERE:: " + dbBeanArrayList.get(finalI).getSoundName());
                                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whistle);


                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    mediaPlayer.start();
                                                    System.out.println("check_for_alarm____________________");
                                                    try {
                                                        new CountDownTimer(1000, 1000) {

                                                            public void onTick(long millisUntilFinished) {
                                                                System.out.println("check_for_alarm____________________millisUntilFinished");

                                                                if (getActivity() != null && !Settings.canDrawOverlays(getActivity())) {
                                                                    try {
                                                                        alertShowMeter.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        dialogShowMeter = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>")).setMessage(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>")).setIcon(R.drawable.playstore_icon);

                                                                        alertShowMeter = dialogShowMeter.create();
                                                                        alertShowMeter.show();


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    appTitle.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Speed Limit Alarm" + "</font>"));
                                                                    appDes.setText(Html.fromHtml("<font color='#FFFFFF'>" + "Your speed decreased below " + dbBeanArrayList.get(finalI).getSpeedValue() + " " + dbBeanArrayList.get(finalI).getKmMpH() + "</font>"));
                                                                    showDialog();

                                                                }


                                                            }

                                                            public void onFinish() {
                                                                System.out.println("check_for_alarm____________________finish");

                                                                try {
                                                                    alertShowMeter.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        System.out.println("exceptionHere__________" + e);

                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            public void onFinish() {
                                                System.out.println("finishSoundPlayed::");
                                                try {
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    alarmTimer.cancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                        };
                                        alarmTimer.start();
                                        dbBeanArrayList.get(i).setBothDec("false");
                                        addToHistory(i, lat, lng);
                                    }
                                }
                                if (Integer.parseInt(filtSpeedValue) >= Integer.parseInt(courseSpeed)) {

                                    dbBeanArrayList.get(i).setBothDec("true");

                                    System.out.println("filtSpeed222:: " + filtSpeedValue + " " + "courseSpeed222:: " + courseSpeed);

                                }

                            }
                        }
                        System.out.println("Add Limit:: " + dbBeanArrayList.get(i).getSpeedValue() + " " + "type of Speed:: " + dbBeanArrayList.get(i).getSpeedValue() + " " + "sound Name:: " + dbBeanArrayList.get(i).getSoundDuration());



                    }
                    break;
                // Units 3 and 4 only set the multiplier. No limit is checked in m/s or knots, and
                // the speed is smoothed only once, below, instead of twice.
                case 3:
                    multiplier = 1.0f; //meter/sec
                    break;
                case 4:
                    multiplier = 1.943856f; //knots
                    break;
            }
        }
        // The peak compares raw m/s values, so a single high reading raises it even when the
        // smoothed display never shows that value. After steady 20 m/s in km/h, a spike to 30 m/s
        // sets the peak to 108 while the speed view shows 99.
        maxSpeed = (maxSpeed < location.getSpeed()) ? location.getSpeed() : maxSpeed;
        localspeed = speed * multiplier;
        filtSpeed = filter(filtSpeed, localspeed, 2);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(0);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Log.d("net.example.speedview", "Speed " + localspeed + "latitude: " + latitude + " longitude: " + longitude);
        // The speed view shows the smoothed value with no decimals, in the same rounding the limit
        // checks used.
        tvSpeed.setText(nf.format(filtSpeed));
        // Published through a static field of the host activity class, in the current display
        // unit.
        TabsMainActivity.speedCheck=filtSpeed;
        // The threshold comes from the "speedValue" preference, default 10, and is compared with
        // the smoothed speed in the current display unit. So 10 means 10 km/h or 10 mph depending
        // on the unit.
        String speedValue = prefs.getString("speedValue", "10");
        System.out.println("filtSpeed___________"+filtSpeed+"  speedValue__________"+speedValue);
        if (filtSpeed>=Float.parseFloat(speedValue))
        {

            // If the host activity is not a TabsMainActivity, the cast throws ClassCastException,
            // which the catch prints and ignores.
            try{
                ((TabsMainActivity)getActivity()).shakeMethod();
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        // By this point maxSpeed is at least the current raw speed, never the -100 marker, so no
        // guard is needed. A peak of 25 m/s with unit 1 shows 90.
        tvMaxSpeed.setText(nf.format(maxSpeed * multiplier));

        if (location.hasAccuracy()) {

            // Accuracy is a radius in meters, shown in whole meters.
            tvAccuracy.setText(nf.format(location.getAccuracy()) + " m");
        } else {
            tvAccuracy.setText("NIL");
        }
        nf.setMaximumFractionDigits(0);
        String direction = "NIL";
        // Bearings run from 0 up to 360 degrees, and the bands are uneven: N below 20 and from
        // 345, NE 20 to 65, E 65 to 110, SE 110 to 155, S 155 to 200, SW 200 to 250, West 250 to
        // 290, NW 290 to 345. A bearing of 100 gives "E" and 300 gives "NW".
        if (location.hasBearing()) {
            double loc_dir = location.getBearing();
            if (loc_dir < 20) {
                direction = "N";
            } else if (loc_dir < 65) {
                direction = "NE";
            } else if (loc_dir < 110) {
                direction = "E";
            } else if (loc_dir < 155) {
                direction = "SE";
            } else if (loc_dir < 200) {
                direction = "S";
            } else if (loc_dir < 250) {
                direction = "SW";
            } else if (loc_dir < 290) {
                direction = "West";
            } else if (loc_dir < 345) {
                direction = "NW";
            } else if (loc_dir < 361) {
                direction = "N";
            }
            tvHeading.setText(direction);
            String s = "Direction: " + direction;
            // sideTV is set only when the fix has a bearing. Without one it keeps the last
            // direction while tvHeading shows "NIL".
            sideTV.setText(s);

        } else {
            tvHeading.setText("NIL");
        }

        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(4);
    }
    /**
     * Looks only at the GPS provider, whereas the location button also accepts the network
     * provider.
     */
    private boolean isLocationEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Haversine distance between two points on a sphere of radius 6371 km. The parameters are
     * ordered with both latitudes first, then both longitudes. The return value is in meters, and
     * it also writes a whole-kilometre label to txtdistance. Null arguments throw when they are
     * unboxed.
     */
    public double measureDistance(Double lat1, Double lat2, Double lon1, Double lon2) {// generally used geo measurement function

        double R = 6371; // Radius of the earth km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c * 1000; // convert to meters
        // Math.round yields a long that is stored in a double, so 12,345 m becomes 12.0 and the
        // label reads "12.0 KM".
        double round = Math.round(distance / 1000);
        txtdistance.setText(String.valueOf(round) + " KM");
        return distance;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so any permission still missing is requested again each time the
        // fragment starts. The boolean result is not used here.
        checkPermissions();

    }

    /**
     * Collects every permission not yet granted and asks for all of them in one request under
     * MULTIPLE_PERMISSIONS. It returns true only when nothing is missing. The answer arrives later
     * in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getActivity(), p);
            System.out.println("dmijdijidj  1 "+result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        System.out.println("dmijdijidj  2 "+!listPermissionsNeeded.isEmpty());
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // grantResults lines up with the permissions actually requested, so index 0 is the
                // first missing one in the order of the permissions array: location if it was
                // missing, otherwise camera, and so on. An empty result, which a cancelled request
                // gives, does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Drawing over other apps is not a runtime permission, so it is asked for
                    // separately through the popup once the first requested permission is granted.
                    if (!Settings.canDrawOverlays(getActivity())) {
                        showOverlayPopup();
                    }

                }
            }
        }
    }
    /**
     * Shows a popup that cannot be cancelled, so only its two buttons close it. The local dialog
     * hides the overlay alert field of the same name inside this method.
     */
    public void showOverlayPopup()
    {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.overlay_popup);
                Window window=dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
                // Clears only the blur bit with a mask and keeps every other window flag as it
                // was.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //Controlling width and height.
                // A transparent window background leaves only the layout's own background visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final TextView allowBtn=dialog.findViewById(R.id.allowBtn);
                final TextView donotallowBtn=dialog.findViewById(R.id.donotallowBtn);
                allowBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // The check is repeated when the user taps Allow. The settings screen
                        // opens on this app's entry because of the "package:" URI built from the
                        // package name.
                        if (!Settings.canDrawOverlays(getActivity())) {

                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            startActivityForResult(intent,
                                    0);
                        }
                    }
                });
                donotallowBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
    }
 /**
  * Once the engine is ready it gets its language and rate.
  */
 public void onInit(int i) {
        // Any status other than SUCCESS leaves the engine at its defaults. A rate of 0.8 is slower
        // than the normal rate of 1.0.
        if (i == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
            textToSpeech.setSpeechRate(0.8f);
        }
}
    /**
     * Reloads the history list from the "historyData" JSON preference. Missing data gives an empty
     * list. Text that Gson cannot parse also gives an empty list, and the next saveData() then
     * writes that shorter list over the stored text.
     */
    private void alreadyHaveData() {
        try {
            Gson gson = new Gson();
            String json = prefs.getString("historyData", null);
            // The TypeToken keeps the generic element type, so Gson builds HistoryBean objects
            // instead of generic maps.
            Type type = new TypeToken<ArrayList<HistoryBean>>() {}.getType();
            historyBeanArrayList = gson.fromJson(json, type);
            // nothing stored yet
            if (historyBeanArrayList == null) {
                // creating a new array list.
                historyBeanArrayList = new ArrayList<>();
            }
        } catch (Exception e) {
            // creating a new array list.
            historyBeanArrayList = new ArrayList<>();
            e.printStackTrace();
        }
    }
    /**
     * Serialises the whole list under the key that alreadyHaveData() reads. apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    private void saveData() {

        // method to save our array list to shared prefs
        // creating a variable for storing data in
        // shared preferences.
        SharedPreferences.Editor editor = prefs.edit();

        // creating a variable for gson.
        Gson gson = new Gson();

        // getting data from gson and storing it in a string.
        String json = gson.toJson(historyBeanArrayList);

        // below line is to save data in shared
        // prefs in the form of string.
        editor.putString("historyData", json);

        editor.apply();
    }

    /**
     * Appends one alarm entry for limit i at the given position. It reloads the stored list, fills
     * the entry from dbBeanArrayList.get(i) and the current time, then writes the whole list back,
     * so each alarm costs a full parse and rewrite that grows with the history. Any failure,
     * including an index beyond the list, is printed and the entry is dropped.
     */
    public void addToHistory(int i,double latDouble,double longDouble) {
        try {
            alreadyHaveData();
            Date date = new Date();
            // Day of month without padding, abbreviated month name and four-digit year, in the
            // default locale.
            String strDateFormat = "d MMM yyyy";
            DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
            String formattedDate = dateFormat.format(date);
            System.out.println(formattedDate);
            Date date2 = new Date();
            // This is a 12-hour clock with an AM/PM marker, so 14:05:09 is stored as
            // "02:05:09 PM". Both formats use the default locale.
            String strDateFormat2 = "hh:mm:ss a";
            DateFormat dateFormat2 = new SimpleDateFormat(strDateFormat2);
            String formattedDate2 = dateFormat2.format(date2);
            System.out.println(formattedDate2);
            HistoryBean historyBeanObj = new HistoryBean();
            // The crossed speed is the filtered speed that was compared with the limit, rounded
            // the same way.
            NumberFormat speedFormat = NumberFormat.getNumberInstance();
            speedFormat.setMaximumFractionDigits(0);
            historyBeanObj.setCrossedSpeed(speedFormat.format(filtSpeed));
        // The limit, unit label, sound name and duration are copied as stored in the entry, so the
        // history keeps the limit in the unit that was active when it fired.
        historyBeanObj.setLimitSpeed(dbBeanArrayList.get(i).getSpeedValue());
            historyBeanObj.setDateStr(  "" +formattedDate);
            historyBeanObj.setSpeedType(dbBeanArrayList.get(i).getKmMpH());
            historyBeanObj.setTimeStr( "" +formattedDate2);
            historyBeanObj.setSoundName(dbBeanArrayList.get(i).getSoundName());
            historyBeanObj.setSoundDuration(dbBeanArrayList.get(i).getSoundDuration());
            historyBeanObj.setLatDouble(latDouble);
            historyBeanObj.setLongDouble(longDouble);
            historyBeanArrayList.add(historyBeanObj);
            saveData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This works for any element type. It keeps the first of each equal element, by equals(), in
     * the original order. For example, [a, b, a, c] becomes [a, b, c]. The contains() call makes it
     * quadratic in the list size.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element);
            }
        }

        // return the new list
        return newList;
    }

    /**
     * Lets the user pick the alarm mode. Taps only update activeAlertValue and the highlight, and
     * nothing is stored until save. The tapped view's own text becomes the mode, which
     * calculation() matches without regard to case against "Increasing" and "Decreasing", treating
     * anything else as both. The local dialog hides the overlay alert field of the same name.
     */
    public void chooseAlertDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_select_alert_type);

        TextView increasing = dialog.findViewById(R.id.increasing);
        TextView decreasing = dialog.findViewById(R.id.decreasing);
        TextView both = dialog.findViewById(R.id.both);
        Button saveBt = dialog.findViewById(R.id.saveSound);
        Button cancelBt = dialog.findViewById(R.id.cancelSound);
         // Each opening starts from the saved mode, so a choice left behind by cancel is discarded
         // here.
         activeAlertValue = prefs.getString("controlActivation", "Increasing");
        System.out.println("here____________________"+activeAlertValue);

        // The saved mode gets the save_button color and the other two the blue tab color. Any
        // saved value other than the first two highlights the third view.
        if (activeAlertValue.equalsIgnoreCase("Increasing")) {
            increasing.setBackgroundColor(getResources().getColor(R.color.save_button));
            decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));

        } else if (activeAlertValue.equalsIgnoreCase("Decreasing")) {
            increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            decreasing.setBackgroundColor(getResources().getColor(R.color.save_button));
            both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));

        } else {
            increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
            both.setBackgroundColor(getResources().getColor(R.color.save_button));
        }
        increasing.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The stored value is this view's displayed text, so changing that text in the
                // layout changes what calculation() compares against.
                activeAlertValue = increasing.getText().toString();
                increasing.setBackgroundColor(getResources().getColor(R.color.save_button));
                decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));


            }
        });

        decreasing.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activeAlertValue = decreasing.getText().toString();

                increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                decreasing.setBackgroundColor(getResources().getColor(R.color.save_button));
                both.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));

            }
        });
        both.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activeAlertValue = both.getText().toString();

                increasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                decreasing.setBackgroundColor(getResources().getColor(R.color.km_tab_color_blue));
                both.setBackgroundColor(getResources().getColor(R.color.save_button));

            }
        });
        saveBt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor edit = prefs.edit();
                // commit() writes before returning, so the next fix reads the new mode. The
                // limits' latch flags keep their state across the change.
                edit.putString("controlActivation", activeAlertValue);
                edit.commit();
                dialog.dismiss();
            }
        });
        cancelBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without saving leaves the preference as it was. The tapped value stays
                // in activeAlertValue only until the dialog is next opened.
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    public static class MessageEvent {
    }
}
