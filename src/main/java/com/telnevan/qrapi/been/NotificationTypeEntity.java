/*
 * Maps one page of notices. Each row in list repeats the detail fields (title, content,
 * sendObject, publishTime) and adds an id and a read flag, so a row can be shown without fetching
 * the detail.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of notices of one type (system, school or teacher).
 */
public class NotificationTypeEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id is the int key of the notice row. NotificationDetailEntity has no id field, so this
         * row is the only place in these classes where the key is kept.
         */
        private int id;
        private String title;
        private String content;
        private String sendObject;
        private String publishTime;
        /**
         * isRead is text, not a boolean, so compare the string rather than testing it as true or
         * false. It stays null when the answer omits it.
         */
        private String isRead;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendObject() {
            return sendObject;
        }

        public void setSendObject(String sendObject) {
            this.sendObject = sendObject;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
