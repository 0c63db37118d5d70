/*
 * Holds the full detail of one order. It is Serializable along with all four of its nested beans,
 * so Java serialization can write it out whole. Beside the fields it shares with Order, it adds
 * payment method and time, an exam window, a refund type and flag, the buyer's evaluation (text,
 * images, time) and four contact numbers. Redeem codes come in two shapes: qrCodeVOList is a flat
 * list of codes, and newActivityQrcodeList groups codes by ticket type, with a price, a waiting
 * count, a refund state and a refund log for each group. Every field has a setter.
 */
package com.telnevan.qrapi.been;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one order with its redeem codes, contact numbers and the buyer's evaluation.
 */
public class OrderDetails implements Serializable {

    /**
     * id and orderNum have the same types as in Order, int and String, so values from a list row
     * compare directly with these.
     */
    private int id;
    private String orderNum;
    private int orderType;
    /**
     * status is an int code like Order's. This class names no values for it, so a switch on it
     * needs a default branch.
     */
    private int status;
    private String title;
    private String goodsName;
    /**
     * remarks sits at the top level here, while Order keeps remarks inside its nested beans. Code
     * moving between the two classes must read different places.
     */
    private String remarks;
    private String gradeName;
    private String subjectName;
    /**
     * num, price and totalPrice are stored separately and never reconciled here. For num 3 at
     * price 20.0, the answer's totalPrice is kept as sent, whether or not it is 60.0.
     */
    private int num;
    private double price;
    private double totalPrice;
    /**
     * payMethod is an int code with no values named in this class, so a switch on it needs a
     * default branch.
     */
    private int payMethod;
    /**
     * payTime and the other time fields are unparsed text. They sort by time as text only when
     * every value uses one fixed-width format.
     */
    private String payTime;
    private String createTime;
    private String startTime;
    private String endTime;
    /**
     * expireStartTime and expireEndTime sit at the top level here, while Order keeps its expiry
     * window inside its ticket bean.
     */
    private String expireStartTime;
    private String expireEndTime;
    /**
     * examStartTime and examEndTime form a window separate from the start/end and expire pairs.
     * Any of the three pairs may be null when the answer omits it.
     */
    private String examStartTime;
    private String examEndTime;
    /**
     * refundType and isRefund are order-wide ints. Each ticket group below has its own isRefund
     * and refundStatus, so a refund can be read at either level and the two levels are not kept in
     * step here.
     */
    private int refundType;
    private int isRefund;
    /**
     * qrCode is a single code string at order level. The per-code data lives in the two lists at
     * the end, and either list may be null or empty.
     */
    private String qrCode;
    private String comment;
    /**
     * commentImgUrls is one String rather than a list, so more than one image link can only travel
     * inside that single value.
     */
    private String commentImgUrls;
    private String commentTime;
    /**
     * phoneNumber and fixedTelephoneNumber form one contact pair, and the next two fields form
     * another. Any of the four may be null, so check each before showing it.
     */
    private String phoneNumber;
    private String fixedTelephoneNumber;
    private String telnevanPhoneNumber;
    private String telnevanFixedTelephoneNumber;
    /**
     * The two nested activity beans here hold an image and an isFree text flag, unlike the beans
     * with the same names in Order, which hold remarks. They are distinct classes.
     */
    private BsBusinessActivityTicketBean bsBusinessActivityTicket;
    private BusinessSubactivitiesBean businessSubactivities;
    /**
     * qrCodeVOList is the flat list the refund screens mark through isChecked, and
     * newActivityQrcodeList is the grouped form. Either one stays null when the answer omits it.
     */
    private List<QrCodeVOList> qrCodeVOList;
    private List<NewActivityQrcodeListBeanX> newActivityQrcodeList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExpireStartTime() {
        return expireStartTime;
    }

    public void setExpireStartTime(String expireStartTime) {
        this.expireStartTime = expireStartTime;
    }

    public String getExpireEndTime() {
        return expireEndTime;
    }

    public void setExpireEndTime(String expireEndTime) {
        this.expireEndTime = expireEndTime;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentImgUrls() {
        return commentImgUrls;
    }

    public void setCommentImgUrls(String commentImgUrls) {
        this.commentImgUrls = commentImgUrls;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFixedTelephoneNumber() {
        return fixedTelephoneNumber;
    }

    public void setFixedTelephoneNumber(String fixedTelephoneNumber) {
        this.fixedTelephoneNumber = fixedTelephoneNumber;
    }

    public String getTelnevanPhoneNumber() {
        return telnevanPhoneNumber;
    }

    public void setTelnevanPhoneNumber(String telnevanPhoneNumber) {
        this.telnevanPhoneNumber = telnevanPhoneNumber;
    }

    public String getTelnevanFixedTelephoneNumber() {
        return telnevanFixedTelephoneNumber;
    }

    public void setTelnevanFixedTelephoneNumber(String telnevanFixedTelephoneNumber) {
        this.telnevanFixedTelephoneNumber = telnevanFixedTelephoneNumber;
    }

    public BsBusinessActivityTicketBean getBsBusinessActivityTicket() {
        return bsBusinessActivityTicket;
    }

    public void setBsBusinessActivityTicket(BsBusinessActivityTicketBean bsBusinessActivityTicket) {
        this.bsBusinessActivityTicket = bsBusinessActivityTicket;
    }

    public BusinessSubactivitiesBean getBusinessSubactivities() {
        return businessSubactivities;
    }

    public void setBusinessSubactivities(BusinessSubactivitiesBean businessSubactivities) {
        this.businessSubactivities = businessSubactivities;
    }

    public List<QrCodeVOList> getQrCodeVOList() {
        return qrCodeVOList;
    }

    public void setQrCodeVOList(List<QrCodeVOList> qrCodeVOList) {
        this.qrCodeVOList = qrCodeVOList;
    }

    public List<NewActivityQrcodeListBeanX> getNewActivityQrcodeList() {
        return newActivityQrcodeList;
    }

    public void setNewActivityQrcodeList(List<NewActivityQrcodeListBeanX> newActivityQrcodeList) {
        this.newActivityQrcodeList = newActivityQrcodeList;
    }

    /**
     * isFree is a String flag, so compare its text rather than testing it as true or false. Its
     * values are not named here.
     */
    public static class BsBusinessActivityTicketBean implements Serializable {

        private String activityImg;
        private String isFree;

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }
    }

    /**
     * Same two fields as the ticket bean above. The two types share no parent, so code handling
     * both has to read each one.
     */
    public static class BusinessSubactivitiesBean implements Serializable {

        private String activityImg;
        private String isFree;

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }
    }

