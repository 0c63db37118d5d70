/*
 * Wraps one int, goodIs, which reads 0 until setGoodIs stores a value.
 */
package com.telnevan.qrapi.been;

public class ExchangeGoEntity {

    private int goodIs;

    public int getGoodIs() {
        return goodIs;
    }

    public void setGoodIs(int goodIs) {
        this.goodIs = goodIs;
    }
}
