package com.telnevan.qrapi.been;

/**
 * Answer of the real-name check requests: the fields read from the ID card, which OcrPresent hands on
 * as JSON to the result screen (it reads them by these names).
 */
public class AuthenticationInfoEntity {

    private String ocrName;
    private String ocrCardNo;
    private String expireDate;
    private String gender;
    private String nation;
    private String birthday;
    private String address;
    private String authority;
    private String ocrAvatar;
}
