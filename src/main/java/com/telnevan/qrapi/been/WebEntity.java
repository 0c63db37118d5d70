package com.telnevan.qrapi.been;

/**
 * A call from a web page through the JS bridge whose data is plain text: invokename names the
 * action, callname the JS callback for the answer.
 */
public class WebEntity {

    private String invokename;
    private String callname;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
