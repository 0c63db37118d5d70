/*
 * Single-method contract that maps one string parameter to another string.
 */
package com.telnevan.identity.utils;

public interface ParameterWrapper {
    String wrapper(String paramte);
}
