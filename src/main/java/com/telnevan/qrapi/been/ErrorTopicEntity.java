/*
 * Lists subjects as id and name pairs under errorList, read through getters only; the list is null
 * until filled from outside.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The subjects of the wrong-question book.
 */
public class ErrorTopicEntity {

    private List<ErrorListBean> errorList;

    public List<ErrorListBean> getErrorList() {
        return errorList;
    }

    /**
     * One subject.
     */
    public static class ErrorListBean {

        /**
         * An int, like subjectId in ClassScheduleEntity.TeacherInfoBean.
         */
        private int subjectId;
        private String subjectName;

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
