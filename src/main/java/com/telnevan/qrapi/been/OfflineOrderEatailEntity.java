package com.telnevan.qrapi.been;

/**
 * Answer of the after-school care order detail request; no caller reads any of its fields.
 */
public class OfflineOrderEatailEntity {
}
