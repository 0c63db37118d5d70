/*
 * Holds a homework list as nested plain objects. The outer list has one ListBean per date string,
 * and each ListBean lists the TaskDataBean items for that date. A task carries its id, school,
 * grade, class and subject names, content text, an end time kept as a string, and two string lists
 * for images and voice. The types only store and return values: nothing is parsed, checked or
 * sorted, and any field left unset stays null, or 0 for taskId.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of homework, grouped by day.
 */
public class WorkListEntity {

    /**
     * The getters return the stored list itself, not a copy, so a caller that edits it changes
     * this object too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Dates are kept exactly as given; two groups with the same date string are not merged here.
     */
    public static class ListBean {

        private String date;
        private List<TaskDataBean> taskData;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<TaskDataBean> getTaskData() {
            return taskData;
        }

        public void setTaskData(List<TaskDataBean> taskData) {
            this.taskData = taskData;
        }

        public static class TaskDataBean {

            private int taskId;
            private String schoolName;
            private String gradeName;
            private String className;
            private String subName;
            private String content;
            /**
             * No format is enforced on endTime, so comparing or sorting by it depends on how the
             * string was written.
             */
            private String endTime;
            /**
             * Either list may be null rather than empty when nothing was set, so check before
             * iterating.
             */
            private List<String> imgData;
            private List<String> voiceData;

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public List<String> getImgData() {
                return imgData;
            }

            public void setImgData(List<String> imgData) {
                this.imgData = imgData;
            }

            public List<String> getVoiceData() {
                return voiceData;
            }

            public void setVoiceData(List<String> voiceData) {
                this.voiceData = voiceData;
            }
        }
    }
}
