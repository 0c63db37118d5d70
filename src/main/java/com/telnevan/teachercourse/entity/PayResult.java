package com.telnevan.teachercourse.entity;

import java.util.Map;

/**
 * The Alipay result map, read as {@link com.telnevan.qrapi.been.PayResult} reads it.
 */
public class PayResult extends com.telnevan.qrapi.been.PayResult {

    public PayResult(Map<String, String> rawResult) {
        super(rawResult);
    }
}
