/*
 * Carries data between a web page and the screen. Every field of the outer class has a setter, so
 * the screen can build an instance and fill title, active, method or appState itself. appState has
 * a setter and no getter. Payment details sit in the nested ValueData, which holds the WeChat pay
 * request fields and a separate Alipay order string.
 */
package com.telnevan.qrapi.been;

/**
 * Data passed between the report web page's JS bridge and the screen (buttons, payment, app state).
 */
public class EventDataEntity {

    private String title;
    private String active;
    /**
     * Kept as a string, so it is matched as "1", not as the int 1.
     */
    private String method; // 1 微信支付
    /**
     * Only a setter exists, so this class never reads it back.
     */
    private String appState;
    private ValueData data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public ValueData getData() {
        return data;
    }

    public void setData(ValueData data) {
        this.data = data;
    }

    /**
     * Payment parameters from the web page: WeChat pay fields and the Alipay order string.
     */
    public static class ValueData {

        private String appid;
        private String partnerid;
        /**
         * Keeps the underscore in both the field and its accessor names, unlike the camel-case
         * fields around it, so renaming it also renames the getter and setter.
         */
        private String prepay_id;
        /**
         * The bare word package is reserved in Java and cannot be a field name.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;
        /**
         * Nothing in this class ties it to the seven fields above or checks which of them are set.
         */
        private String orderString;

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

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }
    }
}
