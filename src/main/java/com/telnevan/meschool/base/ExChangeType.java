/*
 * Result codes for redeem-code exchange, kept as strings. Matching must be exact and
 * case-sensitive, and the values keep the same spellings as the names.
 */
package com.telnevan.meschool.base;

public class ExChangeType {


    /**
     * This is the only code without the REDEEMCODE_ prefix.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String HAVA_FAMOUSCOURSE = "REDEEMCODE_HAVA_FAMOUSCOURSE";
    public static final String IS_BEFORE = "REDEEMCODE_IS_BEFORE";
    public static final String IS_END = "REDEEMCODE_IS_END";
    public static final String IS_NOCOURSE = "REDEEMCODE_IS_NOCOURSE";
    public static final String IS_USERD = "REDEEMCODE_IS_USERD";
    public static final String NOT_EXISTS = "REDEEMCODE_NOT_EXISTS";
    public static final String NOT_VALIAD = "REDEEMCODE_NOT_VALIAD";
}
