/*
 * Holds one row of TEACHER_CLASS_RELEATION, pairing a teacher id with a class id.
 * TeacherClassReleationDao stores and rebuilds it, using the two kept constructors.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 教师与班级的关系
 */
public class TeacherClassReleation {
    /**
     * Local row key: null until the row is inserted, then SQLite's row id.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    private Long id;

    /**
     * A primitive long defaults to 0 until set. Its NOT NULL column always receives this value
     * when the row is written.
     */
    @Property(nameInDb = "TEACHER_ID")
    private long teacherId;

    @Property(nameInDb = "CLASS_ID")
    private long classId;

    @Keep
    public TeacherClassReleation() {
    }

    /**
     * The parameters follow the column order _id, TEACHER_ID, CLASS_ID, the same order readEntity
     * supplies them in.
     */
    @Keep
    public TeacherClassReleation(Long id, long teacherId, long classId) {
        this.id = id;
        this.teacherId = teacherId;
        this.classId = classId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public long getClassId() {
        return this.classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

}
