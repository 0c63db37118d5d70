package com.telnevan.qrapi.been;

/**
 * Event payload after the teacher identity was synced with the server: the stored teacher and the
 * new one (null when the teacher was removed from the school).
 */
public class SyncTeacherEntity {

    private Teacher oldTeacher;
    private Teacher newTeacher;

    public SyncTeacherEntity(Teacher oldTeacher, Teacher newTeacher) {
        this.oldTeacher = oldTeacher;
        this.newTeacher = newTeacher;
    }

    public Teacher getOldTeacher() {
        return oldTeacher;
    }

    public Teacher getNewTeacher() {
        return newTeacher;
    }
}
