/*
 * Image view that carries a remote and a local image address alongside its picture; the code only
 * stores and returns the two strings, and neither changes what the view displays.
 */
package com.telnevan.identity.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GliderImageView extends AppCompatImageView {
    /**
     * Both address fields start null and change only through their setters.
     */
    private String remoteImageUrl;
    private String localImageUrl;

    public GliderImageView(Context context) {
        super(context);
    }

    public GliderImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GliderImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getRemoteImageUrl() {
        return remoteImageUrl;
    }

    public void setRemoteImageUrl(String remoteImageUrl) {
        this.remoteImageUrl = remoteImageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }
}
