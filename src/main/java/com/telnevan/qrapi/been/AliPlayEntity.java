/*
 * Holds the three parts of one temporary STS credential; the key id, key secret and token work
 * only as a set.
 */
package com.telnevan.qrapi.been;

/**
 * STS credentials for the video player.
 */
public class AliPlayEntity {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
