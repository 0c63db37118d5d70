package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The questions of one paper of the error-question book, by part, to choose the wrong ones from.
 */
public class TopicEntity {

    private String jfName;
    private String paperName;
    private List<PaperContentBean> paperContent;

    public String getJfName() {
        return jfName;
    }

    public void setJfName(String jfName) {
        this.jfName = jfName;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public List<PaperContentBean> getPaperContent() {
        return paperContent;
    }

    public void setPaperContent(List<PaperContentBean> paperContent) {
        this.paperContent = paperContent;
    }

    /**
     * One part of the paper (e.g. the choice questions) with its questions.
     */
    public static class PaperContentBean {

        private String typeName;
        private List<QuestionsBean> questions;

        public String getTypeName() {
            return typeName;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * One question; content is HTML.
         */
        public static class QuestionsBean {

            private String questionId;
            private String content;

            public String getQuestionId() {
                return questionId;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
