package com.telnevan.qrapi.been;

/**
 * Posted when an activity is liked or unliked: the activity id and its new like count.
 */
public class ActivitiesLoveEntity {

    private int id;
    private int count;

    public ActivitiesLoveEntity(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
