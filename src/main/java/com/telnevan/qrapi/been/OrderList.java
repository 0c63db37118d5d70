/*
 * Wraps one list of Order objects; the setter keeps the caller's list reference, which the getter
 * then returns.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of orders.
 */
public class OrderList {

    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    public void setList(List<Order> list) {
        this.list = list;
    }
}
