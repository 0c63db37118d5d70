/*
 * Maps Parent objects to rows of the PARENT table for greenDAO: createTable and dropTable issue
 * the DDL, the bindValues overloads copy an entity into a prepared statement, and readEntity and
 * readKey turn a cursor row back into an entity or key. Column positions are fixed in four places,
 * the Properties ordinals, the column list in createTable, the bind indexes and the cursor
 * offsets, so all four must change together.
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
 * DAO for table "PARENT".
*/
public class ParentDao extends AbstractDao<Parent, Long> {

    public static final String TABLENAME = "PARENT";

    /**
     * Properties of entity Parent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based ordinal, equal to the cursor offset used in
         * readEntity; the true flag marks id as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
    }


    public ParentDao(DaoConfig config) {
        super(config);
    }
    
    public ParentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PARENT", so a second
        // call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UUID\" TEXT ," + // 1: uuid
                "\"NAME\" TEXT ," + // 2: name
                "\"USER_NAME\" TEXT ," + // 3: userName
                "\"ICON\" TEXT ," + // 4: icon
                "\"PHONE\" TEXT );"); // 5: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Parent entity) {
        // Clearing first matters because null fields are skipped below: without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the Properties ordinal: id with ordinal 0 binds at
        // 1, phone with ordinal 5 at 6.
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Parent entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read at the given offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Parent readEntity(Cursor cursor, int offset) {
        // Each text column is tested with isNull so SQL NULL maps to a Java null; the id column
        // needs no test because it is declared NOT NULL.
        Parent entity = new Parent( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // phone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Parent entity, int offset) {
        // Overwrites every field of the given instance, setting null for NULL columns, so no
        // earlier value survives.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Parent entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is that column: inserting a
        // Parent with id 42 yields rowId 42, written back here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Parent entity) {
        // Boxes the primitive id; only a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Parent entity) {
        // Every call throws, since a primitive long id is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO's update methods rewrite existing rows of this entity.
        return true;
    }
    
}
