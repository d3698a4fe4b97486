/*
 * Room stores each instance as one row of course_table, with every value kept as text; callers
 * build a row through the constructor and Room fills in the id.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One speed alarm. courseName is the speed limit, courseDescription the sound name, courseDuration
 * the unit ("km/h" or "m/h"), soundDuration the alarm's seconds and checkActive "1" or "0".
 */
@Entity(tableName = "course_table")
public class CourseModal {

    /**
     * A new object carries id 0, which autoGenerate treats as unset, so insert assigns the next
     * id; update and delete find their row by this id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String courseName;
    private String courseDescription;
    private String courseDuration;
    private String soundDuration;
    private String checkActive;
    /**
     * playSound is set only by the constructor and has no getter or setter in this class.
     */
    String playSound;

    /**
     * For example, ("60", "Beep", "km/h", "3", "1", "true") describes an active alarm for a 60
     * km/h limit that plays Beep for 3 seconds.
     */
    public CourseModal(String courseName, String courseDescription, String courseDuration, String soundDuration, String checkActive, String playSound) {
        this.courseName = courseName;
        this.courseDescription = courseDescription;
        this.courseDuration = courseDuration;
        this.soundDuration = soundDuration;
        this.checkActive = checkActive;
        this.playSound = playSound;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(String soundDuration) {
        this.soundDuration = soundDuration;
    }

    public String getCheckActive() {
        return checkActive;
    }

    public void setCheckActive(String checkActive) {
        this.checkActive = checkActive;
    }
}
