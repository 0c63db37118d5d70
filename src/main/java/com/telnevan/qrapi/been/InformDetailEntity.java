/*
 * Wraps a single InformDetailsInfoBean that holds paging values, ids, read, deal and reply states,
 * text fields, counts and relation strings, all with plain getters and setters. No method computes
 * or checks anything, so each count, state and relation string is stored as given and none is
 * derived from another. The wrapper's getter returns null until setInformDetailsInfo is called, so
 * callers must check it before reading nested fields.
 */
package com.telnevan.qrapi.been;

public class InformDetailEntity {

    /**
     * Null until set. The getter returns the same instance, so edits made to it are visible
     * through this wrapper.
     */
    private InformDetailsInfoBean informDetailsInfo;

    public InformDetailsInfoBean getInformDetailsInfo() {
        return informDetailsInfo;
    }

    public void setInformDetailsInfo(InformDetailsInfoBean informDetailsInfo) {
        this.informDetailsInfo = informDetailsInfo;
    }

    /**
     * Static nested class, so it can be created without an outer InformDetailEntity.
     */
    public static class InformDetailsInfoBean {

        /**
         * The paging ints default to 0, and no code here checks that pageSize is positive or that
         * pageNum is in range.
         */
        private int pageNum;
        private int pageSize;
        private int id;
        private int informId;
        private int userId;
        /**
         * These three states are Strings rather than booleans, so their meaning depends on the
         * text callers put in. Each is null when unset.
         */
        private String isRead;
        private String isDeal;
        private String isReply;
        private int schoolId;
        /**
         * Content and title are held as raw Strings, with no length or format limit applied.
         */
        private String content;
        private String type;
        private String title;
        /**
         * The counts come in read, deal and reply pairs, each an independent int. For example,
         * isReadNumber 3 and notReadNumber 5 are stored exactly as given, and no total is kept or
         * checked.
         */
        private int isReadNumber;
        private int notReadNumber;
        private int isDealNumber;
        private int notDealNumber;
        private int isReplyNumber;
        private int notReplyNumber;
        /**
         * Stored as a plain int alongside userId, and nothing here links the two.
         */
        private int cuid;
        /**
         * The plural relation strings are separate fields from the singular ones below, so setting
         * one never updates the other.
         */
        private String isReadRelationInfos;
        private String notReadRelationInfos;
        private String isDealRelationInfos;
        private String notDealRelationInfos;
        private String isReplyRelationInfos;
        private String notReplyRelationInfos;
        /**
         * Only three singular relation fields exist, for read, not-deal and reply, and each has
         * its own accessor pair.
         */
        private String isReadRelationInfo;
        private String notDealRelationInfo;
        private String isReplyRelationInfo;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInformId() {
            return informId;
        }

        public void setInformId(int informId) {
            this.informId = informId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * Stores any String, including null, and no check limits it to particular values.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(String isDeal) {
            this.isDeal = isDeal;
        }

        public String getIsReply() {
            return isReply;
        }

        public void setIsReply(String isReply) {
            this.isReply = isReply;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsReadNumber() {
            return isReadNumber;
        }

        public void setIsReadNumber(int isReadNumber) {
            this.isReadNumber = isReadNumber;
        }

        public int getNotReadNumber() {
            return notReadNumber;
        }

        public void setNotReadNumber(int notReadNumber) {
            this.notReadNumber = notReadNumber;
        }

        public int getIsDealNumber() {
            return isDealNumber;
        }

        public void setIsDealNumber(int isDealNumber) {
            this.isDealNumber = isDealNumber;
        }

        public int getNotDealNumber() {
            return notDealNumber;
        }

        public void setNotDealNumber(int notDealNumber) {
            this.notDealNumber = notDealNumber;
        }

        public int getIsReplyNumber() {
            return isReplyNumber;
        }

        public void setIsReplyNumber(int isReplyNumber) {
            this.isReplyNumber = isReplyNumber;
        }

        public int getNotReplyNumber() {
            return notReplyNumber;
        }

        public void setNotReplyNumber(int notReplyNumber) {
            this.notReplyNumber = notReplyNumber;
        }

        public int getCuid() {
            return cuid;
        }

        public void setCuid(int cuid) {
            this.cuid = cuid;
        }

        public String getIsReadRelationInfos() {
            return isReadRelationInfos;
        }

        public void setIsReadRelationInfos(String isReadRelationInfos) {
            this.isReadRelationInfos = isReadRelationInfos;
        }

        public String getNotReadRelationInfos() {
            return notReadRelationInfos;
        }

        public void setNotReadRelationInfos(String notReadRelationInfos) {
            this.notReadRelationInfos = notReadRelationInfos;
        }

        public String getIsDealRelationInfos() {
            return isDealRelationInfos;
        }

        public void setIsDealRelationInfos(String isDealRelationInfos) {
            this.isDealRelationInfos = isDealRelationInfos;
        }

        public String getNotDealRelationInfos() {
            return notDealRelationInfos;
        }

        public void setNotDealRelationInfos(String notDealRelationInfos) {
            this.notDealRelationInfos = notDealRelationInfos;
        }

        public String getIsReplyRelationInfos() {
            return isReplyRelationInfos;
        }

        public void setIsReplyRelationInfos(String isReplyRelationInfos) {
            this.isReplyRelationInfos = isReplyRelationInfos;
        }

        public String getNotReplyRelationInfos() {
            return notReplyRelationInfos;
        }

        public void setNotReplyRelationInfos(String notReplyRelationInfos) {
            this.notReplyRelationInfos = notReplyRelationInfos;
        }

        public String getIsReadRelationInfo() {
            return isReadRelationInfo;
        }

        public void setIsReadRelationInfo(String isReadRelationInfo) {
            this.isReadRelationInfo = isReadRelationInfo;
        }

        public String getNotDealRelationInfo() {
            return notDealRelationInfo;
        }

        public void setNotDealRelationInfo(String notDealRelationInfo) {
            this.notDealRelationInfo = notDealRelationInfo;
        }

        public String getIsReplyRelationInfo() {
            return isReplyRelationInfo;
        }

        public void setIsReplyRelationInfo(String isReplyRelationInfo) {
            this.isReplyRelationInfo = isReplyRelationInfo;
        }
    }
}
