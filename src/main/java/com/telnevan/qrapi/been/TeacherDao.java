/*
 * Maps Teacher objects to rows of one SQLite table through greenDAO, with the same write and read
 * paths as the other generated DAOs. bindValues copies the eleven fields into a prepared
 * statement. readEntity either builds a new Teacher from a cursor row or refills an existing one.
 * The long id is the primary key and is read back by readKey and set after insert by
 * updateKeyAfterInsert. Ten fields are text and nullable. Only id and ownerSchoolId are primitive
 * longs that are always written, so those two columns are the only NOT NULL ones.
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
 * DAO for table "TEACHER".
*/
public class TeacherDao extends AbstractDao<Teacher, Long> {

    public static final String TABLENAME = "TEACHER";

    /**
     * Properties of entity Teacher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here fixes three positions at once: the CREATE TABLE column, the bind slot
         * (ordinal + 1) and the cursor column (offset + ordinal).
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property BirthDay = new Property(7, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property Job = new Property(8, String.class, "job", false, "JOB");
        /**
         * ownerSchoolId is the only non-key long; ordinal 9 means bind slot 10 and cursor column
         * offset + 9, between the job and schoolName text columns.
         */
        public final static Property OwnerSchoolId = new Property(9, long.class, "ownerSchoolId", false, "OWNER_SCHOOL_ID");
        public final static Property SchoolName = new Property(10, String.class, "schoolName", false, "SCHOOL_NAME");
    }


    public TeacherDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if TEACHER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears only on _id and OWNER_SCHOOL_ID; the other nine text columns accept
        // NULL, which is what an unbound slot writes.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UUID\" TEXT ," + // 1: uuid
                "\"NAME\" TEXT ," + // 2: name
                "\"USER_NAME\" TEXT ," + // 3: userName
                "\"ICON\" TEXT ," + // 4: icon
                "\"PHONE\" TEXT ," + // 5: phone
                "\"SEX\" TEXT ," + // 6: sex
                "\"BIRTH_DAY\" TEXT ," + // 7: birthDay
                "\"JOB\" TEXT ," + // 8: job
                "\"OWNER_SCHOOL_ID\" INTEGER NOT NULL ," + // 9: ownerSchoolId
                "\"SCHOOL_NAME\" TEXT );"); // 10: schoolName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted as in createTable, so both refer to the same identifier.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Teacher entity) {
        // Clearing resets every slot to NULL, so a skipped null field below cannot inherit a value
        // bound for an earlier entity on this reused statement.
        stmt.clearBindings();
        // The primitive id is bound unconditionally into slot 1.
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(8, birthDay);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(9, job);
        }
        // The long is bound with no null check, so the column is never left NULL.
        stmt.bindLong(10, entity.getOwnerSchoolId());
 
        // schoolName is the last column, ordinal 10, and so bind slot 11.
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(11, schoolName);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot; any column change must be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Teacher entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(8, birthDay);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(9, job);
        }
        stmt.bindLong(10, entity.getOwnerSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(11, schoolName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block in the row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Teacher readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset: with offset 0, uuid comes from column 1 and schoolName
        // from column 10; each text column is checked with isNull so SQL NULL becomes Java null.
        Teacher entity = new Teacher( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // birthDay
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // job
            cursor.getLong(offset + 9), // ownerSchoolId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // schoolName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Teacher entity, int offset) {
        // Same column mapping as the constructing readEntity, applied through setters to an
        // instance that already exists.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthDay(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJob(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwnerSchoolId(cursor.getLong(offset + 9));
        entity.setSchoolName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Teacher entity, long rowId) {
        // Writes the SQLite row id back onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Teacher entity) {
        // Returns null for a null entity instead of throwing; otherwise boxes the primitive id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Teacher entity) {
        // Always throws, because a primitive long id has no null state that could signal a missing
        // key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing Teacher instances in place through their setters.
        return true;
    }
    
}
