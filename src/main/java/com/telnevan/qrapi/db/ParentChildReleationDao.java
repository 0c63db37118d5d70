/*
 * Maps ParentChildReleation objects to rows of PARENT_CHILD_RELEATION through greenDAO's
 * AbstractDao, which calls these hooks on insert, load and update. Properties fixes each column's
 * index and name, and createTable lays out the columns in that same order. bindValues writes the
 * fields to statement slots 1 to 3, and readEntity reads them back from cursor positions offset to
 * offset+2. The id is the key: while it is null it stays unbound so SQLite picks one, and
 * updateKeyAfterInsert then copies that value back into the entity.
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
 * DAO for table "PARENT_CHILD_RELEATION".
*/
public class ParentChildReleationDao extends AbstractDao<ParentChildReleation, Long> {

    public static final String TABLENAME = "PARENT_CHILD_RELEATION";

    /**
     * Properties of entity ParentChildReleation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets used
         * below. The true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property ChildId = new Property(2, long.class, "childId", false, "CHILD_ID");
    }


    public ParentChildReleationDao(DaoConfig config) {
        super(config);
    }
    
    public ParentChildReleationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a table that already exists does nothing. With
        // false, SQLite raises an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARENT_CHILD_RELEATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"CHILD_ID\" INTEGER NOT NULL );"); // 2: childId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "PARENT_CHILD_RELEATION", which
        // succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARENT_CHILD_RELEATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParentChildReleation entity) {
        // Clearing matters because a statement can be reused. Without it, a null id would keep the
        // id bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a
        // fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getChildId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParentChildReleation entity) {
        // Binds exactly as the DatabaseStatement overload does, and the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getChildId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParentChildReleation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0 it reads
        // columns 0, 1 and 2, and a NULL _id becomes a null id.
        ParentChildReleation entity = new ParentChildReleation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parentId
            cursor.getLong(offset + 2) // childId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParentChildReleation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setChildId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ParentChildReleation entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 gets id 7 here,
        // so later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ParentChildReleation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ParentChildReleation entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
