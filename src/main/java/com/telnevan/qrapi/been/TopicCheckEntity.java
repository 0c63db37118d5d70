/*
 * Models the list of subjective questions for phone marking as a two-level nesting that mirrors
 * the server's JSON: the paper holds subjectiveNums, which holds numsList. Code that walks the
 * questions goes through getSubjectiveNums().getNumsList() and must allow either level to be null
 * when its key is absent.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The subjective questions of one phone-marking paper: the first question number and each number's
 * marking state (readOverStatus "0" = not marked, "1" = marked).
 */
public class TopicCheckEntity {

    /**
     * An int, while each num in numsList is a string, so finding the first question in the list
     * needs a conversion; for example, firstNum 3 matches num "3".
     */
    private int firstNum;
    private SubjectiveNumsBean subjectiveNums;

    public int getFirstNum() {
        return firstNum;
    }

    public void setFirstNum(int firstNum) {
        this.firstNum = firstNum;
    }

    public SubjectiveNumsBean getSubjectiveNums() {
        return subjectiveNums;
    }

    public void setSubjectiveNums(SubjectiveNumsBean subjectiveNums) {
        this.subjectiveNums = subjectiveNums;
    }

    public static class SubjectiveNumsBean {

        private List<NumsListBean> numsList;

        public List<NumsListBean> getNumsList() {
            return numsList;
        }

        public void setNumsList(List<NumsListBean> numsList) {
            this.numsList = numsList;
        }

        public static class NumsListBean {

            private String num;
            private String readOverStatus;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getReadOverStatus() {
                return readOverStatus;
            }

            public void setReadOverStatus(String readOverStatus) {
                this.readOverStatus = readOverStatus;
            }
        }
    }
}
