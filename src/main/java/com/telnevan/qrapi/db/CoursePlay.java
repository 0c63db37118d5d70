/*
 * Records, for each course, the id and title of the item played most recently, as one row of
 * COURSE_PLAY keyed by the course id. CoursePlayDao moves it between the table and this object.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 课程最近播放的课件
 */
public class CoursePlay {
    /**
     * The key is set by the caller before an insert; its column is TEXT NOT NULL.
     */
    @Id(autoincrement = false)
    @Property(nameInDb = "COURSE_ID")
    private String courseId;

    /**
     * Both fields below may be null, because their columns allow NULL.
     */
    @Property(nameInDb = "PLAYING_ID")
    private String playingId;

    @Property(nameInDb = "TITLE")
    private String title;

    @Keep
    public CoursePlay() {
    }

    /**
     * Arguments go in column order, courseId, playingId, title, which is the order in which
     * CoursePlayDao.readEntity passes the cursor values.
     */
    @Keep
    public CoursePlay(String courseId, String playingId, String title) {
        this.courseId = courseId;
        this.playingId = playingId;
        this.title = title;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPlayingId() {
        return this.playingId;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
