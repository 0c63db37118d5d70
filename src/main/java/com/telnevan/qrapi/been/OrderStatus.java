/*
 * Carries an order's numeric id, its string number and an int status code through plain accessors;
 * the class itself checks nothing.
 */
package com.telnevan.qrapi.been;

/**
 * Payment state of one order, asked after a payment attempt.
 */
public class OrderStatus {

    private int orderId;
    private String orderNum;
    /**
     * Defaults to 0 when never set, so an absent status reads the same as code 0.
     */
    private int status;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
