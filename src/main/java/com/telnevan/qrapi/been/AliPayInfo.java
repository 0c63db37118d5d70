package com.telnevan.qrapi.been;

/**
 * The signed order string that the Alipay SDK pays with.
 */
public class AliPayInfo {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
