package com.telnevan.qrapi.been;

/**
 * Count of new class circle activity for the home dot.
 */
public class CommunityActionEntity {

    private int result;

    public int getResult() {
        return result;
    }
}
