/*
 * Holds an exercise book as chapters, each with a name and a list of papers, and each paper with
 * an id and a name. Callers walk jfZjModel and then each chapter's papers to list every paper
 * under its chapter.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Chapters of an exercise book, each with its papers.
 */
public class BookListEntity {

    private List<JfZjModelBean> jfZjModel;

    public List<JfZjModelBean> getJfZjModel() {
        return jfZjModel;
    }

    /**
     * One chapter.
     */
    public static class JfZjModelBean {

        private String zjName;
        private List<PapersBean> papers;

        public String getZjName() {
            return zjName;
        }

        public List<PapersBean> getPapers() {
            return papers;
        }

        /**
         * One paper of a chapter.
         */
        public static class PapersBean {

            private int id;
            private String paperName;

            public int getId() {
                return id;
            }

            public String getPaperName() {
                return paperName;
            }
        }
    }
}
