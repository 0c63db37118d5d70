/*
 * Holds one page of answers to mark. Each answer entry carries its image, full score and the mark
 * being given, plus who submitted it and the marks from the previous round. Only score,
 * isExcellent and isException have setters, so those are the values that change on an entry once
 * the page has arrived.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Questions of an exam page to mark on the phone.
 */
public class ExamDetailEntity {

    /**
     * Stays null until the page is filled from outside, since there is no constructor or setter
     * for it, so check it before looping.
     */
    private List<SubjectListBean> subjectList;

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    /**
     * One answer to mark; score stays null until a mark is given.
     */
    public static class SubjectListBean {

        private int id;
        private int num;
        private String img;
        private int standardScore;
        /**
         * Boxed Float rather than float, so an unmarked answer (null) is told apart from a mark of
         * 0; unboxing a null here into a float throws NullPointerException.
         */
        private Float score;
        private int isReadOver;
        /**
         * isExcellent and isException have setters, so a marker's extra flags are stored on the
         * same entry as its score.
         */
        private int isExcellent;
        private int isException;
        private int isReview;
        private List<SubmitterRecord> submitterRecord;
        private List<LastRoundMarkingRecordBean> lastRoundMarkingRecord;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getImg() {
            return img;
        }

        public int getStandardScore() {
            return standardScore;
        }

        public Float getScore() {
            return score;
        }

        public void setScore(Float score) {
            this.score = score;
        }

        public int getIsReadOver() {
            return isReadOver;
        }

        public int getIsExcellent() {
            return isExcellent;
        }

        public void setIsExcellent(int isExcellent) {
            this.isExcellent = isExcellent;
        }

        public int getIsException() {
            return isException;
        }

        public void setIsException(int isException) {
            this.isException = isException;
        }

        public int getIsReview() {
            return isReview;
        }

        public List<SubmitterRecord> getSubmitterRecord() {
            return submitterRecord;
        }

        public List<LastRoundMarkingRecordBean> getLastRoundMarkingRecord() {
            return lastRoundMarkingRecord;
        }

        /**
         * Who submitted the answer.
         */
        public static class SubmitterRecord {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * A mark given in the previous round.
         */
        public static class LastRoundMarkingRecordBean {

            private String name;
            /**
             * Text rather than a number, unlike SubjectListBean.score, so it must be parsed before
             * any arithmetic.
             */
            private String score;

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
