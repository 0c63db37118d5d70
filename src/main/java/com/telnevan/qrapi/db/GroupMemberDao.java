/*
 * Maps GroupMember objects to rows of GROUP_MEMBER, whose _id column is an autoincrementing
 * INTEGER key. The entity's nullable Long id lets SQLite choose the key on insert, and
 * updateKeyAfterInsert then copies that key back into the object. bindValues writes the 14 fields
 * to slots 1 to 14, and readEntity reads them from cursor columns offset+0 to offset+13. Both
 * bindValues overloads and both readEntity methods must agree with Properties and createTable on
 * column order.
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
 * DAO for table "GROUP_MEMBER".
*/
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * This must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as Long.class because the id may be null until an insert assigns it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Identify = new Property(8, String.class, "identify", false, "IDENTIFY");
        public final static Property StudentName = new Property(9, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property Relation = new Property(10, String.class, "relation", false, "RELATION");
        public final static Property SubjectName = new Property(11, String.class, "subjectName", false, "SUBJECT_NAME");
        /**
         * The two int flags have ordinals 12 and 13, so they are bound at slots 13 and 14 and read
         * from offset+12 and offset+13.
         */
        public final static Property IsMaster = new Property(12, int.class, "isMaster", false, "IS_MASTER");
        public final static Property WhetLord = new Property(13, int.class, "whetLord", false, "WHET_LORD");
    }


    public GroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-larger ids and not reuse the id of a deleted
        // row; for example, after rows 1 to 3 exist and row 3 is deleted, the next insert gets 4.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"UUID\" TEXT ," + // 2: uuid
                "\"NAME\" TEXT ," + // 3: name
                "\"USER_NAME\" TEXT ," + // 4: userName
                "\"NICK_NAME\" TEXT ," + // 5: nickName
                "\"ICON\" TEXT ," + // 6: icon
                "\"PHONE\" TEXT ," + // 7: phone
                "\"IDENTIFY\" TEXT ," + // 8: identify
                "\"STUDENT_NAME\" TEXT ," + // 9: studentName
                "\"RELATION\" TEXT ," + // 10: relation
                "\"SUBJECT_NAME\" TEXT ," + // 11: subjectName
                "\"IS_MASTER\" INTEGER NOT NULL ," + // 12: isMaster
                "\"WHET_LORD\" INTEGER NOT NULL );"); // 13: whetLord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // The statement may be reused, so bindings are cleared first; otherwise a field that is
        // null now would keep the previous member's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, and SQLite then assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each text field is bound only when it is non-null, so null fields are stored as NULL,
        // not as empty text.
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(9, identify);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(10, studentName);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(11, relation);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(12, subjectName);
        }
        // The two ints are always bound, since a primitive can't be null and the columns are NOT
        // NULL.
        stmt.bindLong(13, entity.getIsMaster());
        stmt.bindLong(14, entity.getWhetLord());
    }

    /**
     * Same slot order as the overload above, for Android's own statement type. A change to one
     * must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(9, identify);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(10, studentName);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(11, relation);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(12, subjectName);
        }
        stmt.bindLong(13, entity.getIsMaster());
        stmt.bindLong(14, entity.getWhetLord());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the offset, so this works when the member's columns start partway
        // through a wider cursor, and it is null only if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // With offset 0, column 7 becomes phone and column 12 becomes isMaster. Every text column
        // maps NULL to null, while the two ints come from getInt directly.
        GroupMember entity = new GroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // identify
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // studentName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // relation
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subjectName
            cursor.getInt(offset + 12), // isMaster
            cursor.getInt(offset + 13) // whetLord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Reloads every field of an existing object, including setting the id back to null if that
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdentify(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStudentName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubjectName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsMaster(cursor.getInt(offset + 12));
        entity.setWhetLord(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Copies SQLite's new row id into the entity. For example, inserting with a null id that
        // SQLite assigns 5 leaves getId() returning 5, so later updates and deletes target row 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupMember entity) {
        // A null entity gives a null key, and so does a member not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupMember entity) {
        // True only once the id is set, by the caller or by an insert. Unlike getKey, this needs a
        // non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets an inserted member be updated in place through its id.
        return true;
    }
    
}
