/*
 * Receives calls from the teacher web pages through a JavaScript bridge and handles them on the
 * main thread. Each message is parsed as a WebDDEntity when its data is a structured JSON value
 * and as a WebEntity otherwise. The result is kept in one of two fields, and the other field is
 * cleared. A correctHomework call is broadcast on EventBus, and photo and upload calls go to the
 * hosting CheckTeacherWebActivity. A getUserInfo call makes sendUserInfo emit the user's identity
 * back under the stored webEntity's callname.
 */
package com.telnevan.meschool.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TLog;
import com.just.agentweb.AgentWeb;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.activity.CheckTeacherWebActivity;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.WebDDEntity;
import com.telnevan.qrapi.been.WebEntity;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.SerializeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * JS桥接类，有关注解@JavascriptInterface,阻止漏洞攻击
 * 教师端h5专用
 */
public class AndroidTeacherInterface {
    /**
     * Main-looper handler: bridge calls arrive on a WebView background thread, but activity calls
     * and calls into the WebView belong on the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private Context context;
    /**
     * Holds the latest message. Exactly one of these two fields is non-null after each parse, and
     * sendUserInfo reads its callname from this one.
     */
    private WebEntity webEntity;
    private WebDDEntity webDataEntity;

    /**
     * The takePhoto and uploadFile branches cast the context, so it must be a
     * CheckTeacherWebActivity.
     */
    public AndroidTeacherInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * Exposed to the page: msg is JSON with an invokename and optional data, and the work is
     * posted so this returns at once.
     */
    @JavascriptInterface
    public void meJsBridgeInvoke(final String msg) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // fastjson parses msg only so its data member can be inspected; Gson then does the
                // typed parse.
                String data = JSONObject.parseObject(msg).getString("data");
                TLog.i("deliver", "---" + data);
                if (data == null) {
                    webEntity = gson.fromJson(msg, WebEntity.class);
                    webDataEntity = null;
                } else {
                    // Structured data goes to WebDDEntity: in
                    // {"invokename":"correctHomework","data":{"id":1}}, data is a JSONObject whose
                    // string form contains "{". String data such as "data":"{x}" is an instance of
                    // String, so it stays a WebEntity.
                    if (!(JSONObject.parseObject(msg).get("data") instanceof String) && (data.contains("{") || data.contains("}"))) {
                        webDataEntity = gson.fromJson(msg, WebDDEntity.class);
                        webEntity = null;
                    } else {
                        webEntity = gson.fromJson(msg, WebEntity.class);
                        webDataEntity = null;
                    }
                }
                // Both checks run, but only one entity is set after parsing, so only one of them
                // can act.
                if (webDataEntity != null) {
                    if (webDataEntity.getInvokename().equals("correctHomework")) {
                        // EVENT_GETCHECK：跳转批改作业的事件码
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_GETCHECK, webDataEntity));
                    }
                }
                if (webEntity != null) {
                    if (webEntity.getInvokename().equals("takePhoto")) {
                        // Asks the hosting activity to check the camera; this branch emits no
                        // reply.
                        CheckTeacherWebActivity webActivity = (CheckTeacherWebActivity) context;
                        webActivity.checkCamera();
                    } else if (webEntity.getInvokename().equals("uploadFile")) {
                        // Only records the callname in the activity; this branch emits no reply.
                        CheckTeacherWebActivity webActivity = (CheckTeacherWebActivity) context;
                        String callName = webEntity.getCallname();
                        webActivity.setUploadFileCallName(callName);
                    } else if (webEntity.getInvokename().equals("getUserInfo")) {
                        //获取用户信息
                        sendUserInfo();
                    }

                }
            }

        });
    }

    /**
     * Called only from the getUserInfo branch, where the current message has set webEntity. A
     * teacher client without teacher info, or a parent client without a selected child, gets only
     * login fields with identity type "3" or "2".
     */
    private void sendUserInfo() {
        Gson gson = new Gson();
        Child child = IdentityManager.getNowSelectedChildInfo();
        Teacher teacher = IdentityManager.getTeacherInfo();
        WebInfoEntity webInfoEntity = new WebInfoEntity();
        if (IdentityManager.isTeacherClient() && teacher == null) {
            webInfoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            webInfoEntity.setUserId(APIManager.getUserId());
            webInfoEntity.setLoginUUID(APIManager.getUUID());
            webInfoEntity.setToken(APIManager.getToken());
            webInfoEntity.setIdentityType("3");
            String json = gson.toJson(webInfoEntity);
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), json);
        } else if (IdentityManager.isParentClient() && child == null) {
            webInfoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            webInfoEntity.setUserId(APIManager.getUserId());
            webInfoEntity.setLoginUUID(APIManager.getUUID());
            webInfoEntity.setToken(APIManager.getToken());
            webInfoEntity.setIdentityType("2");
            String json = gson.toJson(webInfoEntity);
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), json);
        } else {
            SerializeUtils.getInfoEntity(context);
            // Full profile, with no phone: teacher fields for teacher clients and child fields for
            // others. Child, grade and class fields are filled only for parents.
            webInfoEntity.setClassId(!IdentityManager.isTeacherClient() ? "" + child.getClassId() : "");
            webInfoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            webInfoEntity.setSchoolId(IdentityManager.isTeacherClient() ? teacher.getOwnerSchoolId() + "" : child.getOwnerSchoolId() + "");
            webInfoEntity.setPortraitUrl(IdentityManager.isTeacherClient() ? teacher.getIcon() : child.getIcon());
            webInfoEntity.setUsername(IdentityManager.isTeacherClient() ? teacher.getName() : child.getName());
            webInfoEntity.setNickname(IdentityManager.isTeacherClient() ? teacher.getUserName() : child.getName());
            webInfoEntity.setSex(IdentityManager.isTeacherClient() ? teacher.getSex() : child.getSex() + "");
            webInfoEntity.setUserRoleId(IdentityManager.isTeacherClient() ? teacher.getId() + "" : child.getId() + "");
            webInfoEntity.setUserId(APIManager.getUserId());
            webInfoEntity.setLoginUUID(APIManager.getUUID());
            webInfoEntity.setToken(APIManager.getToken());
            webInfoEntity.setChildId(!IdentityManager.isParentClient() ? "" : child.getId() + "");
            webInfoEntity.setGradeName(!IdentityManager.isParentClient() ? "" : child.getGradeName());
            webInfoEntity.setClassName(!IdentityManager.isParentClient() ? "" : child.getClassName());
            webInfoEntity.setSchoolName(IdentityManager.isTeacherClient() ? teacher.getSchoolName() : child.getSchoolName());
            webInfoEntity.setSchoolNumber(IdentityManager.isTeacherClient() ? "" : child.getSchoolNumber());
            webInfoEntity.setJob(IdentityManager.isTeacherClient() ? teacher.getJob() : "");
            // Parent id and parent–student relation id are filled for parent clients only; the
            // relation id comes from a fresh lookup of the selected child.
            webInfoEntity.setParentsId(!IdentityManager.isParentClient() ? "" : IdentityManager.getParentInfo().getId() + "");
            webInfoEntity.setParentStudentRelationId(!IdentityManager.isParentClient() ? "" : IdentityManager.getNowSelectedChildInfo().getParentStudentRelationId() + "");
            // The teacher check runs last, so "3" overrides "2" if both are true.
            if (IdentityManager.isParentClient()) {
                webInfoEntity.setIdentityType("2");
            }
            if (IdentityManager.isTeacherClient()) {
                webInfoEntity.setIdentityType("3");
            }

            String json = gson.toJson(webInfoEntity);
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), json);
        }
    }

}
