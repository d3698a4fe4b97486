/*
 * Serializable holder for one speed-limit alarm, with every value kept as a String, including
 * numbers and flags. SplashActivity fills it from a stored row and reads it back to decide whether
 * to play a sound.
 */
package com.dalvolia.speedlimitalarm.beans;

import java.io.Serializable;

public class DbBean implements Serializable {


    /**
     * Text form of the stored row's numeric id; used to carry the play flag from one build to the
     * next.
     */
    String id;
    /**
     * "1" marks the limit as active in SplashActivity's check.
     */
    String activeCheck;
    /**
     * Speed unit, compared with "km/h" without regard to case.
     */
    String kmMpH;
    /**
     * "true" or "false"; "false" means the sound already played and waits for the speed to return
     * to the limit.
     */
    String PlaySound;
    /**
     * Speed limit as a whole-number string.
     */
    String SpeedValue;
    String SoundName;
    /**
     * Sound length in whole seconds.
     */
    String SoundDuration;
    String bothInc;
    String bothDec;
    public String getBothDec() {
        return bothDec;
    }

    public void setBothDec(String bothDec) {
        this.bothDec = bothDec;
    }

    public String getBothInc() {
        return bothInc;
    }

    public void setBothInc(String bothInc) {
        this.bothInc = bothInc;
    }

    public String getPlaySound() {
        return PlaySound;
    }

    public void setPlaySound(String playSound) {
        PlaySound = playSound;
    }


    public String getKmMpH() {
        return kmMpH;
    }

    public void setKmMpH(String kmMpH) {
        this.kmMpH = kmMpH;
    }

    public String getSpeedValue() {
        return SpeedValue;
    }

    public void setSpeedValue(String speedValue) {
        SpeedValue = speedValue;
    }

    public String getSoundName() {
        return SoundName;
    }

    public void setSoundName(String soundName) {
        SoundName = soundName;
    }

    public String getSoundDuration() {
        return SoundDuration;
    }

    public void setSoundDuration(String soundDuration) {
        SoundDuration = soundDuration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActiveCheck() {
        return activeCheck;
    }

    public void setActiveCheck(String activeCheck) {
        this.activeCheck = activeCheck;
    }
}
