/*
 * Holds a count and a list of exam records, where each record is a ListBean with exam, grade,
 * subject and progress fields. Values go in only through the setters and come back unchanged
 * through the getters, so no field is checked, converted or derived from another. Nothing ties
 * total to the size of list, so a caller that needs the two to agree has to set both. Until a
 * setter runs, int fields read 0 and String and List fields read null.
 */
package com.telnevan.qrapi.been;

import java.util.List;

public class ExamEntity {

    /**
     * Stored separately from list and never recomputed from list.size(), so a total of 20 with a
     * list of 10 items is a valid state here.
     */
    private int total;
    /**
     * Null until setList runs. The getter and setter pass the same List reference through without
     * copying it, so changes made on either side show up in this object.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances need no enclosing ExamEntity and can be built and filled
     * on their own.
     */
    public static class ListBean {

        /**
         * Ints in this class default to 0 when never set, so reading the getter cannot tell an
         * unset id or type apart from a real 0.
         */
        private int id;
        private String examNum;
        private String examName;
        private int examType;
        private int gradeId;
        private String gradeName;
        private String subjectName;
        private int readType;
        /**
         * isConfirmAnswer, isHidden, isTwo, isCreate and isDownloadSubject are plain ints rather
         * than booleans. No range is enforced, so any int, including a negative one, is stored as
         * given.
         */
        private int isConfirmAnswer;
        private int plusMinusType;
        private int examMode;
        private int paperType;
        private int isHidden;
        private String subjectDocAddress;
        private int examMethod;
        private int parentExamId;
        private int isTwo;
        /**
         * Kept as a String, and nothing here parses or validates its format.
         */
        private String createTime;
        private int isCreate;
        private int isDownloadSubject;
        /**
         * Read and written through getCName and setCName, which use a capital C in the method
         * names.
         */
        private String cName;
        /**
         * succeeNumber and questionNumber hold boxed Integers, so elements may be null, and
         * unboxing a null element to int throws NullPointerException.
         */
        private List<Integer> succeeNumber;
        private List<Integer> questionNumber;
        /**
         * The element type is a wildcard, so the getter gives no element type and a caller must
         * check or cast each element before using it.
         */
        private List<?> subjectNameList;
        /**
         * These four counts are Strings, so arithmetic needs parsing first, and Integer.parseInt
         * throws on a null or non-numeric value.
         */
        private String sum;
        private String finish;
        private String completeSchoolCount;
        private String totalSchoolCount;
        /**
         * Unlike the String counts above, this status is an int and reads 0 when never set.
         */
        private int readOverStatus;

        public int getReadOverStatus() {
            return readOverStatus;
        }

        public void setReadOverStatus(int readOverStatus) {
            this.readOverStatus = readOverStatus;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getFinish() {
            return finish;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        public String getCompleteSchoolCount() {
            return completeSchoolCount;
        }

        public void setCompleteSchoolCount(String completeSchoolCount) {
            this.completeSchoolCount = completeSchoolCount;
        }

        public String getTotalSchoolCount() {
            return totalSchoolCount;
        }

        public void setTotalSchoolCount(String totalSchoolCount) {
            this.totalSchoolCount = totalSchoolCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getExamNum() {
            return examNum;
        }

        public void setExamNum(String examNum) {
            this.examNum = examNum;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public int getExamType() {
            return examType;
        }

        public void setExamType(int examType) {
            this.examType = examType;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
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

        public int getReadType() {
            return readType;
        }

        public void setReadType(int readType) {
            this.readType = readType;
        }

        public int getIsConfirmAnswer() {
            return isConfirmAnswer;
        }

        public void setIsConfirmAnswer(int isConfirmAnswer) {
            this.isConfirmAnswer = isConfirmAnswer;
        }

        public int getPlusMinusType() {
            return plusMinusType;
        }

        public void setPlusMinusType(int plusMinusType) {
            this.plusMinusType = plusMinusType;
        }

        public int getExamMode() {
            return examMode;
        }

        public void setExamMode(int examMode) {
            this.examMode = examMode;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        public int getIsHidden() {
            return isHidden;
        }

        public void setIsHidden(int isHidden) {
            this.isHidden = isHidden;
        }

        public String getSubjectDocAddress() {
            return subjectDocAddress;
        }

        public void setSubjectDocAddress(String subjectDocAddress) {
            this.subjectDocAddress = subjectDocAddress;
        }

        public int getExamMethod() {
            return examMethod;
        }

        public void setExamMethod(int examMethod) {
            this.examMethod = examMethod;
        }

        public int getParentExamId() {
            return parentExamId;
        }

        public void setParentExamId(int parentExamId) {
            this.parentExamId = parentExamId;
        }

        public int getIsTwo() {
            return isTwo;
        }

        public void setIsTwo(int isTwo) {
            this.isTwo = isTwo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIsCreate() {
            return isCreate;
        }

        public void setIsCreate(int isCreate) {
            this.isCreate = isCreate;
        }

        public int getIsDownloadSubject() {
            return isDownloadSubject;
        }

        public void setIsDownloadSubject(int isDownloadSubject) {
            this.isDownloadSubject = isDownloadSubject;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public List<Integer> getSucceeNumber() {
            return succeeNumber;
        }

        public void setSucceeNumber(List<Integer> succeeNumber) {
            this.succeeNumber = succeeNumber;
        }

        public List<Integer> getQuestionNumber() {
            return questionNumber;
        }

        public void setQuestionNumber(List<Integer> questionNumber) {
            this.questionNumber = questionNumber;
        }

        /**
         * Returns the stored reference itself. Through a List<?> view the language allows only
         * null to be added.
         */
        public List<?> getSubjectNameList() {
            return subjectNameList;
        }

        public void setSubjectNameList(List<?> subjectNameList) {
            this.subjectNameList = subjectNameList;
        }
    }
}
