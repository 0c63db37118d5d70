package com.telnevan.qrapi.been;

/**
 * Whether a course is sold by distribution, and the expected commission.
 */
public class DistGoodEntity {

    private int isDistribution;
    private double preProportion;
    private double preMoney;

    public int getIsDistribution() {
        return isDistribution;
    }

    public double getPreProportion() {
        return preProportion;
    }

    public double getPreMoney() {
        return preMoney;
    }
}
