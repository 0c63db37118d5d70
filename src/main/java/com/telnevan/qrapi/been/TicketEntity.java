/*
 * A plain holder for one ticket option. Getters return exactly what setters stored and nothing is
 * validated, so prices, counts and refund fields hold whatever values they were given.
 */
package com.telnevan.qrapi.been;

/**
 * One ticket of an activity category: price, refund rule, per-order limit and stock (a null limit
 * or stock means unlimited); click marks the chosen one.
 */
public class TicketEntity {

    private int id;
    private String type;
    /**
     * Prices are doubles, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
     */
    private double presentPrice;
    private double originalPrice;
    /**
     * A String, not a boolean, so any test against it is a text comparison.
     */
    private String isSeasonTicket;
    private int seatNum;
    private int refundType;
    private String delayRefundTime;
    /**
     * Boxed so that null is possible; unboxing a null limitNum or seasonTicketNum into an int
     * throws NullPointerException, so check before arithmetic.
     */
    private Integer limitNum;
    private Integer seasonTicketNum;
    /**
     * False until setClick(true); nothing here clears other tickets, so keeping a single chosen
     * ticket is up to the caller.
     */
    private boolean click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIsSeasonTicket() {
        return isSeasonTicket;
    }

    public void setIsSeasonTicket(String isSeasonTicket) {
        this.isSeasonTicket = isSeasonTicket;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getDelayRefundTime() {
        return delayRefundTime;
    }

    public void setDelayRefundTime(String delayRefundTime) {
        this.delayRefundTime = delayRefundTime;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public Integer getSeasonTicketNum() {
        return seasonTicketNum;
    }

    public void setSeasonTicketNum(Integer seasonTicketNum) {
        this.seasonTicketNum = seasonTicketNum;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
