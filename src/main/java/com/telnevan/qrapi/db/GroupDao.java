/*
 * Maps Group objects to rows of the GROUP table. Its primary key _id is an INTEGER column filled
 * from the entity's primitive long id. createTable and dropTable manage the schema. The two
 * bindValues overloads write the five fields to slots 1 to 5, and the readEntity methods read them
 * back from offset+0 to offset+4. Because the id can't be null, it is always bound, and hasKey
 * refuses to answer at all.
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
 * DAO for table "GROUP".
*/
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * GROUP is an SQL keyword, so every statement here writes the table name in double quotes;
     * left unquoted, it would not parse as a table name.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared with long.class, not Long.class, matching the entity's primitive id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property IsModifiedName = new Property(4, int.class, "isModifiedName", false, "IS_MODIFIED_NAME");
    }


    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false this runs CREATE TABLE "GROUP" (...), which fails if the table is
        // already there. Pass true to make the call repeatable.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"GROUP_NAME\" TEXT ," + // 2: groupName
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"IS_MODIFIED_NAME\" INTEGER NOT NULL );"); // 4: isModifiedName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        stmt.clearBindings();
        // The id is bound without a null check because a primitive long always has a value, 0 if
        // it was never set.
        stmt.bindLong(1, entity.getId());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        // Both ints are always bound, which keeps the NOT NULL columns satisfied.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getIsModifiedName());
    }

    /**
     * Same slot order as the overload above. Both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getIsModifiedName());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check: _id is NOT NULL, so every stored row has a key.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // The id and the two ints are read directly, and only the text columns can come back as
        // null.
        Group entity = new Group( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4) // isModifiedName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Overwrites every field of an existing object from the row, in the same column order.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setIsModifiedName(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's row id, so rowId equals the id that was bound.
        // Setting it keeps the entity and the row in step; for example, inserting id 42 yields
        // rowId 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Group entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed and never null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Group entity) {
        // A primitive id is never absent, so there is nothing to report here, and any call throws
        // UnsupportedOperationException. Use getKey instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets rows be updated in place by their id.
        return true;
    }
    
}
