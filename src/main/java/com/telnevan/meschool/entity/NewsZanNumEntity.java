package com.telnevan.meschool.entity;

/**
 * A like change on a news item: the list it belongs to (type) and whether it was liked (flag) or
 * unliked.
 */
public class NewsZanNumEntity {

    private int type;
    private boolean flag;

    public NewsZanNumEntity(int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }
}
