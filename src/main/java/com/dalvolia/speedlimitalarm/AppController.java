package com.dalvolia.speedlimitalarm;

import android.app.Application;
import android.content.Context;

/**
 * The application; it hands its context to code that lives longer than one screen, such as the
 * alarm popup that HomeFragment builds.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Valid only after onCreate has set instance. It returns the application context, which
     * outlives any single screen.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
