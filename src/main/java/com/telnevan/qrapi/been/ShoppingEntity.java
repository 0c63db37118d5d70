package com.telnevan.qrapi.been;

/**
 * Answer of the shop's login: the shop token.
 */
public class ShoppingEntity {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
