/*
 * Holds one order row for the order lists. It is Serializable, and so are its two nested beans, so
 * Java serialization can write a whole order out. The fields cover identity (id, orderNum,
 * orderType), status, goods and activity ids, grade and subject, quantity and prices, times, a
 * closing countdown and redeem-code data. Each nested bean carries an image and remarks, and the
 * ticket bean adds an expiry window. Every field has both a getter and a setter, so a row can be
 * changed in place.
 */
package com.telnevan.qrapi.been;

import java.io.Serializable;

/**
 * One order in the user's order lists (activities, courses, marking); status 1 = to pay, 2 = to
 * use, 3 = to evaluate, 4 = evaluated, 6 = closed.
 */
public class Order implements Serializable {

    /**
     * id is the numeric key and orderNum is the order number text. OrderCreated returns the same
     * pair, typed int and String, for a new order.
     */
    private int id;
    private String orderNum;
    /**
     * orderType is an int code whose values are not named in this class.
     */
    private int orderType;
    /**
     * Only 1, 2, 3, 4 and 6 are named in the class note, and 5 has no meaning given here. A switch
     * over status needs a default branch.
     */
    private int status;
    private String title;
    private String goodsName;
    private int goodsId;
    private int activityId;
    private String gradeName;
    private String subjectName;
    /**
     * num, price and totalPrice are stored separately and never checked against each other here. A
     * row with num 2 and price 9.5 keeps whatever totalPrice the answer sent, whether that is 19.0
     * or not.
     */
    private int num;
    private double price;
    private double totalPrice;
    /**
     * All the times are unparsed Strings. Comparing them as text orders them by time only if every
     * value uses the same fixed-width format.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    private int overtimeClosureTime;
    /**
     * qrCode holds one code string, and qrCodeNum is a separate count. Nothing here ties the count
     * to the string.
     */
    private String qrCode;
    private int qrCodeNum;
    /**
     * Either nested bean may be null, so code reading activityImg or remarks must check which one
     * the answer filled.
     */
    private BsBusinessActivityTicketBean bsBusinessActivityTicket;
    private BusinessSubactivitiesBean businessSubactivities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getOvertimeClosureTime() {
        return overtimeClosureTime;
    }

    public void setOvertimeClosureTime(int overtimeClosureTime) {
        this.overtimeClosureTime = overtimeClosureTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getQrCodeNum() {
        return qrCodeNum;
    }

    public void setQrCodeNum(int qrCodeNum) {
        this.qrCodeNum = qrCodeNum;
    }

    public BsBusinessActivityTicketBean getBsBusinessActivityTicket() {
        return bsBusinessActivityTicket;
    }

    public void setBsBusinessActivityTicket(BsBusinessActivityTicketBean bsBusinessActivityTicket) {
        this.bsBusinessActivityTicket = bsBusinessActivityTicket;
    }

    public BusinessSubactivitiesBean getBusinessSubactivities() {
        return businessSubactivities;
    }

    public void setBusinessSubactivities(BusinessSubactivitiesBean businessSubactivities) {
        this.businessSubactivities = businessSubactivities;
    }

    /**
     * Ticket bean: it repeats the subactivity bean's image and remarks and adds an expiry start
     * and end as text.
     */
    public static class BsBusinessActivityTicketBean implements Serializable {

        private String activityImg;
        private String remarks;
        private String expireStartTime;
        private String expireEndTime;

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getExpireStartTime() {
            return expireStartTime;
        }

        public void setExpireStartTime(String expireStartTime) {
            this.expireStartTime = expireStartTime;
        }

        public String getExpireEndTime() {
            return expireEndTime;
        }

        public void setExpireEndTime(String expireEndTime) {
            this.expireEndTime = expireEndTime;
        }
    }

    /**
     * Same two fields as the ticket bean, without the expiry window. The two classes share no
     * parent type, so code handling both must read each one separately.
     */
    public static class BusinessSubactivitiesBean implements Serializable {

        private String activityImg;
        private String remarks;

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
