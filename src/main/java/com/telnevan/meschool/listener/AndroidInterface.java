/*
 * Acts as the JavaScript bridge for sales web pages. meJsBridgeInvoke takes a JSON message from
 * the page, moves its handling to the main thread, sorts it into a WebEntity or WebDDEntity, and
 * acts on the invokename by opening the exam screen, copying text, placing a call, switching to
 * the sales screen or saving an image. After that dispatch, every message, whatever its
 * invokename, is also answered with the current user profile, sent through MeJsBridge.emit under
 * the message's callname. The two entity fields hold only the latest message.
 */
package com.telnevan.meschool.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.pelrolio.library.utils.ClipboardUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.activity.PhoneExamActivity;
import com.telnevan.meschool.activity.SalesActivity;
import com.telnevan.meschool.activity.SalesWebActivity;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.WebDDEntity;
import com.telnevan.qrapi.been.WebEntity;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.SerializeUtils;

public class AndroidInterface {
    private AgentWeb agent;
    private Context context;
    /**
     * Main-looper handler, needed because JavascriptInterface calls arrive off the UI thread while
     * the actions below start activities, show toasts and finish screens.
     */
    private Handler deliver;
    /**
     * Reset on each message: one of the two is assigned and the other nulled, and the reply at the
     * end takes its callname from whichever one is set.
     */
    private WebEntity webEntity;
    private WebDDEntity webDDEntity;

    public AndroidInterface(AgentWeb agent, Context context) {
        deliver = new Handler(Looper.getMainLooper());
        this.agent = agent;
        this.context = context;
    }

    //JS调用Android
    @JavascriptInterface
    public void meJsBridgeInvoke(final String msg) {
        // Posting makes messages run one at a time on the main thread, in the order they arrive.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                //WebEntity与WebDDEntity区别
                JSONObject json = JSONObject.parseObject(msg);
                // The message is parsed once and reused. getString returns null when "data" is
                // missing or null.
                String data = json.getString("data");
                if (data != null) {
                    // A value counts as structured when fastjson did not parse it as a string and
                    // its text contains a brace. So {"a":1} and [{"a":1}] go to WebDDEntity, while
                    // "{a}" (a JSON string), 42 and [1,2] go to WebEntity.
                    if (!(json.get("data") instanceof String) && (data.contains("{") || data.contains("}"))) {
                        webDDEntity = gson.fromJson(msg, WebDDEntity.class);
                        webEntity = null;
                    } else {
                        webEntity = gson.fromJson(msg, WebEntity.class);
                        webDDEntity = null;
                    }
                } else {
                    // A message without data becomes a WebEntity, so commands with no payload
                    // still dispatch.
                    webEntity = gson.fromJson(msg, WebEntity.class);
                    webDDEntity = null;
                }
                //WebEntity
                if (webEntity != null) {
                    // invokename must be present, since equals is called on it. "phonemark" opens
                    // PhoneExamActivity from whatever context this bridge holds.
                    if (webEntity.getInvokename().equals("phonemark")) {//查询成绩
                        Intent intent = new Intent(context, PhoneExamActivity.class);
                        context.startActivity(intent);
                    } else if (webEntity.getInvokename().equals("copyItem")) {//复制成功
                        // The data text is copied as it is, and a toast confirms the copy.
                        ClipboardUtils.copyText(webEntity.getData());
                        ToastUtils.showToast(context, "复制成功");
                    } else if (webEntity.getInvokename().equals("callPhone")) {//联系电话
                        // The data text is passed to PhoneUtils.call as the phone number.
                        PhoneUtils.call(webEntity.getData());
                    } else if (webEntity.getInvokename().equals("distShop")) {
                        //跳转营业厅
                        SalesWebActivity salesWebActivity = (SalesWebActivity) context;
                        // Requires context to be a SalesWebActivity. SalesActivity is started
                        // first, then the web page is finished so it leaves the back stack.
                        salesWebActivity.startActivity(new Intent(salesWebActivity, SalesActivity.class));
                        salesWebActivity.finish();
                    } else if (webEntity.getInvokename().equals("saveImage")) {
                        ((SalesWebActivity) context).saveImage();
                    }
                }
                //WebDDEntity
                if (webDDEntity != null) {
                    // Handles the same commands as the WebEntity branch, but data is a parsed
                    // object here, so copyItem and callPhone use its toString text instead of a
                    // plain string.
                    if (webDDEntity.getInvokename().equals("phonemark")) {//查询成绩
                        Intent intent = new Intent(context, PhoneExamActivity.class);
                        context.startActivity(intent);
                    } else if (webDDEntity.getInvokename().equals("copyItem")) {//复制成功
                        ClipboardUtils.copyText(webDDEntity.getData().toString());
                        ToastUtils.showToast(context, "复制成功");
                    } else if (webDDEntity.getInvokename().equals("callPhone")) {//联系电话
                        PhoneUtils.call(webDDEntity.getData().toString());
                    } else if (webDDEntity.getInvokename().equals("distShop")) {
                        //跳转营业厅
                        SalesWebActivity salesWebActivity = (SalesWebActivity) context;
                        salesWebActivity.startActivity(new Intent(salesWebActivity, SalesActivity.class));
                        salesWebActivity.finish();
                    } else if (webDDEntity.getInvokename().equals("saveImage")) {
                        ((SalesWebActivity) context).saveImage();
                    }
                }

                // Runs after either branch for every message, so even "distShop", which has just
                // finished the activity, still triggers a profile reply to the page.
                Child child = IdentityManager.getNowSelectedChildInfo();
                Teacher teacher = IdentityManager.getTeacherInfo();
                WebInfoEntity infoEntity = new WebInfoEntity();
                // A teacher client without a teacher record, or a parent client without a selected
                // child, gets a minimal reply and handling stops. These early returns ensure the
                // records used further down are non-null.
                if (IdentityManager.isTeacherClient() && teacher == null) {
                    infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
                    infoEntity.setUserId(APIManager.getUserId());
                    infoEntity.setLoginUUID(APIManager.getUUID());
                    infoEntity.setToken(APIManager.getToken());
                    //身份类型
                    infoEntity.setIdentityType("3");
                    String send = gson.toJson(infoEntity);
                    // One entity field was assigned above, so the callname comes from the
                    // WebEntity when it is set and from the WebDDEntity otherwise.
                    String callName= webEntity!=null?webEntity.getCallname():webDDEntity.getCallname();
                    //回调JS
                    agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", callName, send);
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
                    String callName= webEntity!=null?webEntity.getCallname():webDDEntity.getCallname();
                    agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", callName, send);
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
                // Applied last, so a client that reports both roles ends with the teacher value
                // "3" in place of "2". A client with neither role leaves the type unset.
                if (IdentityManager.isParentClient()) {
                    //身份类型
                    infoEntity.setIdentityType("2");
                }
                if (IdentityManager.isTeacherClient()) {
                    //身份类型
                    infoEntity.setIdentityType("3");
                }
                // The JSON from Gson goes to the page's MeJsBridge.emit with the callname, the
                // same reply shape the early returns use.
                String send = gson.toJson(infoEntity);
                String callName= webEntity!=null?webEntity.getCallname():webDDEntity.getCallname();
                //回调JS
                agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", callName, send);
            }
        });
    }

}
