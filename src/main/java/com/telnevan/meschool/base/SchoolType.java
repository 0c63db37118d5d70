/*
 * School-level codes 1, 2 and 3; no level uses 0.
 */
package com.telnevan.meschool.base;

public class SchoolType {
    public static final int SCHOOL_NURSER = 1;
    public static final int SCHOOL_SAMLL = 2;
    public static final int SCHOOL_MIDDLE = 3;
}
