// Stand-in for the RongCloud chat SDK's image message: only the members this project calls.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

/**
 * A picture: its thumbnail, its local file and its media URL; full marks an original-size send.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalPath(localUri);
        message.full = isFull;
        return message;
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String thumb = json.optString("thumbUri", null);
            String url = json.optString("imageUri", null);
            thumUri = thumb == null ? null : Uri.parse(thumb);
            setMediaUrl(url == null ? null : Uri.parse(url));
            full = json.optBoolean("isFull");
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        } catch (JSONException e) {
            thumUri = null;
        }
    }

    public Uri getThumUri() {
        return thumUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("thumbUri", thumUri == null ? null : thumUri.toString());
            json.putOpt("imageUri", getMediaUrl() == null ? null : getMediaUrl().toString());
            json.put("isFull", full);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
