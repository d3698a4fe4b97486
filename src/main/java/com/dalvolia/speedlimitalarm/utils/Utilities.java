package com.dalvolia.speedlimitalarm.utils;

/**
 * A changed preferences name would start every screen from empty settings.
 */
public class Utilities {
    /**
     * The one preferences file that every screen shares.
     */
    public static final String SHARED_PREFERENCES_NAME = "SpeedLimitAlarmPrefs";
}
