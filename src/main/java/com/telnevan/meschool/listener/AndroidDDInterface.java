/*
 * Links a page shown in an AgentWeb view to native screens. JavaScript calls meJsBridgeInvoke with
 * a JSON message, which is handed to the main thread, sorted by the type of its "data" field into
 * a WebDDEntity or a WebEntity, and dispatched on its invokename. Homework-check commands drive a
 * CheckWebActivity, "back" closes a CheckRecommendWebActivity, "offlineHomework" posts an EventBus
 * event, and "getUserInfo" replies to the page through MeJsBridge.emit. The two entity fields hold
 * the latest message, and sendUserInfo reads the callname from webEntity, so it may run only after
 * a WebEntity message was stored.
 */
package com.telnevan.meschool.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.just.agentweb.AgentWeb;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.activity.CheckActivity;
import com.telnevan.meschool.activity.CheckGetActivity;
import com.telnevan.meschool.activity.CheckRecommendWebActivity;
import com.telnevan.meschool.activity.CheckWebActivity;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.WebDDEntity;
import com.telnevan.qrapi.been.WebEntity;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.SerializeUtils;

import org.greenrobot.eventbus.EventBus;

public class AndroidDDInterface {

    private AgentWeb agent;
    private Context context;
    /**
     * Bound to the main looper because methods marked with JavascriptInterface are called on a
     * WebView background thread, while startActivity, finish and view changes need the UI thread.
     */
    private Handler deliver;
    /**
     * Rewritten on each message: one of webEntity and webDDEntity is set and the other is cleared,
     * so the branches below never act on a value left over from an earlier message.
     */
    private WebEntity webEntity;
    private WebDDEntity webDDEntity;

    /**
     * Creates the main-thread handler once. The agent is kept for calling back into JavaScript,
     * and the context is both cast to activity types and used to build intents.
     */
    public AndroidDDInterface(AgentWeb agent, Context context) {
        deliver = new Handler(Looper.getMainLooper());
        this.agent = agent;
        this.context = context;
    }

