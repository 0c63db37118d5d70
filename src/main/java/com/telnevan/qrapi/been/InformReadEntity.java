/*
 * Holds a page of notices. Each notice has its text, sender, target and send time as strings, plus
 * the counts notReadNumber, isReadNumer, isDealNumer and isReplyNumer. Nothing has a setter, so
 * entries are read as received.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of notices.
 */
public class InformReadEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One notice with its read, sign-up and reply counts.
     */
    public static class ListBean {

        /**
         * The id is text, not a number.
         */
        private String informId;
        private String type;
        private String title;
        private String content;
        private String sendTime;
        private String informObject;
        private String userName;
        /**
         * The viewer's read state is a String while the four counts are ints, so compare it as
         * text.
         */
        private String isRead;
        private int notReadNumber;
        private int isReadNumer;
        private int isDealNumer;
        private int isReplyNumer;

        public String getInformId() {
            return informId;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getInformObject() {
            return informObject;
        }

        public String getUserName() {
            return userName;
        }

        public String getIsRead() {
            return isRead;
        }

        public int getNotReadNumber() {
            return notReadNumber;
        }

        public int getIsReadNumer() {
            return isReadNumer;
        }

        public int getIsDealNumer() {
            return isDealNumer;
        }

        public int getIsReplyNumer() {
            return isReplyNumer;
        }
    }
}
