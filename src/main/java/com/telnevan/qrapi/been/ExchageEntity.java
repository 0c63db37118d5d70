/*
 * A Serializable pair of a course id and a course type, so it can be passed whole through Java
 * serialization; both fields have setters and default to 0.
 */
package com.telnevan.qrapi.been;

import java.io.Serializable;

/**
 * A course got with a redeem code.
 */
public class ExchageEntity implements Serializable {

    private int id;
    private int courseType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
