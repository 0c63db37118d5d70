// Stand-in for the RongCloud chat SDK's media message base: only the members this project calls.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * A message with a media file: its local path on this device and its media URL for receivers.
 */
public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    public MediaMessageContent() {
    }

    public MediaMessageContent(byte[] data) {
        super(data);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
