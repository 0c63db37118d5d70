/*
 * Holds one activity as parsed from the server, with its sessions, sub-activities and related
 * activities as nested lists. Because it is Serializable, the whole object graph, lists included,
 * is written out when it goes to another screen, so every element type in those lists must be
 * Serializable too. Only the like count, the liked state and a session's chosen mark have setters,
 * so those are the only values a screen can change in place before passing the object on.
 */
package com.telnevan.qrapi.been;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one activity (or offline course); passed whole to the sign-up and comment screens.
 */
public class ActivityDetail implements Serializable {

    private int id;
    private String title;
    private String coverImg;
    private List<String> imgList;
    /**
     * This is markup held as text, not an address; activityDetailUrl holds the page address
     * separately.
     */
    private String details; // 活动详情(html)
    private String activityDetailUrl;
    private String activityShareUrl;
    /**
     * Held as a String, so compare it with "1" and not with the number 1.
     */
    private String activityLabel; // 1 限时抢名额
    private String satisfaction;
    private String commentStar;
    private int refundType;
    private String hostProvinceName;
    private String hostCityName;
    private String hostRegionName;
    private String hostStreetAddress;
    private String hostDetailedAddress;
    /**
     * Coordinates default to 0.0 when no value is set, so a 0,0 pair cannot be told apart from a
     * missing position.
     */
    private double lat;
    private double lng;
    private String phoneNumber;
    private String fixedTelephoneNumber;
    /**
     * Prices are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round before
     * showing or comparing them.
     */
    private double lowestPrice;
    private double higestPrice;
    private double originalPrice;
    private int showCount; // 喜爱人数
    private int isCollection; // 1 已喜爱
    private String enterStartTime;
    private String enterEndTime;
    private String maxTicketEndTime;
    private List<BsBusinessActivityTimes> bsBusinessActivityTimes;
    private List<SubOrdinaryActivities> subOrdinaryActivities;
    private List<RelationActivityList> relationActivityList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getDetails() {
        return details;
    }

    public String getActivityDetailUrl() {
        return activityDetailUrl;
    }

    public String getActivityShareUrl() {
        return activityShareUrl;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getCommentStar() {
        return commentStar;
    }

    public int getRefundType() {
        return refundType;
    }

    public String getHostProvinceName() {
        return hostProvinceName;
    }

    public String getHostCityName() {
        return hostCityName;
    }

    public String getHostRegionName() {
        return hostRegionName;
    }

    public String getHostStreetAddress() {
        return hostStreetAddress;
    }

    public String getHostDetailedAddress() {
        return hostDetailedAddress;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFixedTelephoneNumber() {
        return fixedTelephoneNumber;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public double getHigestPrice() {
        return higestPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getShowCount() {
        return showCount;
    }

    /**
     * Lets a screen apply a new like count locally, such as the count an ActivitiesLoveEntity
     * carries, without reloading the detail.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    /**
     * Set this together with setShowCount so that the liked mark and the count agree.
     */
    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getEnterStartTime() {
        return enterStartTime;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public String getMaxTicketEndTime() {
        return maxTicketEndTime;
    }

    /**
     * Returns the list itself and not a copy, so setClick on an element changes this detail and
     * travels with it when the detail is serialized.
     */
    public List<BsBusinessActivityTimes> getBsBusinessActivityTimes() {
        return bsBusinessActivityTimes;
    }

    public List<SubOrdinaryActivities> getSubOrdinaryActivities() {
        return subOrdinaryActivities;
    }

    public List<RelationActivityList> getRelationActivityList() {
        return relationActivityList;
    }

    /**
     * One session of the activity; click marks the session chosen on the sign-up screen.
     */
    public static class BsBusinessActivityTimes implements Serializable {

        /**
         * Session ids are strings, unlike the activity's int id.
         */
        private String id;
        private String holdStartTime;
        private String holdEndTime;
        /**
         * Starts false and is the only field here with a setter, so it carries screen state; it is
         * not transient, so it is kept when the detail is serialized.
         */
        private boolean click;

        public String getId() {
            return id;
        }

        public String getHoldStartTime() {
            return holdStartTime;
        }

        public String getHoldEndTime() {
            return holdEndTime;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /**
     * A related activity shown under the detail.
     */
    public static class RelationActivityList implements Serializable {

        /**
         * Holds only the fields a list card shows: there are no sessions, address or detail text.
         */
        private int id;
        private String title;
        private String coverImg;
        private double lowestPrice;
        private double higestPrice;
        private int showCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public double getLowestPrice() {
            return lowestPrice;
        }

        public double getHigestPrice() {
            return higestPrice;
        }

        public int getShowCount() {
            return showCount;
        }
    }
}
