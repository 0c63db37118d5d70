package com.telnevan.qrapi.been;

/**
 * A grade or subject filter item; flag marks the selected one.
 */
public class ClassEntity {

    private int id;
    private String name;
    private boolean flag;

    public ClassEntity(int id, String name, boolean flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
