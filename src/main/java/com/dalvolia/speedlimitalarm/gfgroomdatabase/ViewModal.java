/*
 * Screens observe the LiveData from getAllCourses, while insert, update and delete queue their Dao
 * call and return at once.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stored speed alarms for the screens; writes run in order on one background thread.
 */
public class ViewModal extends AndroidViewModel {

    /**
     * Static, so every ViewModal shares this one thread and writes from any screen run one after
     * another, in the order they were submitted.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final Dao dao;
    private final LiveData<List<CourseModal>> allCourses;

    public ViewModal(@NonNull Application application) {
        super(application);
        dao = CourseDatabase.getInstance(application).Dao();
        // The query is built once; Room runs it off the main thread, and only while the LiveData
        // has an active observer.
        allCourses = dao.getAllCourses();
    }

    public void insert(CourseModal model) {
        writer.execute(() -> dao.insert(model));
    }

    public void update(CourseModal model) {
        writer.execute(() -> dao.update(model));
    }

    public void delete(CourseModal model) {
        writer.execute(() -> dao.delete(model));
    }

    public LiveData<List<CourseModal>> getAllCourses() {
        return allCourses;
    }
}
