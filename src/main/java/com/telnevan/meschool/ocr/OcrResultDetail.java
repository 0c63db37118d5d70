/*
 * Holds the values that OCR read from an ID card: text fields plus the avatar value. All of them
 * are set once through the constructor, and the class itself offers no way to change or read them.
 */
package com.telnevan.meschool.ocr;

/**
 * The fields that the OCR check read from the two sides of the ID card.
 */
public class OcrResultDetail {

    private String ocrName;
    private String ocrCardNo;
    private String expireDate;
    private String gender;
    private String nation;
    private String birthday;
    private String address;
    private String authority;
    private String ocrAvatar;

    /**
     * Arguments are stored as given, with no null or format check, in the order name, card number,
     * expiry, gender, nation, birthday, address, authority, avatar.
     */
    public OcrResultDetail(String ocrName, String ocrCardNo, String expireDate, String gender, String nation,
                           String birthday, String address, String authority, String ocrAvatar) {
        this.ocrName = ocrName;
        this.ocrCardNo = ocrCardNo;
        this.expireDate = expireDate;
        this.gender = gender;
        this.nation = nation;
        this.birthday = birthday;
        this.address = address;
        this.authority = authority;
        this.ocrAvatar = ocrAvatar;
    }
}
