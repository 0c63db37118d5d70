/*
 * Callback with no arguments for onMessageDelected, so implementers learn only that it happened.
 */
package com.telnevan.qrim.listeners;

public interface OnDelectMessageListener {
    void onMessageDelected();
}
