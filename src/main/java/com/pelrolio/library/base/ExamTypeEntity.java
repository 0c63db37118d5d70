package com.pelrolio.library.base;

/**
 * An exam paper type of the phone marking list, with its count of unread papers.
 */
public class ExamTypeEntity {

    private int type;
    private int noReadCount;

    public int getType() {
        return type;
    }

    public int getNoReadCount() {
        return noReadCount;
    }
}
