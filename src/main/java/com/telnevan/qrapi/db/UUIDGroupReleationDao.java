/*
 * Maps UUIDGroupReleation objects to rows of UUIDGROUP_RELEATION for greenDAO's AbstractDao, which
 * drives the insert, load and update hooks below. Properties, createTable, bindValues and
 * readEntity share one column order: id, GROUP_ID, UUID. Unlike the numeric relation tables, both
 * data columns are nullable TEXT, so every field is null-checked on the way in and out. The id is
 * the key: it stays unbound while null so SQLite assigns one, and updateKeyAfterInsert then stores
 * that value back.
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
 * DAO for table "UUIDGROUP_RELEATION".
*/
public class UUIDGroupReleationDao extends AbstractDao<UUIDGroupReleation, Long> {

    public static final String TABLENAME = "UUIDGROUP_RELEATION";

    /**
     * Properties of entity UUIDGroupReleation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        /**
         * The constant and the column share the name UUID. Ordinal 2 maps to slot 3 in bindValues
         * and to cursor position offset+2 in readEntity.
         */
        public final static Property UUID = new Property(2, String.class, "UUID", false, "UUID");
    }


    public UUIDGroupReleationDao(DaoConfig config) {
        super(config);
    }
    
    public UUIDGroupReleationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists false, a second call on the same database fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The GROUP_ID and UUID columns carry no NOT NULL, which is what lets bindValues skip null
        // strings.
        db.execSQL("CREATE TABLE " + constraint + "\"UUIDGROUP_RELEATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"UUID\" TEXT );"); // 2: UUID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UUIDGROUP_RELEATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UUIDGroupReleation entity) {
        // This matters most here, since every field can be skipped. Without clearing, a reused
        // statement would write the previous entity's groupId or UUID into a row whose field is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks a new AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        // A null groupId stays unbound and is therefore stored as NULL.
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(3, UUID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UUIDGroupReleation entity) {
        // Must bind exactly as the DatabaseStatement overload does, so that both statement kinds
        // store the same row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String UUID = entity.getUUID();
        if (UUID != null) {
            stmt.bindString(3, UUID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UUIDGroupReleation readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so a NULL in the table comes back as a null field rather
        // than a value from getString or getLong. Positions start at offset, for example 0, 1 and
        // 2 when offset is 0.
        UUIDGroupReleation entity = new UUIDGroupReleation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // UUID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UUIDGroupReleation entity, int offset) {
        // Overwrites all three fields of an existing object, applying the same null rules as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UUIDGroupReleation entity, long rowId) {
        // Example: if SQLite assigns row id 4, the entity's id becomes 4 and later updates target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UUIDGroupReleation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UUIDGroupReleation entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
