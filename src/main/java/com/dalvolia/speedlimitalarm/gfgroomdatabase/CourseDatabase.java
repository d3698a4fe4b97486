/*
 * Keeps one Room database per process, built lazily on the first request; the synchronized
 * getInstance stops two threads from building two copies.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {CourseModal.class}, version = 1, exportSchema = false)
public abstract class CourseDatabase extends RoomDatabase {

    static CourseDatabase instance;

    public abstract Dao Dao();

    public static synchronized CourseDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the database does not hold on to the screen that
            // asked for it.
            instance = Room.databaseBuilder(context.getApplicationContext(), CourseDatabase.class, "course_database").build();
        }
        return instance;
    }
}
