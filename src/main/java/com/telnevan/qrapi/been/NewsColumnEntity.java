package com.telnevan.qrapi.been;

/**
 * Answer of the news column request; no caller reads any of its fields.
 */
public class NewsColumnEntity {
}
