package com.telnevan.qrapi.been;

/**
 * Answer of the real-name check requests; the callers read none of its fields.
 */
public class AuthenticationInfoEntity {
}
