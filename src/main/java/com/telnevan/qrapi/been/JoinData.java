/*
 * Declares an empty public class with no fields or methods.
 */
package com.telnevan.qrapi.been;

public class JoinData {
}
