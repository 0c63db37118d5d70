/*
 * Keeps one process-wide greenDAO session for the database file named in the latest init call, and
 * hands out the DAOs for each table from that session. init must run before any getter: until then
 * daoSession is null, and every getter throws NullPointerException. Calling init again closes the
 * previous helper and points every getter at the new file.
 */
package com.telnevan.qrapi.db;

import android.content.Context;

import com.telnevan.qrapi.been.ChildDao;
import com.telnevan.qrapi.been.DaoMaster;
import com.telnevan.qrapi.been.DaoSession;
import com.telnevan.qrapi.been.ParentDao;
import com.telnevan.qrapi.been.TeacherClassDao;
import com.telnevan.qrapi.been.TeacherDao;

/**
 * 数据库管理：持有当前用户数据库的会话，供各处取得 DAO。
 */
public class DBManager {
    /**
     * Shared by all getters and replaced as a whole on each init.
     */
    private static DaoSession daoSession;
    /**
     * Kept only so that the next init can close this database.
     */
    private static DaoMaster.DevOpenHelper openHelper;

    /**
     * Opens (or creates) the database file with this name and starts a new session on it. A later
     * call switches every getter below to the new database.
     */
    public static void init(Context context, String dbName) {
        // The old database is closed first, so a DAO fetched before this call belongs to a closed
        // database. Fetch DAOs through the getters each time rather than holding them.
        if (openHelper != null) {
            openHelper.close();
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // The helper is stored only after the session has opened, so it always refers to the
        // database behind daoSession.
        openHelper = helper;
    }

    /**
     * Every getter just asks the current session, so each one reflects the latest init.
     */
    public static UserProfileDao getUserProfileDao() {
        return daoSession.getUserProfileDao();
    }

    public static ParentDao getParentDao() {
        return daoSession.getParentDao();
    }

    public static TeacherDao getTeacherDao() {
        return daoSession.getTeacherDao();
    }

    public static ChildDao getStudentDao() {
        return daoSession.getChildDao();
    }

    public static TeacherClassDao getTeacherClassDao() {
        return daoSession.getTeacherClassDao();
    }

    public static ParentChildReleationDao getParentChildReleationDao() {
        return daoSession.getParentChildReleationDao();
    }

    public static TeacherClassReleationDao getTeacherClassReleationDao() {
        return daoSession.getTeacherClassReleationDao();
    }

    public static GroupDao getGroupDao() {
        return daoSession.getGroupDao();
    }

    public static GroupMemberDao getGroupMemberDao() {
        return daoSession.getGroupMemberDao();
    }

    public static UUIDGroupReleationDao getUUIDGroupReleationDao() {
        return daoSession.getUUIDGroupReleationDao();
    }

    public static CoursePlayDao getCoursePlayDao() {
        return daoSession.getCoursePlayDao();
    }
}
