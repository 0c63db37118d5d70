package com.telnevan.qrapi.been;

/**
 * Answer of the after-school care order detail request: the same order as a row of
 * OfflineJobOrderEntity; status 3 = to evaluate, 4 = evaluated (comment holds the evaluation).
 */
public class OfflineOrderEatailEntity {

    private String img;
    private String goodsName;
    private String createTime;
    private int num;
    private double totalPrice;
    private int status;
    private String comment;

    public String getImg() {
        return img;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNum() {
        return num;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }
}
