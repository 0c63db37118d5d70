/*
 * A plain data holder with no logic: a list of DraftDetail items, each a set of private fields
 * reached only through getters and setters. Nothing is validated or defaulted beyond the Java
 * field defaults.
 */
package com.telnevan.teachercourse.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The evaluation drafts kept as JSON under the "drafts_string" preference, one per order.
 */
public class DraftEntity {
    /**
     * Null until it is set. Nothing here creates an empty list, so callers of getDraftDetail must
     * allow for null.
     */
    private List<DraftDetail> draftDetail;

    public List<DraftDetail> getDraftDetail() {
        return draftDetail;
    }

    public void setDraftDetail(List<DraftDetail> draftDetail) {
        this.draftDetail = draftDetail;
    }

    /**
     * One unsent evaluation: its text, stars and pictures, the order and activity it is for, and
     * the user and identity that wrote it. chose marks it as selected in the draft list.
     */
    public static class DraftDetail {
        /**
         * Defaults to 0 when never set. Nothing in this class enforces one draft per order; that
         * is left to callers.
         */
        private int orderId;
        private int activityId;
        private String activityTitle;
        private String activityContent;
        private String content;
        /**
         * A float, so a value such as 3.5 fits. No range is enforced here.
         */
        private float star;
        /**
         * The setter stores the given list itself, so later changes to that list show up here.
         */
        private List<LocalMedia> media;
        /**
         * A long with no unit stated here; it defaults to 0.
         */
        private long time;
        private int identity;
        private String userId;
        /**
         * Defaults to false. It is a plain flag with no effect inside this class.
         */
        private boolean chose;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getStar() {
            return star;
        }

        /**
         * Setters overwrite the value without checks; for example, setStar(-1) is stored as -1.0.
         */
        public void setStar(float star) {
            this.star = star;
        }

        public List<LocalMedia> getMedia() {
            return media;
        }

        public void setMedia(List<LocalMedia> media) {
            this.media = media;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isChose() {
            return chose;
        }

        public void setChose(boolean chose) {
            this.chose = chose;
        }
    }
}
