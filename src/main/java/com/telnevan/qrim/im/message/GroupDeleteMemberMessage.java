/*
 * Carries one optional text between clients as a JSON object {"content": ...}. obtain builds an
 * outgoing message, encode turns it into UTF-8 bytes, and the byte[] constructor rebuilds it from
 * bytes received.
 */
package com.telnevan.qrim.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Tells the members removed from a group that they were removed: shown centred, stored, not
 * counted as unread.
 */
@MessageTag(value = "QR:GroupDelMemberNtf", flag = MessageTag.ISPERSISTED)
public class GroupDeleteMemberMessage extends MessageContent {
    private String content;

    public static GroupDeleteMemberMessage obtain(String content) {
        GroupDeleteMemberMessage message = new GroupDeleteMemberMessage();
        message.content = content;
        return message;
    }

    public GroupDeleteMemberMessage() {
    }

    public GroupDeleteMemberMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing "content" key, as in the "{}" that encode writes for null content, reads
            // back as null rather than an empty string.
            content = json.optString("content", null);
        } catch (JSONException e) {
            content = null;
        }
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
        } catch (JSONException e) {
            // On failure the message carries no bytes at all.
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
