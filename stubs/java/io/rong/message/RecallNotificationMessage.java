// Stand-in for the RongCloud chat SDK's recall notice: only the members this project calls.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Takes the place of a recalled message: who recalled it, when, and what type it was.
 */
@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public RecallNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            operatorId = json.optString("operatorId", null);
            recallTime = json.optLong("recallTime");
            originalObjectName = json.optString("originalObjectName", null);
        } catch (JSONException e) {
            operatorId = null;
        }
    }

    public String getOperatorId() {
        return operatorId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operatorId", operatorId);
            json.put("recallTime", recallTime);
            json.putOpt("originalObjectName", originalObjectName);
        } catch (JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
