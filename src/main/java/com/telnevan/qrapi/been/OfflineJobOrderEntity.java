/*
 * Maps one page of care orders. Each row keeps the order id, product image and name, creation
 * time, quantity, total price, status and comment, all with setters. OfflineOrderEatailEntity
 * repeats these fields except id.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of the user's after-school care orders; status 3 = to evaluate, 4 = evaluated.
 */
public class OfflineJobOrderEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id is the only field that tells rows apart, since the detail class has no id. A caller
         * opening a detail has to carry this value itself.
         */
        private int id;
        private String img;
        private String goodsName;
        private String createTime;
        private int num;
        /**
         * totalPrice is a double, so arithmetic on it can show binary rounding, for example 0.1 +
         * 0.2 gives 0.30000000000000004. Format it before showing it.
         */
        private double totalPrice;
        /**
         * Only 3 and 4 are named in the class note. Any other value that arrives maps to no named
         * state, so a switch on status needs a default branch.
         */
        private int status;
        /**
         * comment holds the evaluation once status is 4, per the detail class note. Before that it
         * may be null.
         */
        private String comment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
