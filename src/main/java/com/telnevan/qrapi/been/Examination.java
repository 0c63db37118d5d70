package com.telnevan.qrapi.been;

/**
 * One exam of the score list.
 */
public class Examination {

    private String type;

    public String getType() {
        return type;
    }
}