    /**
     * One redeem code; isChecked is set by the refund screens (1 = chosen for refund).
     */
    public static class QrCodeVOList implements Serializable {

        /**
         * code is the redeem code text. status and refundStatus are separate int codes, so one
         * code can carry a use state and a refund state at the same time.
         */
        private String code;
        private int status;
        private int refundStatus;
        /**
         * isChecked is 0 when the answer omits it, which means the code is not chosen. Per the
         * class note, the refund screens set it to 1.
         */
        private int isChecked;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }
    }

    /**
     * The codes of one ticket type, with the refund log of that group; codeAll is the screen's
     * expanded flag.
     */
    public static class NewActivityQrcodeListBeanX implements Serializable {

        /**
         * A ticket group: ticketType labels the group, and price is held as a double for the whole
         * group rather than for each code.
         */
        private String ticketType;
        private double price;
        /**
         * waitCheckNum is a count kept as sent. It is not recomputed from the statuses in the
         * group's code list, so the two can differ.
         */
        private int waitCheckNum;
        private int isRefund;
        /**
         * refundStatus is a boxed Integer, unlike the int fields around it, so it stays null when
         * the answer omits it. Unboxing it into an int without a null check throws
         * NullPointerException.
         */
        private Integer refundStatus;
        /**
         * randomStr is kept as opaque text; nothing in this class reads or builds it.
         */
        private String randomStr;
        /**
         * codeAll starts false for each new group, so every group begins collapsed until something
         * sets it.
         */
        private boolean codeAll;
        /**
         * qrCodeLogVO holds the group's refund log and stays null when the answer omits it.
         */
        private QrCodeLogVO qrCodeLogVO;
        /**
         * This inner list reuses the outer field name newActivityQrcodeList but holds the smaller
         * NewActivityQrcodeListBean entries.
         */
        private List<NewActivityQrcodeListBean> newActivityQrcodeList;

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getWaitCheckNum() {
            return waitCheckNum;
        }

        public void setWaitCheckNum(int waitCheckNum) {
            this.waitCheckNum = waitCheckNum;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public Integer getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(Integer refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public void setRandomStr(String randomStr) {
            this.randomStr = randomStr;
        }

        public boolean isCodeAll() {
            return codeAll;
        }

        public void setCodeAll(boolean codeAll) {
            this.codeAll = codeAll;
        }

        public QrCodeLogVO getQrCodeLogVO() {
            return qrCodeLogVO;
        }

        public void setQrCodeLogVO(QrCodeLogVO qrCodeLogVO) {
            this.qrCodeLogVO = qrCodeLogVO;
        }

        public List<NewActivityQrcodeListBean> getNewActivityQrcodeList() {
            return newActivityQrcodeList;
        }

        public void setNewActivityQrcodeList(List<NewActivityQrcodeListBean> newActivityQrcodeList) {
            this.newActivityQrcodeList = newActivityQrcodeList;
        }

        /**
         * Code entries inside a group keep only code and status. Unlike QrCodeVOList, they have no
         * refundStatus or isChecked, so refund picks cannot be marked on them.
         */
        public static class NewActivityQrcodeListBean implements Serializable {

            private String code;
            private int status;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class QrCodeLogVO implements Serializable {

            /**
             * refundStatus is a String here, while the group's refundStatus is an Integer and
             * QrCodeVOList's is an int. Compare each one in its own type.
             */
            private String refundStatus;
            private String refundReason;
            private String refundDesc;
            /**
             * applyRefundMoney is a double, so an amount such as 12.3 should be formatted to two
             * decimals before display rather than printed raw.
             */
            private double applyRefundMoney;
            private String refuseReason;
            private String createTime;

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public String getRefundReason() {
                return refundReason;
            }

            public void setRefundReason(String refundReason) {
                this.refundReason = refundReason;
            }

            public String getRefundDesc() {
                return refundDesc;
            }

            public void setRefundDesc(String refundDesc) {
                this.refundDesc = refundDesc;
            }

            public double getApplyRefundMoney() {
                return applyRefundMoney;
            }

            public void setApplyRefundMoney(double applyRefundMoney) {
                this.applyRefundMoney = applyRefundMoney;
            }

            public String getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
