package com.telnevan.qrapi.been;

/**
 * Today's credits of the user and whether the user has signed in today.
 */
public class ScoreSignEntity {

    private String integral;
    private boolean sign;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
