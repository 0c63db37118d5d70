/*
 * Integer codes for a reply: 1 to agree, 2 to disagree.
 */
package com.telnevan.identity.base;

/**
 * 回复类型
 */
public class ReplyType {
    public static final int AGREE=1;
    public static final int DISAGREE=2;
}
