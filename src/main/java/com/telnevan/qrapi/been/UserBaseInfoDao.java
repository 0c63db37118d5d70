/*
 * Maps UserBaseInfo to and from the USER_BASE_INFO SQLite table for greenDAO. createTable and
 * dropTable manage the table itself. The two bindValues methods copy an entity into a prepared
 * statement for writing, and the two readEntity methods copy a cursor row back into an entity.
 * Every path uses the same column order: ordinal 0 to 10 in Properties, index 1 to 11 in
 * statements and offset + 0 to offset + 10 in cursors, so all three must change together. The
 * table has no primary key, and the key methods return null or false.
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
 * DAO for table "USER_BASE_INFO".
*/
public class UserBaseInfoDao extends AbstractDao<UserBaseInfo, Void> {

    public static final String TABLENAME = "USER_BASE_INFO";

    /**
     * Properties of entity UserBaseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, matching the cursor offset in readEntity
         * and one less than the statement index in bindValues; the fourth, false, marks that this
         * column is not the primary key.
         */
        public final static Property Account = new Property(0, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property BirthDay = new Property(5, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property IdCardName = new Property(7, String.class, "idCardName", false, "ID_CARD_NAME");
        public final static Property IsAuth = new Property(8, String.class, "isAuth", false, "IS_AUTH");
        public final static Property IsAccountModified = new Property(9, String.class, "isAccountModified", false, "IS_ACCOUNT_MODIFIED");
        /**
         * Declared as int.class to match the NOT NULL INTEGER column; the other ten are text.
         */
        public final static Property ExamTeacherStatus = new Property(10, int.class, "examTeacherStatus", false, "EXAM_TEACHER_STATUS");
    }


    public UserBaseInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserBaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "USER_BASE_INFO" (...),
        // so running it on a database that already has the table does nothing; with false, SQLite
        // raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BASE_INFO\" (" + //
                "\"ACCOUNT\" TEXT ," + // 0: account
                "\"NAME\" TEXT ," + // 1: name
                "\"USER_NAME\" TEXT ," + // 2: userName
                "\"ICON\" TEXT ," + // 3: icon
                "\"SEX\" TEXT ," + // 4: sex
                "\"BIRTH_DAY\" TEXT ," + // 5: birthDay
                "\"PHONE\" TEXT ," + // 6: phone
                "\"ID_CARD_NAME\" TEXT ," + // 7: idCardName
                "\"IS_AUTH\" TEXT ," + // 8: isAuth
                "\"IS_ACCOUNT_MODIFIED\" TEXT ," + // 9: isAccountModified
                "\"EXAM_TEACHER_STATUS\" INTEGER NOT NULL );"); // 10: examTeacherStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "USER_BASE_INFO", which stays silent when the
        // table is missing; false makes SQLite fail on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BASE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBaseInfo entity) {
        // Clearing first matters because statements are reused: a null field is skipped below, and
        // without the clear it would keep the value bound for the previous entity instead of being
        // stored as NULL.
        stmt.clearBindings();
 
        // Each text field is bound only when it is not null, at its column's 1-based index, so a
        // null field is left unbound and is written as NULL.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(6, birthDay);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String idCardName = entity.getIdCardName();
        if (idCardName != null) {
            stmt.bindString(8, idCardName);
        }
 
        String isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindString(9, isAuth);
        }
 
        String isAccountModified = entity.getIsAccountModified();
        if (isAccountModified != null) {
            stmt.bindString(10, isAccountModified);
        }
        // Always bound, since the int cannot be null and the column is NOT NULL.
        stmt.bindLong(11, entity.getExamTeacherStatus());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for the Android SQLiteStatement
     * path; the two must be kept identical, or rows written through one path would differ from
     * those written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBaseInfo entity) {
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(6, birthDay);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String idCardName = entity.getIdCardName();
        if (idCardName != null) {
            stmt.bindString(8, idCardName);
        }
 
        String isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindString(9, isAuth);
        }
 
        String isAccountModified = entity.getIsAccountModified();
        if (isAccountModified != null) {
            stmt.bindString(10, isAccountModified);
        }
        stmt.bindLong(11, entity.getExamTeacherStatus());
    }

    /**
     * The entity has no key, so there is nothing to read and null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UserBaseInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset, which lets these columns sit after
        // other columns in a joined cursor; a NULL text column becomes null, so a NULL PHONE at
        // offset + 6 gives a null phone.
        UserBaseInfo entity = new UserBaseInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idCardName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isAuth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isAccountModified
            cursor.getInt(offset + 10) // examTeacherStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBaseInfo entity, int offset) {
        // Overwrites an existing entity in place, using the same column order as the constructor
        // form, so each field, including a null one, takes the row's value.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdCardName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAuth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAccountModified(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read with getInt and no null check, relying on the column being NOT NULL.
        entity.setExamTeacherStatus(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UserBaseInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserBaseInfo entity) {
        // No key field exists, so the key is always null and hasKey below always reports false.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserBaseInfo entity) {
        // No primary key
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
