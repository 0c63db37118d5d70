// Stand-in for the RongCloud chat SDK's user info: only the members this project calls.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A chat user: id, display name and portrait.
 */
public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
