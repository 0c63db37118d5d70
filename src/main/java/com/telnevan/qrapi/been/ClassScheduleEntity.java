/*
 * Holds a class timetable as two lists read through getters: lesson rows and the teachers of the
 * class. Each row stores one time slot and, for each weekday from Monday to Sunday, an int subject
 * id paired with a subject name string. Nothing in this class assigns any field, so every list and
 * string stays null and every int stays 0 until filled from outside. Callers should check both
 * lists for null before iterating.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A class timetable: its rows and the class's teachers.
 */
public class ClassScheduleEntity {

    /**
     * Rows stay in the order they were supplied; nothing here sorts them by time.
     */
    private List<ScheduleInfoBean> scheduleInfo;
    /**
     * Each teacher carries a subjectId int with a subject name, the same id and name pairing that
     * a row keeps per weekday.
     */
    private List<TeacherInfoBean> teacherInfo;

    public List<ScheduleInfoBean> getScheduleInfo() {
        return scheduleInfo;
    }

    public List<TeacherInfoBean> getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * One lesson row: its time and, per weekday, the subject id and name.
     */
    public static class ScheduleInfoBean {

        private String timeState; // am / pm
        /**
         * Start and end times are plain strings, so nothing here parses them or checks that the
         * start comes before the end.
         */
        private String startTime;
        private String endTime;
        /**
         * Each weekday has an int id and a matching SubName string. An unset int reads 0, which a
         * caller cannot tell apart from a real id of 0.
         */
        private int mon;
        private String monSubName;
        private int tues;
        private String tuesSubName;
        private int wednes;
        private String wednesSubName;
        private int thurs;
        private String thursSubName;
        private int fri;
        private String friSubName;
        private int satur;
        private String saturSubName;
        private int sun;
        private String sunSubName;

        public String getTimeState() {
            return timeState;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getMon() {
            return mon;
        }

        public String getMonSubName() {
            return monSubName;
        }

        public int getTues() {
            return tues;
        }

        public String getTuesSubName() {
            return tuesSubName;
        }

        public int getWednes() {
            return wednes;
        }

        public String getWednesSubName() {
            return wednesSubName;
        }

        public int getThurs() {
            return thurs;
        }

        public String getThursSubName() {
            return thursSubName;
        }

        public int getFri() {
            return fri;
        }

        public String getFriSubName() {
            return friSubName;
        }

        public int getSatur() {
            return satur;
        }

        public String getSaturSubName() {
            return saturSubName;
        }

        public int getSun() {
            return sun;
        }

        public String getSunSubName() {
            return sunSubName;
        }
    }

    /**
     * A teacher of the class and the subject taught.
     */
    public static class TeacherInfoBean {

        private String id;
        private int subjectId;
        private String subName;

        public String getId() {
            return id;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubName() {
            return subName;
        }
    }
}
