package com.telnevan.qrim.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A notice from the school's server in the system conversation; the message list then reloads
 * its notice rows from the server.
 */
@MessageTag(value = "QR:SystemMsg", flag = MessageTag.ISCOUNTED)
public class SystemMessage extends MessageContent {
    private String content;

    public SystemMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
        } catch (JSONException e) {
            content = null;
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
        } catch (JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
