// Stand-in for the RongCloud chat SDK's file message: only the members this project calls.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

/**
 * A file: its name, size and type (extension), its local path and its file URL; progress is the
 * transfer progress in percent that the conversation screen shows.
 */
@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MediaMessageContent {
    public int progress;
    private String name;
    private long size;
    private String type;

    /**
     * For a file:// URI, or null when there is no such file.
     */
    public static FileMessage obtain(Uri localUrl) {
        if (localUrl == null || localUrl.getPath() == null) {
            return null;
        }
        File file = new File(localUrl.getPath());
        if (!file.exists()) {
            return null;
        }
        FileMessage message = new FileMessage();
        message.setLocalPath(localUrl);
        message.name = file.getName();
        message.size = file.length();
        return message;
    }

    public FileMessage() {
    }

    public FileMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            name = json.optString("name", null);
            size = json.optLong("size");
            type = json.optString("type", null);
            String url = json.optString("fileUrl", null);
            setMediaUrl(url == null ? null : Uri.parse(url));
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        } catch (JSONException e) {
            name = null;
        }
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getFileUrl() {
        return getMediaUrl();
    }

    public void setFileUrl(Uri fileUrl) {
        setMediaUrl(fileUrl);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.put("size", size);
            json.putOpt("type", type);
            json.putOpt("fileUrl", getMediaUrl() == null ? null : getMediaUrl().toString());
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
