/*
 * Receives JSON commands from page script through meJsBridgeInvoke and reparses each one on the
 * main thread into one of two message shapes, then acts on its invokename. Most commands become
 * EventBus events for the hosting screen. getUserInfo instead builds a profile from
 * IdentityManager and APIManager and sends it back to the page through AgentWeb's MeJsBridge.emit,
 * keyed by the request's callname. webEntity and webDDEntity hold the last parsed message, and at
 * most one of them is non-null after a parse. sendUserInfo reads webEntity's callname, so it
 * relies on being run right after a getUserInfo message is parsed on the same thread.
 */
package com.telnevan.qrim.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.just.agentweb.AgentWeb;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.EventDataEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.WebDDEntity;
import com.telnevan.qrapi.been.WebEntity;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.SerializeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * js交互接口
 */
public class AndroidNotifiInterface {
    private AgentWeb agent;
    private Context context;
    /**
     * Bound to the main looper. JavascriptInterface methods run on a WebView background thread, so
     * parsing and dispatch are posted here to reach UI-bound code and keep messages in arrival
     * order.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * Last message parsed in the simple shape, set when the data member is missing or does not
     * hold a JSON object.
     */
    private WebEntity webEntity;
    /**
     * Last message parsed in the structured shape, whose data member carries nested fields such as
     * active, method and value.
     */
    private WebDDEntity webDDEntity;

