package com.telnevan.qrapi.been;

/**
 * Post and like counts of a class circle member.
 */
public class CommunityNumEntity {

    private int classCircleCount;
    private int classCircleLikeCount;

    public int getClassCircleCount() {
        return classCircleCount;
    }

    public int getClassCircleLikeCount() {
        return classCircleLikeCount;
    }
}
