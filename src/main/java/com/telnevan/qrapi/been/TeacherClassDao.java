/*
 * Maps TeacherClass objects to rows of one SQLite table through greenDAO. The base AbstractDao
 * calls bindValues to write an entity into a prepared insert or update statement, and readEntity
 * to turn a cursor row back into an object. readKey and getKey supply the long primary key. Column
 * order is the contract shared by all of these: Properties ordinal n, CREATE TABLE column n, bind
 * index n + 1 and cursor column offset + n all name the same field. Adding or moving a column
 * means changing all four places together.
 */
package com.telnevan.qrapi.been;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_CLASS".
*/
public class TeacherClassDao extends AbstractDao<TeacherClass, Long> {

    public static final String TABLENAME = "TEACHER_CLASS";

    /**
     * Properties of entity TeacherClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property GradeName = new Property(1, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property SchoolName = new Property(3, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property SubName = new Property(4, String.class, "subName", false, "SUB_NAME");
        public final static Property Result = new Property(5, int.class, "result", false, "RESULT");
    }


    public TeacherClassDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "TEACHER_CLASS", so a
        // repeated call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_CLASS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GRADE_NAME\" TEXT ," + // 1: gradeName
                "\"CLASS_NAME\" TEXT ," + // 2: className
                "\"SCHOOL_NAME\" TEXT ," + // 3: schoolName
                "\"SUB_NAME\" TEXT ," + // 4: subName
                "\"RESULT\" INTEGER NOT NULL );"); // 5: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; true makes dropping a
        // missing table a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_CLASS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherClass entity) {
        // Clearing first matters because null strings are skipped below; without it a value left
        // on this reused statement from the previous entity would be written instead of NULL.
        stmt.clearBindings();
        // Bind slots are 1-based while Property ordinals are 0-based, so id (ordinal 0) goes to
        // slot 1 and result (ordinal 5) to slot 6.
        stmt.bindLong(1, entity.getId());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(2, gradeName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(4, schoolName);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(5, subName);
        }
        // result is a primitive int and is always bound, which satisfies the NOT NULL constraint
        // on RESULT.
        stmt.bindLong(6, entity.getResult());
    }

    /**
     * Same slot mapping as the DatabaseStatement overload, for the Android SQLiteStatement path;
     * the two must change in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherClass entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(2, gradeName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(4, schoolName);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(5, subName);
        }
        stmt.bindLong(6, entity.getResult());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeacherClass readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 6 id comes from
        // column 6 and result from column 11; null text columns are turned into Java null
        // explicitly.
        TeacherClass entity = new TeacherClass( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gradeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schoolName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subName
            cursor.getInt(offset + 5) // result
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeacherClass entity, int offset) {
        // Refills an existing instance through its setters with the same column mapping as the
        // constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGradeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResult(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TeacherClass entity, long rowId) {
        // Copies the row id SQLite reported for the insert onto the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeacherClass entity) {
        // A null entity gives a null key instead of an exception; otherwise the primitive id is
        // boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TeacherClass entity) {
        // Every call throws, since the id is a primitive long with no null state that could mean
        // "no key yet".
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities may be updated in place, as the setter-based
        // readEntity does.
        return true;
    }
    
}
