/*
 * Types the common BaseResult envelope with a list of DataBean, so a parsed reply gives one
 * subject name and code per entry.
 */
package com.telnevan.qrapi.been;

import com.telnevan.qrapi.base.BaseResult;

import java.util.List;

/**
 * The subjects of one school, answered with the common envelope.
 */
public class SubjectBean extends BaseResult<List<SubjectBean.DataBean>> {

    /**
     * Static so that it can be created without a SubjectBean instance, which its use as the list
     * element type requires.
     */
    public static class DataBean {

        private String subName;
        private String subCode;

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getSubCode() {
            return subCode;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }
    }
}
