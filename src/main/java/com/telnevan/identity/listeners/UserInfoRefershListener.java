/*
 * Declares the callback that receives refreshed user profile text fields.
 */
package com.telnevan.identity.listeners;

public interface UserInfoRefershListener {
    void onUserInfoRefresh(String name, String avatar, String guide, String oneClass, String secClass);
}
