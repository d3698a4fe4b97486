/*
 * Launch screen that opens the tab screen after a short delay, plus an alarm routine that turns
 * stored speed limits into DbBean objects and plays a sound while a given speed is above an active
 * km/h limit. soundAlarmAboveLimit reads the course rows from viewmodal, so viewmodal must be
 * assigned before it is called. Between calls it keeps three pieces of state: dbBeanArrayList,
 * which carries each limit's play flag; alarmTimer, the single countdown that drives the sound;
 * and mediaPlayer, the player that each tick replaces.
 */
package com.dalvolia.speedlimitalarm;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvolia.speedlimitalarm.beans.DbBean;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.CourseModal;
import com.dalvolia.speedlimitalarm.gfgroomdatabase.ViewModal;
import com.dalvolia.speedlimitalarm.packnew.TabsMainActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch screen that forwards to TabsMainActivity after a fixed delay; it also holds
 * soundAlarmAboveLimit, which plays an alert sound while the given speed is above an active km/h
 * limit.
 */
public class SplashActivity extends AppCompatActivity {


    /**
     * The countdown that is currently replaying a sound; a new alarm cancels it first, so only one
     * sound sequence runs at a time.
     */
    CountDownTimer alarmTimer;


    /**
     * Beans from the latest call; the next call reads their play flags by id before replacing this
     * list.
     */
    ArrayList<DbBean> dbBeanArrayList = new ArrayList<>();
    DbBean dbBean;
    /**
     * Shared by the timer callbacks, which stop, release and recreate it on every tick.
     */
    MediaPlayer mediaPlayer;

    /**
     * Source of the stored limit rows; soundAlarmAboveLimit reads it directly, so it must be
     * non-null before that method runs.
     */
    ViewModal viewmodal;
    AlertDialog.Builder dialog;
    AlertDialog alert;
    ImageView click, click2;
    private BroadcastReceiver broadcastReceiver;
    String abc = "hello";
    private final Handler handler = new Handler();

