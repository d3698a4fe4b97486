/*
 * Carries four alarm values as strings so they can travel between screens as one Serializable
 * intent extra; id is text here, unlike the int key of the stored row, and only id and
 * courseDescription can be read back.
 */
package com.dalvolia.speedlimitalarm.gfgroomdatabase;

import java.io.Serializable;

/**
 * A copy of one stored alarm that travels to the alarm form in an intent.
 */
public class CourseModelByMe implements Serializable {
    String id;
    String courseDescription;
    String checkActive;
    String soundDuration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setCheckActive(String checkActive) {
        this.checkActive = checkActive;
    }

    public void setSoundDuration(String soundDuration) {
        this.soundDuration = soundDuration;
    }
}
