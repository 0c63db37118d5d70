/*
 * Creates the greenDAO SQLite schema for twelve entity tables and produces DaoSession objects that
 * work on it. The constructor registers each DAO class with the base class, which keeps a per-DAO
 * configuration in daoConfigMap; newSession passes that map to DaoSession, which looks up every
 * DAO in it. OpenHelper creates all tables on first open, and DevOpenHelper handles a version
 * change by dropping and recreating them. createAllTables, dropAllTables and the constructor list
 * the same twelve DAOs, and a DAO added to one of these lists must be added to all three.
 */
package com.telnevan.qrapi.been;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnevan.qrapi.db.CoursePlayDao;
import com.telnevan.qrapi.db.GroupDao;
import com.telnevan.qrapi.db.GroupMemberDao;
import com.telnevan.qrapi.db.ParentChildReleationDao;
import com.telnevan.qrapi.db.TeacherClassReleationDao;
import com.telnevan.qrapi.db.UUIDGroupReleationDao;
import com.telnevan.qrapi.db.UserProfileDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 18): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. When an installed database has a lower
     * number, onUpgrade runs, and in DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 18;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creation fails if the table is already there.
        ChildDao.createTable(db, ifNotExists);
        TeacherClassDao.createTable(db, ifNotExists);
        ParentDao.createTable(db, ifNotExists);
        UserBaseInfoDao.createTable(db, ifNotExists);
        TeacherDao.createTable(db, ifNotExists);
        UUIDGroupReleationDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        ParentChildReleationDao.createTable(db, ifNotExists);
        CoursePlayDao.createTable(db, ifNotExists);
        TeacherClassReleationDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChildDao.dropTable(db, ifExists);
        TeacherClassDao.dropTable(db, ifExists);
        ParentDao.dropTable(db, ifExists);
        UserBaseInfoDao.dropTable(db, ifExists);
        TeacherDao.dropTable(db, ifExists);
        UUIDGroupReleationDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        UserProfileDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        ParentChildReleationDao.dropTable(db, ifExists);
        CoursePlayDao.dropTable(db, ifExists);
        TeacherClassReleationDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so after a
        // schema bump every stored row is gone before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps the raw SQLiteDatabase so that both constructors run the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass puts that DAO's config into daoConfigMap. DaoSession calls
        // get(...).clone() on all twelve keys, so a DAO left out here makes session creation throw
        // NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChildDao.class);
        registerDaoClass(TeacherClassDao.class);
        registerDaoClass(ParentDao.class);
        registerDaoClass(UserBaseInfoDao.class);
        registerDaoClass(TeacherDao.class);
        registerDaoClass(UUIDGroupReleationDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(ParentChildReleationDao.class);
        registerDaoClass(CoursePlayDao.class);
        registerDaoClass(TeacherClassReleationDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default scope is Session, so loading the same key twice in one session returns the
        // same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)} - 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true means a table absent from the old version does not stop
            // the upgrade; onCreate then rebuilds every table empty. Going from version 17 to 18,
            // for example, discards every row in all twelve tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
