/*
 * Maps CoursePlay objects to rows of COURSE_PLAY, whose primary key is the text course id, so the
 * table holds at most one row per course. createTable and dropTable manage the schema. bindValues
 * writes an entity's three fields to statement slots 1 to 3, and readEntity reads them back from
 * cursor columns offset+0 to offset+2. The key methods give greenDAO the course id, which the
 * caller supplies; SQLite's row id is never used as the key.
 */
package com.telnevan.qrapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telnevan.qrapi.been.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_PLAY".
*/
public class CoursePlayDao extends AbstractDao<CoursePlay, String> {

    /**
     * This must stay equal to the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "COURSE_PLAY";

    /**
     * Properties of entity CoursePlay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the entity's cursor column offset and one less than its bind index. For
         * example, Title has ordinal 2, so it is bound at slot 3 and read from offset+2.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
        public final static Property PlayingId = new Property(1, String.class, "playingId", false, "PLAYING_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    }


    public CoursePlayDao(DaoConfig config) {
        super(config);
    }
    
    public CoursePlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "COURSE_PLAY" (...), so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_PLAY\" (" + //
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"PLAYING_ID\" TEXT ," + // 1: playingId
                "\"TITLE\" TEXT );"); // 2: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is already gone does nothing instead of
        // raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_PLAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoursePlay entity) {
        // The statement can be reused across entities, so bindings are cleared first. A null field
        // then leaves its slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        // An unbound courseId goes in as NULL, which the NOT NULL key column rejects, so an entity
        // without a course id can't be stored.
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        String playingId = entity.getPlayingId();
        if (playingId != null) {
            stmt.bindString(2, playingId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    /**
     * Same binding as the overload above, for Android's own statement type. Both must keep the
     * same slot order and change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoursePlay entity) {
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        String playingId = entity.getPlayingId();
        if (playingId != null) {
            stmt.bindString(2, playingId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is read at the offset, not at 0, because the row may start later in a
        // wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CoursePlay readEntity(Cursor cursor, int offset) {
        // Cursor columns offset+0, +1 and +2 feed the constructor in its own argument order. A SQL
        // NULL becomes a Java null, never an empty string.
        CoursePlay entity = new CoursePlay( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playingId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // title
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CoursePlay entity, int offset) {
        // Overwrites every field of an existing object from the row, including fields now NULL, so
        // stale values don't survive a reload.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPlayingId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CoursePlay entity, long rowId) {
        // The key is text that the caller set before the insert, so the numeric rowId is ignored
        // and the course id is returned unchanged.
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CoursePlay entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CoursePlay entity) {
        // Reports no key exactly when courseId is null. Unlike getKey, it dereferences the entity
        // and so needs a non-null argument.
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets rows be updated in place through their course id.
        return true;
    }
    
}
