package com.telnevan.errortopic.entity;

/**
 * One subject in the filter menu of my wrong questions; flag marks the chosen one.
 */
public class MenuEntity {

    private String name;
    private boolean flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
