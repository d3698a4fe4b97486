/*
 * Room generates the implementation: insert adds a row, update and delete match rows by primary
 * key, and getAllCourses returns a live list in id order that refreshes after each write.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@androidx.room.Dao
public interface Dao {

    @Insert
    void insert(CourseModal model);

    @Update
    void update(CourseModal model);

    @Delete
    void delete(CourseModal model);

    @Query("SELECT * FROM course_table ORDER BY id ASC")
    LiveData<List<CourseModal>> getAllCourses();
}