    //JS调用Android
    @JavascriptInterface
    public void meJsBridgeInvoke(final String msg) {
        // All parsing and dispatch happen inside this posted task, so messages are handled one at
        // a time on the main thread, in the order they were posted.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                //WebEntity与WebDDEntity区别
                String data = JSONObject.parseObject(msg).getString("data");
                if (data != null) {
                    // The choice follows the parsed value's type. For example,
                    // {"invokename":"correctHomework","data":{"isConfirm":1,"homeworkId":7}}
                    // parses to a JSONObject and becomes a WebDDEntity, while "data":"7", "data":7
                    // or an array become a WebEntity.
                    if (JSONObject.parseObject(msg).get("data") instanceof JSONObject) {
                        webDDEntity = gson.fromJson(msg, WebDDEntity.class);
                        webEntity = null;
                    } else {
                        webEntity = gson.fromJson(msg, WebEntity.class);
                        webDDEntity = null;
                    }
                } else {
                    // A message without data still becomes a WebEntity, so plain commands such as
                    // "back" can leave the field out.
                    webEntity = gson.fromJson(msg, WebEntity.class);
                    webDDEntity = null;
                }
                //WebDDEntity
                if (webDDEntity != null) {
                    // invokename must be present, since equals is called on it directly.
                    // correctHomework requires context to be a CheckWebActivity. It restores the
                    // title bar, then opens CheckGetActivity when isConfirm is 1 and CheckActivity
                    // for any other value, with the homework id under the key "id" in both cases.
                    // For example, isConfirm 0 with homeworkId 7 opens CheckActivity with id 7.
                    if (webDDEntity.getInvokename().equals("correctHomework")) {//作业纠错
                        CheckWebActivity activity = (CheckWebActivity) context;
                        activity.setEditText(false);
                        if (webDDEntity.getData().getIsConfirm() == 1) {
                            Intent intent = new Intent(activity, CheckGetActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", webDDEntity.getData().getHomeworkId());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CheckActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", webDDEntity.getData().getHomeworkId());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if (webDDEntity.getInvokename().equals("navSearch")) {//隐藏标题栏
                        ((CheckWebActivity) context).setEditText(true);
                    } else if (webDDEntity.getInvokename().equals("inTermUpdate")) {//关闭页面
                        ((CheckWebActivity) context).finish();
                    } else {
                        //显示标题栏
                        CheckWebActivity activity1 = (CheckWebActivity) context;
                        // A null context skips the call. A non-null one must still be a
                        // CheckWebActivity for the cast above to succeed.
                        if (activity1 != null) {
                            activity1.setEditText(false);
                        }
                    }
                }
                //WebEntity
                if (webEntity != null) {
                    // "back" requires context to be a CheckRecommendWebActivity and only finishes
                    // it.
                    if (webEntity.getInvokename().equals("back")) {
                        CheckRecommendWebActivity activity = (CheckRecommendWebActivity) context;
                        activity.finish();
                    } else if (webEntity.getInvokename().equals("getUserInfo")) {
                        // Depends on webEntity having been assigned by this same message, which
                        // holds inside this branch.
                        sendUserInfo();
                    } else if (webEntity.getInvokename().equals("offlineHomework")) {//跳转待检验
                        // Posts an EventCenter carrying the EVENT_TEACHEROFFLINE code on the
                        // default EventBus. This class opens no screen for this command.
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_TEACHEROFFLINE));
                    }
                }
            }
        });
    }

    /**
     * Builds a WebInfoEntity and sends it back with quickCallJs("MeJsBridge.emit", callname,
     * json). A teacher client with no teacher record, or a parent client with no selected child,
     * gets only the teacher flag, user id, login UUID, token and identity type. Any other client
     * gets the full profile. Every path reads webEntity.getCallname(), so webEntity must be
     * non-null.
     */
    private void sendUserInfo() {
        Gson gson = new Gson();
        Child child = IdentityManager.getNowSelectedChildInfo();
        Teacher teacher = IdentityManager.getTeacherInfo();
        WebInfoEntity infoEntity = new WebInfoEntity();
        // The early return here is what ensures the full-profile code below sees a non-null
        // teacher for teacher clients and a non-null child for parent clients.
        if (IdentityManager.isTeacherClient() && teacher == null) {
            infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            infoEntity.setUserId(APIManager.getUserId());
            infoEntity.setLoginUUID(APIManager.getUUID());
            infoEntity.setToken(APIManager.getToken());
            //身份类型
            infoEntity.setIdentityType("3");
            String send = gson.toJson(infoEntity);
            //回调JS
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), send);
            return;
        }
        if (IdentityManager.isParentClient() && child == null) {
            infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            infoEntity.setUserId(APIManager.getUserId());
            infoEntity.setLoginUUID(APIManager.getUUID());
            infoEntity.setToken(APIManager.getToken());
            //身份类型
            infoEntity.setIdentityType("2");
            String send = gson.toJson(infoEntity);
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), send);
            return;
        }
        SerializeUtils.getInfoEntity(context);
        //班级id
        infoEntity.setClassId(IdentityManager.isTeacherClient() ? "" : child.getClassId() + "");
        infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
        //学校id
        infoEntity.setSchoolId(IdentityManager.isTeacherClient() ? teacher.getOwnerSchoolId() + "" : child.getOwnerSchoolId() + "");
        //头像地址
        infoEntity.setPortraitUrl(IdentityManager.isTeacherClient() ? teacher.getIcon() : child.getIcon());
        //真实姓名
        infoEntity.setUsername(IdentityManager.isTeacherClient() ? teacher.getName() : child.getName());
        //机构名字/昵称
        infoEntity.setNickname(IdentityManager.isTeacherClient() ? teacher.getUserName() : child.getName());
        //性别
        infoEntity.setSex(IdentityManager.isTeacherClient() ? teacher.getSex() : child.getSex() + "");
        //用户角色关系id
        infoEntity.setUserRoleId(IdentityManager.isTeacherClient() ? teacher.getId() + "" : child.getId() + "");
        //用户id
        infoEntity.setUserId(APIManager.getUserId());
        //主用户id
        infoEntity.setLoginUUID(APIManager.getUUID());
        //token
        infoEntity.setToken(APIManager.getToken());
        //子用户id
        infoEntity.setChildId(IdentityManager.isParentClient() ? child.getId() + "" : "");
        //年级名称
        infoEntity.setGradeName(IdentityManager.isParentClient() ? child.getGradeName() : "");
        //班级名称
        infoEntity.setClassName(IdentityManager.isParentClient() ? child.getClassName() : "");
        //学校名称
        infoEntity.setSchoolName(IdentityManager.isTeacherClient() ? teacher.getSchoolName() : child.getSchoolName());
        //学校编号
        infoEntity.setSchoolNumber(IdentityManager.isTeacherClient() ? "" : child.getSchoolNumber());
        //老师工作信息
        infoEntity.setJob(IdentityManager.isTeacherClient() ? teacher.getJob() : "");
        //家长id
        infoEntity.setParentsId(IdentityManager.isParentClient() ? IdentityManager.getParentInfo().getId() + "" : "");
        //关系id
        infoEntity.setParentStudentRelationId(IdentityManager.isParentClient() ? IdentityManager.getNowSelectedChildInfo().getParentStudentRelationId() + "" : "");
        // The identity type is set last. If both checks pass, the teacher value "3" is kept
        // because it is applied second; if neither passes, the field stays unset.
        if (IdentityManager.isParentClient()) {
            //身份类型
            infoEntity.setIdentityType("2");
        }
        if (IdentityManager.isTeacherClient()) {
            //身份类型
            infoEntity.setIdentityType("3");
        }
        // Gson serializes the entity, and the JSON goes to the page's MeJsBridge.emit as the
        // argument after the callname.
        String send = gson.toJson(infoEntity);
        //回调JS
        agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), send);
    }

}
