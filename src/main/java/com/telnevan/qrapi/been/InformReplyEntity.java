/*
 * Holds a page of replies to a notice and a total; each reply is a user name, an icon, its text
 * and a time, none of which has a setter.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of replies to a notice.
 */
public class InformReplyEntity {

    /**
     * Kept apart from list, so it need not equal list.size() on a single page.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One reply.
     */
    public static class ListBean {

        private String userName;
        private String icon;
        private String replyContent;
        private String replyTime;

        public String getUserName() {
            return userName;
        }

        public String getIcon() {
            return icon;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
