/*
 * Static helpers that look up, insert and update CoursePlay rows through the DAO obtained from
 * DBManager on each call, keeping no state of their own.
 */
package com.telnevan.meschool.manager;

import com.telnevan.qrapi.db.CoursePlay;
import com.telnevan.qrapi.db.CoursePlayDao;
import com.telnevan.qrapi.db.DBManager;

public class CourseManager {
    /**
     * Returns null when no row has this course id, and fails if several rows share it.
     */
    public static CoursePlay getCoursePlayDao(int courseId) {
        return DBManager.getCoursePlayDao().queryBuilder().where(CoursePlayDao.Properties.CourseId.eq(courseId)).unique();
    }

    public static void insertCourseDao(CoursePlay item){
        DBManager.getCoursePlayDao().insert(item);
    }
    public static void updateCourseDao(CoursePlay item){
        DBManager.getCoursePlayDao().update(item);
    }
}
