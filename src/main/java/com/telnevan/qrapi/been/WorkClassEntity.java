package com.telnevan.qrapi.been;

import java.io.Serializable;

/**
 * A class that the teacher can give homework of the chosen subject to; select marks the chosen
 * ones.
 */
public class WorkClassEntity implements Serializable {

    private long id;
    private String className;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
