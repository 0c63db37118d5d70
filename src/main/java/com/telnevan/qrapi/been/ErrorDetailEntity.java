package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of wrong questions.
 */
public class ErrorDetailEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One wrong question.
     */
    public static class RowsBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
