/*
 * Holds one row of PARENT_CHILD_RELEATION, pairing a parent id with a child id.
 * ParentChildReleationDao writes it to the table and builds it back, and greenDAO needs both kept
 * constructors.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 家长与孩子的关系
 */
public class ParentChildReleation {
    /**
     * Local row key: null until the row is inserted, then SQLite's row id.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    private Long id;

    /**
     * Primitive, so it reads 0 until set. The column is NOT NULL and always receives this value on
     * insert.
     */
    @Property(nameInDb = "PARENT_ID")
    private long parentId;

    @Property(nameInDb = "CHILD_ID")
    private long childId;

    @Keep
    public ParentChildReleation() {
    }

    /**
     * The arguments follow the column order _id, PARENT_ID, CHILD_ID, which is the order
     * readEntity passes them in.
     */
    @Keep
    public ParentChildReleation(Long id, long parentId, long childId) {
        this.id = id;
        this.parentId = parentId;
        this.childId = childId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentId() {
        return this.parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getChildId() {
        return this.childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

}
