package com.telnevan.qrapi.been;

/**
 * One question of the error-question book in detail; no caller reads any of its fields.
 */
public class TopicDetailEntity {
}
