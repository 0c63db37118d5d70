/*
 * Maps UserProfile objects to rows of the USER_PROFILE table for greenDAO, keyed by the string
 * uuid. The static createTable and dropTable manage the schema. On writes the base class calls
 * bindValues to put the fields into statement parameters 1 to 14, and on reads it calls readKey
 * and readEntity to turn cursor columns offset to offset+13 back into an object. The Properties
 * indices, the createTable column list, the bind positions and the cursor offsets all follow one
 * order, so a column that is added or moved must change in all four together.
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
 * DAO for table "USER_PROFILE".
*/
public class UserProfileDao extends AbstractDao<UserProfile, String> {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives column index, Java type, field name, primary-key flag and column
         * name; only Uuid is flagged as key, and each index equals the cursor offset used for that
         * column in readEntity.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property SelectClientType = new Property(1, int.class, "selectClientType", false, "SELECT_CLIENT_TYPE");
        public final static Property HasTipChangeIdentityToTeacher = new Property(2, boolean.class, "hasTipChangeIdentityToTeacher", false, "HAS_TIP_CHANGE_IDENTITY_TO_TEACHER");
        public final static Property HasTipChangeIdenttiyToParent = new Property(3, boolean.class, "hasTipChangeIdenttiyToParent", false, "HAS_TIP_CHANGE_IDENTTIY_TO_PARENT");
        public final static Property SelectedChildId = new Property(4, long.class, "selectedChildId", false, "SELECTED_CHILD_ID");
        public final static Property IsParentGuster = new Property(5, boolean.class, "isParentGuster", false, "IS_PARENT_GUSTER");
        public final static Property IsTeacherGuster = new Property(6, boolean.class, "isTeacherGuster", false, "IS_TEACHER_GUSTER");
        public final static Property IsNewUser = new Property(7, boolean.class, "isNewUser", false, "IS_NEW_USER");
        public final static Property TeacherId = new Property(8, long.class, "teacherId", false, "TEACHER_ID");
        public final static Property ParentId = new Property(9, long.class, "parentId", false, "PARENT_ID");
        public final static Property NeedTipParentIdentityRemoved = new Property(10, boolean.class, "needTipParentIdentityRemoved", false, "NEED_TIP_PARENT_IDENTITY_REMOVED");
        public final static Property NeedTipTeacherIdentityRemoved = new Property(11, boolean.class, "needTipTeacherIdentityRemoved", false, "NEED_TIP_TEACHER_IDENTITY_REMOVED");
        public final static Property NeedTipParentIdentityAdd = new Property(12, boolean.class, "needTipParentIdentityAdd", false, "NEED_TIP_PARENT_IDENTITY_ADD");
        public final static Property NeedTipTeacherIdentityAdd = new Property(13, boolean.class, "needTipTeacherIdentityAdd", false, "NEED_TIP_TEACHER_IDENTITY_ADD");
    }


    public UserProfileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class; the one-argument form leaves it out.
     */
    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "USER_PROFILE"
        // (...), so running it where the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but UUID is INTEGER NOT NULL with no default: flags are stored as 1 or 0
        // and ids as longs.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"SELECT_CLIENT_TYPE\" INTEGER NOT NULL ," + // 1: selectClientType
                "\"HAS_TIP_CHANGE_IDENTITY_TO_TEACHER\" INTEGER NOT NULL ," + // 2: hasTipChangeIdentityToTeacher
                "\"HAS_TIP_CHANGE_IDENTTIY_TO_PARENT\" INTEGER NOT NULL ," + // 3: hasTipChangeIdenttiyToParent
                "\"SELECTED_CHILD_ID\" INTEGER NOT NULL ," + // 4: selectedChildId
                "\"IS_PARENT_GUSTER\" INTEGER NOT NULL ," + // 5: isParentGuster
                "\"IS_TEACHER_GUSTER\" INTEGER NOT NULL ," + // 6: isTeacherGuster
                "\"IS_NEW_USER\" INTEGER NOT NULL ," + // 7: isNewUser
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 8: teacherId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 9: parentId
                "\"NEED_TIP_PARENT_IDENTITY_REMOVED\" INTEGER NOT NULL ," + // 10: needTipParentIdentityRemoved
                "\"NEED_TIP_TEACHER_IDENTITY_REMOVED\" INTEGER NOT NULL ," + // 11: needTipTeacherIdentityRemoved
                "\"NEED_TIP_PARENT_IDENTITY_ADD\" INTEGER NOT NULL ," + // 12: needTipParentIdentityAdd
                "\"NEED_TIP_TEACHER_IDENTITY_ADD\" INTEGER NOT NULL );"); // 13: needTipTeacherIdentityAdd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROFILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // Clearing first means a parameter left unbound below, such as position 1 when uuid is
        // null, goes as NULL instead of keeping a value bound earlier; the NOT NULL key column
        // then rejects that row.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getSelectClientType());
        // Flags go in as 1 or 0. Statement positions start at 1, so column index n binds at
        // position n+1; for example, selectedChildId is index 4 and position 5.
        stmt.bindLong(3, entity.getHasTipChangeIdentityToTeacher() ? 1L: 0L);
        stmt.bindLong(4, entity.getHasTipChangeIdenttiyToParent() ? 1L: 0L);
        stmt.bindLong(5, entity.getSelectedChildId());
        stmt.bindLong(6, entity.getIsParentGuster() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsTeacherGuster() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNewUser() ? 1L: 0L);
        stmt.bindLong(9, entity.getTeacherId());
        stmt.bindLong(10, entity.getParentId());
        stmt.bindLong(11, entity.getNeedTipParentIdentityRemoved() ? 1L: 0L);
        stmt.bindLong(12, entity.getNeedTipTeacherIdentityRemoved() ? 1L: 0L);
        stmt.bindLong(13, entity.getNeedTipParentIdentityAdd() ? 1L: 0L);
        stmt.bindLong(14, entity.getNeedTipTeacherIdentityAdd() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Same bindings as the DatabaseStatement version above, for the platform SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getSelectClientType());
        stmt.bindLong(3, entity.getHasTipChangeIdentityToTeacher() ? 1L: 0L);
        stmt.bindLong(4, entity.getHasTipChangeIdenttiyToParent() ? 1L: 0L);
        stmt.bindLong(5, entity.getSelectedChildId());
        stmt.bindLong(6, entity.getIsParentGuster() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsTeacherGuster() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNewUser() ? 1L: 0L);
        stmt.bindLong(9, entity.getTeacherId());
        stmt.bindLong(10, entity.getParentId());
        stmt.bindLong(11, entity.getNeedTipParentIdentityRemoved() ? 1L: 0L);
        stmt.bindLong(12, entity.getNeedTipTeacherIdentityRemoved() ? 1L: 0L);
        stmt.bindLong(13, entity.getNeedTipParentIdentityAdd() ? 1L: 0L);
        stmt.bindLong(14, entity.getNeedTipTeacherIdentityAdd() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice starting at offset; a NULL there yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Arguments follow the full constructor's order, which is column order 0 to 13. Flag
        // columns are read as shorts and any nonzero value counts as true, so a stored 1 gives
        // true and 0 gives false.
        UserProfile entity = new UserProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getInt(offset + 1), // selectClientType
            cursor.getShort(offset + 2) != 0, // hasTipChangeIdentityToTeacher
            cursor.getShort(offset + 3) != 0, // hasTipChangeIdenttiyToParent
            cursor.getLong(offset + 4), // selectedChildId
            cursor.getShort(offset + 5) != 0, // isParentGuster
            cursor.getShort(offset + 6) != 0, // isTeacherGuster
            cursor.getShort(offset + 7) != 0, // isNewUser
            cursor.getLong(offset + 8), // teacherId
            cursor.getLong(offset + 9), // parentId
            cursor.getShort(offset + 10) != 0, // needTipParentIdentityRemoved
            cursor.getShort(offset + 11) != 0, // needTipTeacherIdentityRemoved
            cursor.getShort(offset + 12) != 0, // needTipParentIdentityAdd
            cursor.getShort(offset + 13) != 0 // needTipTeacherIdentityAdd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Overwrites all 14 fields of an existing object in place, so none of its earlier state
        // survives.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSelectClientType(cursor.getInt(offset + 1));
        entity.setHasTipChangeIdentityToTeacher(cursor.getShort(offset + 2) != 0);
        entity.setHasTipChangeIdenttiyToParent(cursor.getShort(offset + 3) != 0);
        entity.setSelectedChildId(cursor.getLong(offset + 4));
        entity.setIsParentGuster(cursor.getShort(offset + 5) != 0);
        entity.setIsTeacherGuster(cursor.getShort(offset + 6) != 0);
        entity.setIsNewUser(cursor.getShort(offset + 7) != 0);
        entity.setTeacherId(cursor.getLong(offset + 8));
        entity.setParentId(cursor.getLong(offset + 9));
        entity.setNeedTipParentIdentityRemoved(cursor.getShort(offset + 10) != 0);
        entity.setNeedTipTeacherIdentityRemoved(cursor.getShort(offset + 11) != 0);
        entity.setNeedTipParentIdentityAdd(cursor.getShort(offset + 12) != 0);
        entity.setNeedTipTeacherIdentityAdd(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserProfile entity, long rowId) {
        // rowId is ignored because the key is the caller-set uuid, so the key after insert is
        // whatever the entity already holds.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserProfile entity) {
        // Returns null both for a null entity and for one without a uuid.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserProfile entity) {
        // Unlike getKey, this does not check the entity for null, so a null argument throws
        // NullPointerException.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
