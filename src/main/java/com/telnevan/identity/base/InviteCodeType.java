/*
 * Integer codes for invite-code kinds; class codes are 1, others 0.
 */
package com.telnevan.identity.base;

public class InviteCodeType {

    public static final int CLASS_CODE=1;

    public static final int OTHER=0;
}
