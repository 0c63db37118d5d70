package com.telnevan.qrapi.been;

/**
 * Answer of creating an order: its id and number, which the pay screens send on.
 */
public class OrderCreated {

    private int orderId;
    private String orderNum;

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
}
