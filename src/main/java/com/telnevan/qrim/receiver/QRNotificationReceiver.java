/*
 * Handles push notifications from the Rong push client: it accepts arrived notifications by
 * conversation type and, on click, routes the user to an in-app screen through ARouter, chosen by
 * the message's object name and its JSON push data. For object name "6", the push data either
 * describes a learning report or exam, or is an array of per-user notice entries. In the array
 * case, the entry whose userId matches the current user's role id is picked. The role type and
 * role id are read from IdentityManager and APIManager at click time, so they reflect whichever
 * identity is active then.
 */
package com.telnevan.qrim.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.LearnNotifiEntity;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class QRNotificationReceiver extends PushMessageReceiver {
    public static final String TAG = "QRNotificationReceiver";

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        Log.d(TAG, "onNotificationMessageArrived pushContent:" + message.getPushContent() + " pushData:" + message.getPushData());
        // Returns true for system, group and private conversations and false for any other type.
        if (message.getConversationType() == RongPushClient.ConversationType.SYSTEM) {
            return true;
        }
        if (message.getConversationType() == RongPushClient.ConversationType.GROUP) {
            return true;
        }
        return message.getConversationType() == RongPushClient.ConversationType.PRIVATE;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // With no API token the click is consumed without opening any screen.
        if (TextUtils.isEmpty(APIManager.getToken()))
            return true;
        String pushType = message.getObjectName();
        switch (pushType) {
            // Object names "9" and "8" are consumed with no navigation.
            case "9":
                return true;
            case "8":

                return true;
            case "6":
                // Empty push data falls back to the exam route with no arguments.
                if (TextUtils.isEmpty(message.getPushData())) {
                    ARouter.getInstance().build("/phone/exam").navigation();
                } else {
                    // A plain substring test on the raw JSON text, not a check of parsed keys, so
                    // a value containing "examId" also takes this branch.
                    if (message.getPushData().contains("reportId") || message.getPushData().contains("examId")) {
                        LearnNotifiEntity entity = GsonUtils.fromJson(message.getPushData(),LearnNotifiEntity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", entity.getId());
                        bundle.putString("reportId", entity.getReportId());
                        bundle.putString("subjectId", entity.getSubjectId());
                        bundle.putString("examId", entity.getExamId());
                        bundle.putString("monthReportUrl", entity.getMonthReportUrl());
                        bundle.putString("compareReportUrl", entity.getCompareReportUrl());
                        ARouter.getInstance().build("/im/learn/detail").with(bundle).navigation();
                    } else {
                        //按当前用户从通知列表中取出通知
                        JSONArray array = JSONArray.parseArray(message.getPushData());
                        // These stay empty strings when no entry matches the user, and the notice
                        // detail screen still opens with them.
                        String informId = "";
                        String sendObject = "";
                        String informedUserId = getUserRoleId();
                        // Each matching entry overwrites the previous one, so with two entries for
                        // the same userId the last one wins.
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (informedUserId.equals(object.getString("userId"))) {
                                informId = object.getString("informId");
                                sendObject = object.getString("sendObject");
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("id", informId);
                        bundle.putString("noticeType", sendObject);
                        Log.d(TAG, array.toString());
                        Log.d(TAG, "informId:" + informId + "  sendObject:" + sendObject);
                        ARouter.getInstance().build("/im/notice/detail").with(bundle).navigation();
                    }
                }
                return true;
            default:
                // Unknown object names are consumed only for group conversations; anything else
                // falls through and returns false.
                if (message.getConversationType().getName().equals("group"))
                    return true;
                break;
        }
        return false;
    }

    /**
     * Maps the current identity to a role code: "3" for a teacher client holding teacher info, "4"
     * for a non-teacher client holding parent info, and "5" in every other case, including when
     * neither info is present.
     */
    private String getUserRoleType() {
        String userRoleType = "5";
        if (IdentityManager.getTeacherInfo() == null && IdentityManager.getParentInfo() == null) {
            userRoleType = "5";
        } else if (IdentityManager.isTeacherClient()) {
            if (IdentityManager.getTeacherInfo() != null) {
                userRoleType = "3";
            } else
                userRoleType = "5";
        } else {
            if (IdentityManager.getParentInfo() != null) {
                userRoleType = "4";
            } else
                userRoleType = "5";
        }
        return userRoleType;
    }

    /**
     * Picks the id used to match notice entries: the teacher id for role "3", the selected child's
     * parentStudentRelationId for role "4". Otherwise, or when that object is null, it falls back
     * to APIManager.getUserId(). For example, a parent whose selected child has relation id 42
     * yields "42".
     */
    private String getUserRoleId() {
        String userRoleType = getUserRoleType();
        if (userRoleType.equals("3")) {
            if (IdentityManager.getTeacherInfo() != null)
                return IdentityManager.getTeacherInfo().getId() + "";
        } else if (userRoleType.equals("4")) {
            if (IdentityManager.getNowSelectedChildInfo() != null)
                return IdentityManager.getNowSelectedChildInfo().getParentStudentRelationId() + "";
        }
        return APIManager.getUserId();
    }
}
