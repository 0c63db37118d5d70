/*
 * Extends the file message with a preview frame and a duration. encode takes the JSON the parent
 * writes and adds "firstFrame" and "seconds"; the byte[] constructor lets the parent read its
 * fields, then reads these two from the same bytes. bitmapToString and stringToBitmap convert the
 * frame between a Bitmap and the text kept in firstFrame.
 */
package com.telnevan.qrim.im.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.message.FileMessage;

/**
 * A recorded video: the file, its first frame (a JPEG as Base64 text) and its length in seconds.
 */
@MessageTag(value = "QR:VideoMsg", flag = MessageTag.ISCOUNTED)
public class VideoMessage extends FileMessage {
    private String firstFrame;
    private int seconds;

    /**
     * For a file:// URI, or null when there is no such file.
     */
    public static VideoMessage obtain(Uri localUrl) {
        // A null URI, a URI without a path, or a path with no file behind it all give null, so
        // callers must check the result before sending.
        if (localUrl == null || localUrl.getPath() == null || !new File(localUrl.getPath()).exists()) {
            return null;
        }
        VideoMessage message = new VideoMessage();
        message.setLocalPath(localUrl);
        return message;
    }

    public VideoMessage() {
    }

    public VideoMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            firstFrame = json.optString("firstFrame", null);
            // optInt gives 0 when "seconds" is missing or not a number.
            seconds = json.optInt("seconds");
        } catch (JSONException e) {
            firstFrame = null;
        }
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public byte[] encode() {
        try {
            // If the parent's bytes are not a JSON object, the whole message encodes as an empty
            // array.
            JSONObject json = new JSONObject(new String(super.encode(), StandardCharsets.UTF_8));
            json.putOpt("firstFrame", firstFrame);
            json.put("seconds", seconds);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    /**
     * The bitmap as Base64 JPEG text; null for null.
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 80 of 100. Base64 then adds a third, so a 30,000-byte JPEG becomes 40,000
        // characters in the payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Reads what bitmapToString wrote; null when the text is no picture.
     */
    public static Bitmap stringToBitmap(String text) {
        try {
            // A malformed string makes decode throw, which is caught below. Bytes that decode but
            // are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
