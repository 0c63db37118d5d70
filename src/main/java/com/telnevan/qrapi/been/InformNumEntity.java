/*
 * Pairs two String values, relationInfo and accoutNum, each null until its setter runs and
 * returned unchanged by its getter.
 */
package com.telnevan.qrapi.been;

public class InformNumEntity {

    private String relationInfo;
    private String accoutNum;

    public String getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(String relationInfo) {
        this.relationInfo = relationInfo;
    }

    public String getAccoutNum() {
        return accoutNum;
    }

    public void setAccoutNum(String accoutNum) {
        this.accoutNum = accoutNum;
    }
}