    public AndroidNotifiInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;

    }


    /**
     * Returns at once after posting. Parsing twice, once with fastjson to inspect data and once
     * with Gson to bind, happens later on the main thread.
     */
    @JavascriptInterface
    public void meJsBridgeInvoke(final String msg) {

        deliver.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();

                // getString gives the data member as text even when it is an object, so an object
                // yields its JSON text and a missing member yields null.
                String substring = JSONObject.parseObject(msg).getString("data");
                if (substring == null) {
                    webEntity = gson.fromJson(msg, WebEntity.class);
                    webDDEntity = null;
                } else {
                        // The structured shape is picked only when data is not already a string
                        // and its text has a brace. For example, "data":{"active":true} goes to
                        // WebDDEntity, while a quoted "data":"{x}" stays on WebEntity despite the
                        // brace.
                        if (!(JSONObject.parseObject(msg).get("data") instanceof String) && (substring.contains("{") || substring.contains("}"))) {
                        webDDEntity = gson.fromJson(msg, WebDDEntity.class);
                            webEntity = null;
                    } else {

                        webEntity = gson.fromJson(msg, WebEntity.class);

                            webDDEntity = null;
                    }


                }


                // These checks are separate ifs, but one invokename can match only one of them.
                if (webDDEntity != null) {
                    if (webDDEntity.getInvokename().equals("copyUrl")) {
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_LEARN_COPYURL, webDDEntity));
                    }
                    if (webDDEntity.getInvokename().equals("showReportButton")) {
                        EventDataEntity eventDataEntity = new EventDataEntity();
                        eventDataEntity.setTitle("showReportButton");
                        eventDataEntity.setActive(webDDEntity.getData().getActive());
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_LEARN_RIGHT_BUTTON, eventDataEntity));
                    }
                    if (webDDEntity.getInvokename().equals("pay")) {
                        //支付
                        WebDDEntity.DataBean.ValueData value = webDDEntity.getData().getValue();
                        EventDataEntity eventDataEntity = new EventDataEntity();
                        eventDataEntity.setMethod(webDDEntity.getData().getMethod());
                        EventDataEntity.ValueData valueData = new EventDataEntity.ValueData();
                        valueData.setAppid(value.getAppid());
                        valueData.setNoncestr(value.getNonce_str());
                        valueData.setOrderString(value.getOrderString());
                        valueData.setPackageValue(value.getPackageValue());
                        valueData.setPartnerid(value.getPartnerid());
                        valueData.setPrepay_id(value.getPrepay_id());
                        valueData.setSign(value.getSign());
                        valueData.setTimestamp(value.getTimestamp());
                        eventDataEntity.setData(valueData);
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_LEARN_PAY, eventDataEntity));
                    }
                }

                // Commands in the simple shape carry no nested data. Only getUserInfo answers the
                // page; the others just notify the host.
                if (webEntity != null) {
                    if (webEntity.getInvokename().equals("getUserInfo")) {
                        sendUserInfo();
                    }else if (webEntity.getInvokename().equals("download")){
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_LEARN_DOWNLOAD,true));
                    }else if (webEntity.getInvokename().equals("showOrderButton")){
                        EventDataEntity eventDataEntity = new EventDataEntity();
                        eventDataEntity.setTitle("showOrderButton");
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_LEARN_RIGHT_BUTTON, eventDataEntity));
                    }
                }
            }
        });


    }

    /**
     * With a teacher client lacking a teacher record, or a parent client lacking a selected child,
     * only the login credentials are sent, with identity type 3 or 2, and the method returns
     * early. Otherwise the full profile is filled from the record that matches the client type.
     */
    private void sendUserInfo() {
        Gson gson = new Gson();
        Child child = IdentityManager.getNowSelectedChildInfo();
        Teacher teacher = IdentityManager.getTeacherInfo();

        WebInfoEntity infoEntity = new WebInfoEntity();

        if (IdentityManager.isTeacherClient() && teacher == null) {
            infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            infoEntity.setUserId(APIManager.getUserId());
            infoEntity.setLoginUUID(APIManager.getUUID());
            infoEntity.setToken(APIManager.getToken());
            infoEntity.setIdentityType("3");
            String toJson = gson.toJson(infoEntity);
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), toJson);

            return;
        }

        if (IdentityManager.isParentClient() && child == null) {
            infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
            infoEntity.setUserId(APIManager.getUserId());
            infoEntity.setLoginUUID(APIManager.getUUID());
            infoEntity.setToken(APIManager.getToken());
            infoEntity.setIdentityType("2");
            String toJson = gson.toJson(infoEntity);
            agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), toJson);

            return;
        }

        SerializeUtils.getInfoEntity(context);
        // Each ternary below takes the teacher record on a teacher client and the child record
        // otherwise. Fields the other role lacks get empty strings, and numeric ids are joined
        // with "" to become strings.
        infoEntity.setClassId(IdentityManager.isTeacherClient() ? "" : "" + child.getClassId());

        infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
        infoEntity.setSchoolId(IdentityManager.isTeacherClient() ? teacher.getOwnerSchoolId() + "" : child.getOwnerSchoolId() + "");
        infoEntity.setPortraitUrl(IdentityManager.isTeacherClient() ? teacher.getIcon() : child.getIcon());

        infoEntity.setUsername(IdentityManager.isTeacherClient() ? teacher.getName() : child.getName());

        infoEntity.setNickname(IdentityManager.isTeacherClient() ? teacher.getUserName() : child.getName());
        infoEntity.setSex(IdentityManager.isTeacherClient() ? teacher.getSex() : "" + child.getSex());

        infoEntity.setUserRoleId(IdentityManager.isTeacherClient() ? teacher.getId() + "" : child.getId() + "");

        infoEntity.setUserId(APIManager.getUserId());
        infoEntity.setLoginUUID(APIManager.getUUID());
        infoEntity.setToken(APIManager.getToken());
        // Child, grade, class, parent and relation ids are filled only for a parent client and
        // left empty for a teacher.
        infoEntity.setChildId(IdentityManager.isParentClient() ? child.getId() + "" : "");

        infoEntity.setGradeName(IdentityManager.isParentClient() ? child.getGradeName() : "");
        infoEntity.setClassName(IdentityManager.isParentClient() ? child.getClassName() : "");


        infoEntity.setSchoolName(IdentityManager.isTeacherClient() ? teacher.getSchoolName() : child.getSchoolName());
        infoEntity.setSchoolNumber(IdentityManager.isTeacherClient() ? "" : child.getSchoolNumber());

        infoEntity.setJob(IdentityManager.isTeacherClient() ? teacher.getJob() : "");
        infoEntity.setParentsId(IdentityManager.isParentClient() ? IdentityManager.getParentInfo().getId() + "" : "");
        infoEntity.setParentStudentRelationId(IdentityManager.isParentClient() ? IdentityManager.getNowSelectedChildInfo().getParentStudentRelationId() + "" : "");

        // Parent maps to 2 and teacher to 3; because the teacher check runs second, 3 wins if both
        // report true.
        if (IdentityManager.isParentClient()) {
            infoEntity.setIdentityType("2");
        }
        if (IdentityManager.isTeacherClient()) {
            infoEntity.setIdentityType("3");
        }

        String toJson = gson.toJson(infoEntity);
        // Runs MeJsBridge.emit(callname, json) in the page, so the script can match this reply to
        // the request that asked for it.
        agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), toJson);
    }
}
