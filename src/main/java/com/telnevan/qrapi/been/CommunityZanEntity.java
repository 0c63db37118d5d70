package com.telnevan.qrapi.been;

/**
 * Posted when a class circle post is liked (zan) or unliked: the post id and the new state.
 */
public class CommunityZanEntity {

    private String id;
    private boolean zan;

    public CommunityZanEntity(String id, boolean zan) {
        this.id = id;
        this.zan = zan;
    }

    public String getId() {
        return id;
    }

    public boolean isZan() {
        return zan;
    }
}
