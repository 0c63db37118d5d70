/*
 * Integer codes for identity kinds, numbered 1 to 4 with no zero.
 */
package com.telnevan.identity.base;

public class IdentityType {
    public static final int GUEST = 1;
    public static final int PARENT = 2;
    public static final int TEACHER = 3;
    public static final int PARENTANDTEACHER = 4;
}
