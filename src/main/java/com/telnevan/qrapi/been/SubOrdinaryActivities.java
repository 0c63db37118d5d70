/*
 * Describes one sign-up option with its prices, stock counts, per-person limit and time window,
 * all as plain fields with accessors. It implements Serializable, so it can be passed whole as an
 * Intent or Bundle extra. Every field is a primitive or a String, so default Java serialization
 * covers all of them. The serialization version id is derived from the class shape, so adding or
 * removing a field changes it, and copies serialized before the change no longer read back.
 */
package com.telnevan.qrapi.been;

import java.io.Serializable;

/**
 * One sign-up option (sub-activity) of an activity or offline course, with its price, stock and
 * sign-up period.
 */
public class SubOrdinaryActivities implements Serializable {

    private int id;
    private int activityId;
    private String title;
    private String remarks;
    /**
     * Stored as an int, not a boolean; this class gives no meaning to its values.
     */
    private int isFree;
    /**
     * Prices are float, so amounts such as 0.1 are held only approximately. Format them for
     * display rather than comparing them for exact equality.
     */
    private float presentPrice;
    private float originalPrice;
    /**
     * The stock counts are independent ints. Nothing here keeps remainingStock at or below
     * maxSingleStock, or stops it from going negative.
     */
    private int maxSingleStock;
    private int remainingStock;
    private int singletonLimit;
    private String stockUpReason;
    /**
     * Start and end are text; nothing checks that the start comes before the end.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public float getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(float presentPrice) {
        this.presentPrice = presentPrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getMaxSingleStock() {
        return maxSingleStock;
    }

    public void setMaxSingleStock(int maxSingleStock) {
        this.maxSingleStock = maxSingleStock;
    }

    public int getRemainingStock() {
        return remainingStock;
    }

    public void setRemainingStock(int remainingStock) {
        this.remainingStock = remainingStock;
    }

    public int getSingletonLimit() {
        return singletonLimit;
    }

    public void setSingletonLimit(int singletonLimit) {
        this.singletonLimit = singletonLimit;
    }

    public String getStockUpReason() {
        return stockUpReason;
    }

    public void setStockUpReason(String stockUpReason) {
        this.stockUpReason = stockUpReason;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