    /**
     * Shows the splash layout and queues the move to the tab screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        click = findViewById(R.id.click);
        click2 = findViewById(R.id.click2);

        // The handler posts on the main thread; after 2000 ms it opens the tab screen and finishes
        // this one, so Back does not return here. Leaving before then cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, TabsMainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
        System.out.println("_____________________ onCreate");
    }



    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("_____________________ onResume");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("_____________________ onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("_____________________ onPause");

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // A null token removes every callback and message queued on this handler, including the
        // pending screen change.
        handler.removeCallbacksAndMessages(null);
        System.out.println("_____________________ onDestroy");
    }


    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("_____________________ onStop");
    }

    /**
     * filtSpeed must be a whole-number string, because Integer.parseInt throws on values such as
     * "45.5". Each stored limit's speed and sound duration must also parse as integers.
     */
    public void soundAlarmAboveLimit(final String filtSpeed) {



        // Sets the previous list aside before the field is replaced, so each limit's play flag can
        // be copied across by id.
        List<CourseModal> allCourses = viewmodal.getAllCourses().getValue();
        ArrayList<DbBean> previousBeans = dbBeanArrayList;
        dbBeanArrayList = new ArrayList<>();


        // The beans are built again on each call; a limit keeps its play flag from the call
        // before, so an alarm that already played waits until the speed is back at the limit.
        for (CourseModal courseModal : allCourses) {

            dbBean = new DbBean();
            dbBean.setId(courseModal.getId() + "");
            dbBean.setActiveCheck(courseModal.getCheckActive());
            dbBean.setKmMpH(courseModal.getCourseDuration());
            // A limit seen for the first time starts as ready to play, so it can sound on the
            // first call where the speed is above it.
            dbBean.setPlaySound("true");

            dbBean.setSoundName(courseModal.getCourseDescription());
            dbBean.setSpeedValue(courseModal.getCourseName());
            dbBean.setSoundDuration(courseModal.getSoundDuration());
            // Matches on the id string built from getId(); if two earlier beans share an id, the
            // last one's flag wins.
            for (DbBean previous : previousBeans) {
                if (previous.getId().equals(dbBean.getId())) {
                    dbBean.setPlaySound(previous.getPlaySound());
                }
            }

            dbBeanArrayList.add(dbBean);


            // This pass covers every bean added so far, not only the new one. With three limits,
            // the first is checked three times in one call, but once its sound starts its flag is
            // "false", so later passes in the same call do not start it again.
            for (int i = 0; i < dbBeanArrayList.size(); i++) {


                final NumberFormat nf_out = NumberFormat.getNumberInstance();
                nf_out.setMaximumFractionDigits(0);


                // The duration is in seconds, for example "3" becomes 3.
                final int soundSeconds = Integer.parseInt(dbBeanArrayList.get(i).getSoundDuration());
                System.out.println("durationofSound:: " + soundSeconds);
                String courseSpeed = dbBeanArrayList.get(i).getSpeedValue();

                System.out.println("filtSpeed:: " + filtSpeed + " courseSpeed:: " + courseSpeed);


                // Only a limit whose active flag is exactly "1" is checked, and only when its unit
                // is "km/h" in any case; any other unit just logs.
                if (dbBeanArrayList.get(i).getActiveCheck().equalsIgnoreCase("1")) {

                    if (dbBeanArrayList.get(i).getKmMpH().equalsIgnoreCase("km/h")) {

                        // The comparison is strict. With a limit of 60, a speed of 61 sounds the
                        // alarm and 60 does not.
                        if (Integer.parseInt(filtSpeed) > Integer.parseInt(courseSpeed)) {

                            System.out.println("filtSpeed111:: " + filtSpeed + " courseSpeed111:: " + courseSpeed);


                            if (dbBeanArrayList.get(i).getPlaySound().equalsIgnoreCase("true")) {

                                // The timer callbacks look up the bean by this index in whichever
                                // list the field holds when they run.
                                final int beanIndex = i;
                                // For example, 3 seconds gives a 3000 ms countdown that ticks
                                // every 1000 ms.
                                int soundMillis = soundSeconds * 1000;
                                System.out.println("durationSoundHereValue::" + soundMillis);

                                // On the first alarm alarmTimer is still null; the resulting
                                // exception is caught and ignored.
                                try {
                                    alarmTimer.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Stops any sound from an earlier alarm; on the first alarm the
                                // player is null and the exception is caught.
                                try {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }catch (Exception e)
                                {e.printStackTrace();}


                                // Each tick stops and releases the current player and starts the
                                // chosen sound again, so the sound restarts every second until the
                                // countdown ends.
                                alarmTimer = new CountDownTimer(soundMillis, 1000) {
                                    @Override

                                    public void onTick(long l) {

                                        System.out.println("durationSoundPlayed::" + soundSeconds);

                                        try {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                        }catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }



                                        // Sound names are matched without regard to case; an
                                        // unknown name leaves the released player in place, and
                                        // starting it fails.
                                        if (dbBeanArrayList.get(beanIndex).getSoundName().equalsIgnoreCase("Warning")) {

                                            mediaPlayer = MediaPlayer.create(SplashActivity.this, R.raw.barking);
                                        } else
                                            if (dbBeanArrayList.get(beanIndex).getSoundName().equalsIgnoreCase("Beep")) {
                                            mediaPlayer = MediaPlayer.create(SplashActivity.this, R.raw.beep);
                                        } else
                                            if (dbBeanArrayList.get(beanIndex).getSoundName().equalsIgnoreCase("Game")) {
                                            mediaPlayer = MediaPlayer.create(SplashActivity.this, R.raw.game);
                                        } else
                                            if (dbBeanArrayList.get(beanIndex).getSoundName().equalsIgnoreCase("Sweep")) {
                                            mediaPlayer = MediaPlayer.create(SplashActivity.this, R.raw.sweep);
                                        } else
                                            if (dbBeanArrayList.get(beanIndex).getSoundName().equalsIgnoreCase("Whistle")) {
                                            mediaPlayer = MediaPlayer.create(SplashActivity.this, R.raw.whistle);
                                        }

                                        try {
                                            mediaPlayer.start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        System.out.println("inCoundDown::");

                                    }

                                    // Stops and releases the last player, so no sound continues
                                    // after the countdown ends.
                                    @Override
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
                                }.start();

                                // Marking the limit as played keeps later calls from restarting
                                // the sound while the speed stays above it.
                                dbBeanArrayList.get(i).setPlaySound("false");


                            }

                        }


                        // This is the opposite case to the check above, so exactly one of the two
                        // runs. At 60 with a limit of 60, the flag is set back to "true", so the
                        // next time the speed goes above the limit the alarm sounds again.
                        if (Integer.parseInt(filtSpeed) <= Integer.parseInt(courseSpeed)) {
                            dbBeanArrayList.get(i).setPlaySound("true");

                            System.out.println("filtSpeed222:: " + filtSpeed + " courseSpeed222:: " + courseSpeed);


                        }

                    } else {
                        System.out.println("not_for_mph::");
                    }
                }


                System.out.println("Add Limit:: " + dbBeanArrayList.get(i).getSpeedValue()
                        + " type of Speed:: " + dbBeanArrayList.get(i).getSpeedValue()
                        + " sound Name:: " + dbBeanArrayList.get(i).getSoundDuration());

            }

        }

        try {
            System.out.println("sizeHERE1:: " + dbBeanArrayList.size());
        } catch (Exception t) {
            t.printStackTrace();
        }


    }


}
