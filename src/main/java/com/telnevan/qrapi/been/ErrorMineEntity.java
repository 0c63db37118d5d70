/*
 * Holds a page of exported files as ListBean rows with a school, subject, digest, file path and
 * creation time, all strings read through getters. Nothing here assigns them, so each stays null
 * until filled from outside.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of the user's exported wrong-question files.
 */
public class ErrorMineEntity {

    /**
     * Null until filled, so callers should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One exported file.
     */
    public static class ListBean {

        private String schoolName;
        private String subjectName;
        private String digest;
        private String filePath;
        private String createTime;

        public String getSchoolName() {
            return schoolName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getDigest() {
            return digest;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
