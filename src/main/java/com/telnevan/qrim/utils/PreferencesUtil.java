package com.telnevan.qrim.utils;

/**
 * The app's preferences helper under the chat module's name.
 */
public class PreferencesUtil extends com.telnevan.qrapi.util.PreferencesUtil {
}
