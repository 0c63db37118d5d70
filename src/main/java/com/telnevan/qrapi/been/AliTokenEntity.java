/*
 * Holds a temporary STS credential plus the endpoint and bucket that say where uploads go. A
 * client needs all five values from the same answer, because the token belongs to that key pair.
 */
package com.telnevan.qrapi.been;

/**
 * STS credentials and the bucket for uploads to OSS.
 */
public class AliTokenEntity {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
