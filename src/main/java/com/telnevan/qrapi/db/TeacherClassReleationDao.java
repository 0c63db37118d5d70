/*
 * Converts between TeacherClassReleation objects and rows of TEACHER_CLASS_RELEATION for
 * greenDAO's AbstractDao, which invokes these methods when inserting, loading and updating. The
 * Properties ordinals, the column order in createTable, the slots 1 to 3 in bindValues and the
 * cursor positions offset to offset+2 in readEntity all describe one layout and must change
 * together. The id serves as key: it stays unbound while null so SQLite assigns one, and
 * updateKeyAfterInsert then writes that value back.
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
 * DAO for table "TEACHER_CLASS_RELEATION".
*/
public class TeacherClassReleationDao extends AbstractDao<TeacherClassReleation, Long> {

    public static final String TABLENAME = "TEACHER_CLASS_RELEATION";

    /**
     * Properties of entity TeacherClassReleation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 here pairs with slot 1 in bindValues and with cursor position offset+0 in
         * readEntity. The other two columns shift the same way.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TeacherId = new Property(1, long.class, "teacherId", false, "TEACHER_ID");
        public final static Property ClassId = new Property(2, long.class, "classId", false, "CLASS_ID");
    }


    public TeacherClassReleationDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherClassReleationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) emits CREATE TABLE IF NOT EXISTS
        // "TEACHER_CLASS_RELEATION" (...), which is harmless to repeat. With false, a second call
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_CLASS_RELEATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 1: teacherId
                "\"CLASS_ID\" INTEGER NOT NULL );"); // 2: classId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_CLASS_RELEATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherClassReleation entity) {
        // Bindings are cleared first so a reused statement cannot carry over the previous entity's
        // id when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 unbound keeps it NULL, and SQLite then assigns the next AUTOINCREMENT row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTeacherId());
        stmt.bindLong(3, entity.getClassId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherClassReleation entity) {
        // Mirrors the DatabaseStatement overload slot for slot, so both paths write identical
        // rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTeacherId());
        stmt.bindLong(3, entity.getClassId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeacherClassReleation readEntity(Cursor cursor, int offset) {
        // Reads from offset onward so the entity can be loaded from a row that holds other tables'
        // columns first. For example, offset 3 reads columns 3, 4 and 5.
        TeacherClassReleation entity = new TeacherClassReleation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // teacherId
            cursor.getLong(offset + 2) // classId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeacherClassReleation entity, int offset) {
        // Refills an existing object in place, with the same positions and the same null rule for
        // _id as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeacherId(cursor.getLong(offset + 1));
        entity.setClassId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TeacherClassReleation entity, long rowId) {
        // Example: when SQLite assigns row id 12, the entity's id becomes 12 and hasKey returns
        // true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeacherClassReleation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TeacherClassReleation entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
