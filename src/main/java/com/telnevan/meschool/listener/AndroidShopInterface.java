/*
 * Receives calls from the mall web page through a JavaScript bridge, runs them on the main thread,
 * and answers each one by emitting the current user's identity as JSON back to the page. A
 * "shopping" call first parses a module and id from its data and opens the React Native shopping
 * screen. A "certification" call first stores a preference and routes to the authentication
 * screen. The reply holds only login fields when the active teacher or child record is missing,
 * and otherwise a full profile taken from the teacher for teacher clients and from the selected
 * child for others.
 */
package com.telnevan.meschool.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.just.agentweb.AgentWeb;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.activity.ShopWebActivity;
import com.telnevan.meschool.entity.ShopEntity;
import com.telnevan.meschool.reactnative.ShoppingInstance;
import com.telnevan.meschool.reactnative.ShoppingReactActivity;
import com.telnevan.meschool.utils.SystemUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.WebEntity;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.SerializeUtils;

/**
 * JS桥接类，有关注解@JavascriptInterface,阻止漏洞攻击
 * 商城专用
 */
public class AndroidShopInterface {
    /**
     * Bound to the main looper: bridge methods are called on a WebView background thread, while
     * starting activities and calling back into the WebView belong on the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private Context context;

    public AndroidShopInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * Exposed to the page. msg is JSON read as a WebEntity: its invokename picks the action and
     * its callname is echoed in the reply. The body is posted, so this returns before any of the
     * work runs.
     */
    @JavascriptInterface
    public void meJsBridgeInvoke(final String msg) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                WebEntity webEntity = gson.fromJson(msg, WebEntity.class);
                if (webEntity.getInvokename().equals("shopping")) {
                    //H5跳转原生（商城跟其他h5逻辑不同）
                    String data = webEntity.getData();
                    //data形如 module=xxx&id=xxx
                    String module = (String) SystemUtils.URLRequest("?" + data).get("module");
                    // Like module, id is read from data with a '?' prefix so that it is looked up
                    // as a URL query parameter; for data "module=goods&id=12" the two lookups give
                    // "goods" and "12".
                    String id = (String) SystemUtils.URLRequest("?" + data).get("id");
                    ShopEntity shopEntity = new ShopEntity();
                    ShopEntity.InfoBean infoBean = new ShopEntity.InfoBean();
                    infoBean.setId(id);
                    shopEntity.setInfo(infoBean);
                    shopEntity.setModule(module);
                    // The parsed target is handed to ShoppingInstance before the React screen is
                    // started.
                    ShoppingInstance.getShopIdOrModule(shopEntity);
                    // This cast throws ClassCastException unless the bridge was built with a
                    // ShopWebActivity as its context.
                    ShopWebActivity shopWebActivity = (ShopWebActivity) context;
                    shopWebActivity.startActivity(new Intent(shopWebActivity, ShoppingReactActivity.class));
                } else if (webEntity.getInvokename().equals("certification")) {
                    // Stores "fentian" under the key "fentian" before routing to the
                    // authentication screen.
                    SharePreferencesUtil.putPreferences("fentian", "fentian", context);
                    ARouter.getInstance()
                            .build("/Authentication/main")
                            .navigation();
                }

                // Every invokename falls through to here, including unknown ones, so every call
                // gets an identity reply.
                Child child = IdentityManager.getNowSelectedChildInfo();
                Teacher teacher = IdentityManager.getTeacherInfo();
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                // A teacher client with no loaded teacher info gets only login fields and phone,
                // with identity type "3". It then returns, which skips the full profile below,
                // since that profile reads from teacher.
                if (IdentityManager.isTeacherClient() && teacher == null) {
                    webInfoEntity.setIsTeacher(IdentityManager.isTeacherClient());
                    webInfoEntity.setUserId(APIManager.getUserId());
                    webInfoEntity.setLoginUUID(APIManager.getUUID());
                    webInfoEntity.setToken(APIManager.getToken());
                    webInfoEntity.setIdentityType("3");
                    webInfoEntity.setPhone(SharePreferencesUtil.getPreferences("PHONE", "", context));
                    String json = gson.toJson(webInfoEntity);
                    agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), json);
                    return;
                } else if (IdentityManager.isParentClient() && child == null) {
                    webInfoEntity.setIsTeacher(IdentityManager.isTeacherClient());
                    webInfoEntity.setUserId(APIManager.getUserId());
                    webInfoEntity.setLoginUUID(APIManager.getUUID());
                    webInfoEntity.setToken(APIManager.getToken());
                    webInfoEntity.setIdentityType("2");
                    webInfoEntity.setPhone(SharePreferencesUtil.getPreferences("PHONE", "", context));
                    String json = gson.toJson(webInfoEntity);
                    agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), json);
                    return;
                }
                SerializeUtils.getInfoEntity(context);
                // Full profile: for teacher clients the fields come from teacher and the class id
                // is empty; for all other clients they come from the selected child.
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
                // Child id, grade name and class name are filled only for parent clients and left
                // empty for others.
                webInfoEntity.setChildId(!IdentityManager.isParentClient() ? "" : child.getId() + "");
                webInfoEntity.setGradeName(!IdentityManager.isParentClient() ? "" : child.getGradeName());
                webInfoEntity.setClassName(!IdentityManager.isParentClient() ? "" : child.getClassName());
                webInfoEntity.setSchoolName(IdentityManager.isTeacherClient() ? teacher.getSchoolName() : child.getSchoolName());
                webInfoEntity.setSchoolNumber(IdentityManager.isTeacherClient() ? "" : child.getSchoolNumber());
                webInfoEntity.setJob(IdentityManager.isTeacherClient() ? teacher.getJob() : "");
                webInfoEntity.setPhone(SharePreferencesUtil.getPreferences("PHONE", "", context));
                // The teacher check runs last, so "3" wins if both checks are true; if neither is
                // true, the identity type stays unset.
                if (IdentityManager.isParentClient()) {
                    webInfoEntity.setIdentityType("2");
                }
                if (IdentityManager.isTeacherClient()) {
                    webInfoEntity.setIdentityType("3");
                }
                String json = gson.toJson(webInfoEntity);
                // Calls the page's MeJsBridge.emit with the callname and the JSON string, so the
                // page can match the reply to its request.
                agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), json);
            }
        });
    }

}
