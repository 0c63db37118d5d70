/*
 * Holds a JS-bridge call from a web page once its JSON is parsed with Gson into three levels: the
 * call, its data object and, for payments, the value object. Which data fields are filled depends
 * on the action named by invokename. Fields the JSON leaves out stay null for strings and 0 for
 * ints, so a handler should read only the fields its action sends.
 */
package com.telnevan.qrapi.been;

import com.google.gson.annotations.SerializedName;

/**
 * A call from a web page through the JS bridge whose data is an object (a link to show, a homework
 * to correct, a payment to start).
 */
public class WebDDEntity {

    private String invokename;
    private String callname;
    private DataBean data;

    public String getInvokename() {
        return invokename;
    }

    public void setInvokename(String invokename) {
        this.invokename = invokename;
    }

    public String getCallname() {
        return callname;
    }

    public void setCallname(String callname) {
        this.callname = callname;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        private String active;
        /**
         * isConfirm and homeworkId are ints, so JSON that omits them leaves 0, which cannot be
         * told apart from a 0 that was actually sent.
         */
        private int isConfirm;
        private int homeworkId;
        private String method;
        /**
         * Nested object for payment requests; it is null when the page sends no value key.
         */
        private ValueData value;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public int getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(int isConfirm) {
            this.isConfirm = isConfirm;
        }

        public int getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public ValueData getValue() {
            return value;
        }

        public void setValue(ValueData value) {
            this.value = value;
        }

        /**
         * The payment the page asks for: the WeChat pay request fields, or orderString for Alipay.
         */
        public static class ValueData {

            private String appid;
            private String partnerid;
            private String prepay_id;
            /**
             * The JSON key is package, a reserved word in Java, so the field takes another name
             * and this annotation maps the key to it.
             */
            @SerializedName("package")
            private String packageValue;
            private String nonce_str;
            /**
             * The timestamp is kept as the string received, so no number conversion happens when
             * it is passed on.
             */
            private String timestamp;
            private String sign;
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

            public String getNonce_str() {
                return nonce_str;
            }

            public void setNonce_str(String nonce_str) {
                this.nonce_str = nonce_str;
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
}
