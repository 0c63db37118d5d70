/*
 * Maps Child objects to rows of the SQLite table CHILD through greenDAO's AbstractDao, keyed by
 * the long id. Writing binds each field to a 1-based statement slot one above its Properties
 * ordinal, and reading takes each field from cursor column offset plus that ordinal. Properties,
 * the CREATE TABLE column list, both bindValues methods and both readEntity methods must therefore
 * keep one shared order. A null string is left unbound; the long and int fields are always bound
 * and are NOT NULL in the table.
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
 * DAO for table "CHILD".
*/
public class ChildDao extends AbstractDao<Child, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CHILD";

    /**
     * Properties of entity Child.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key (true); its column is _id, the name Android's
         * cursor adapters expect.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property BirthDay = new Property(5, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property SchoolNumber = new Property(6, String.class, "schoolNumber", false, "SCHOOL_NUMBER");
        public final static Property Relation = new Property(7, String.class, "relation", false, "RELATION");
        public final static Property ParentStudentRelationId = new Property(8, long.class, "parentStudentRelationId", false, "PARENT_STUDENT_RELATION_ID");
        public final static Property ClassId = new Property(9, int.class, "classId", false, "CLASS_ID");
        public final static Property GradeName = new Property(10, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property ClassName = new Property(11, String.class, "className", false, "CLASS_NAME");
        public final static Property OwnerSchoolId = new Property(12, long.class, "ownerSchoolId", false, "OWNER_SCHOOL_ID");
        public final static Property SchoolName = new Property(13, String.class, "schoolName", false, "SCHOOL_NAME");
    }


    public ChildDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form passes the DaoSession to the base class; the single-argument form works without a
     * session.
     */
    public ChildDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " separates it from the quoted table name. When
        // this is false, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the rowid, so a plain insert of an
        // id that is already present fails on the key rather than adding a second row.
        db.execSQL("CREATE TABLE " + constraint + "\"CHILD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UUID\" TEXT ," + // 1: uuid
                "\"NAME\" TEXT ," + // 2: name
                "\"ICON\" TEXT ," + // 3: icon
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"BIRTH_DAY\" TEXT ," + // 5: birthDay
                "\"SCHOOL_NUMBER\" TEXT ," + // 6: schoolNumber
                "\"RELATION\" TEXT ," + // 7: relation
                "\"PARENT_STUDENT_RELATION_ID\" INTEGER NOT NULL ," + // 8: parentStudentRelationId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 9: classId
                "\"GRADE_NAME\" TEXT ," + // 10: gradeName
                "\"CLASS_NAME\" TEXT ," + // 11: className
                "\"OWNER_SCHOOL_ID\" INTEGER NOT NULL ," + // 12: ownerSchoolId
                "\"SCHOOL_NAME\" TEXT );"); // 13: schoolName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHILD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Child entity) {
        // Clearing first means a null string leaves its slot unbound, which SQLite stores as NULL;
        // without the clear, a reused statement would keep the previous Child's value in that
        // slot.
        stmt.clearBindings();
        // Slots are 1-based, so each field binds at its ordinal plus one; for example, id (ordinal
        // 0) goes to slot 1 and schoolName (ordinal 13) to slot 14.
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        // sex is an int but is bound with bindLong, which widens it; readEntity narrows it back
        // with getInt.
        stmt.bindLong(5, entity.getSex());
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(6, birthDay);
        }
 
        String schoolNumber = entity.getSchoolNumber();
        if (schoolNumber != null) {
            stmt.bindString(7, schoolNumber);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(8, relation);
        }
        stmt.bindLong(9, entity.getParentStudentRelationId());
        stmt.bindLong(10, entity.getClassId());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(11, gradeName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(12, className);
        }
        stmt.bindLong(13, entity.getOwnerSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(14, schoolName);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement version above, for Android's
     * SQLiteStatement, so a change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Child entity) {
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
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getSex());
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(6, birthDay);
        }
 
        String schoolNumber = entity.getSchoolNumber();
        if (schoolNumber != null) {
            stmt.bindString(7, schoolNumber);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(8, relation);
        }
        stmt.bindLong(9, entity.getParentStudentRelationId());
        stmt.bindLong(10, entity.getClassId());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(11, gradeName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(12, className);
        }
        stmt.bindLong(13, entity.getOwnerSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(14, schoolName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id value at column offset + 0; the offset lets the entity's columns
        // start anywhere in a wider cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Child readEntity(Cursor cursor, int offset) {
        // Nullable text columns go through isNull so that a NULL becomes null; getLong and getInt
        // are called directly because those columns are NOT NULL.
        Child entity = new Child( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // schoolNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // relation
            cursor.getLong(offset + 8), // parentStudentRelationId
            cursor.getInt(offset + 9), // classId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gradeName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // className
            cursor.getLong(offset + 12), // ownerSchoolId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // schoolName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Child entity, int offset) {
        // Fills an existing Child in place, using the same offsets as the constructor form; flag
        // is left untouched.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchoolNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRelation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentStudentRelationId(cursor.getLong(offset + 8));
        entity.setClassId(cursor.getInt(offset + 9));
        entity.setGradeName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOwnerSchoolId(cursor.getLong(offset + 12));
        entity.setSchoolName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Child entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id equals the bound id; inserting id 42
        // returns 42, and this line writes back the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Child entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so an unset id
        // appears as key 0 and never as null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Child entity) {
        // Throws on every call: with a primitive long id, a Child always holds some key, so there
        // is no "has no key yet" state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
