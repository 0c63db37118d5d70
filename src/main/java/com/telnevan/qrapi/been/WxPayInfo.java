/*
 * Carries the fields of one WeChat pay request, read from the server's reply and passed on
 * unchanged: app id, partner id, prepay id, package value, nonce, timestamp and signature, all as
 * strings.
 */
package com.telnevan.qrapi.been;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request for an order, as the server signs it for the app.
 */
public class WxPayInfo {

    private String appid;
    private String partnerid;
    /**
     * Gson matches fields to JSON keys by name by default, so prepay_id keeps its underscore to
     * line up with that key.
     */
    private String prepay_id;
    /**
     * package is a Java keyword and can't name a field, so the JSON key "package" is mapped onto
     * packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
