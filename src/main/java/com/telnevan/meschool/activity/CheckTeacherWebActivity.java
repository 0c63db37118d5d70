/*
 * Hosts a teacher web page in AgentWeb and lets the page take photos. initViewsAndEvents loads
 * getPageUrl(), which subclasses override, and exposes AndroidTeacherInterface to the page. A
 * photo round trip stores a call name with setUploadFileCallName, then checkCamera opens
 * CameraActivity, first asking for permissions if needed. onActivityResult then reads the picture
 * from the shared "result" preference and emits it to the page under that call name. The key, back
 * and destroy handlers all rely on mAgentWeb, which is created in initViewsAndEvents.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.BuildConfig;
import com.telnevan.meschool.R;
import com.telnevan.meschool.listener.AndroidTeacherInterface;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.PreferencesUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The marking teacher's page (applying to mark, or the teacher's details), with the teachers' JS
 * bridge. The page can take a photo: it comes back as base64 to the page's upload call.
 */
public class CheckTeacherWebActivity extends BaseActivity {

    private static final int RC_CAMERA_PERM = 123;
    private static final int REQUEST_CAMERA = 1;

    protected AgentWeb mAgentWeb;
    /**
     * Chosen by build flavor; with BuildConfig.FLAVOR fixed at "pro", this is the production host.
     */
    protected String mHostUrl = "pro".equals(BuildConfig.FLAVOR) ? "https://m.campus.example" : "https://m-test.campus.example";
    private TextView tvTitle;
    /**
     * Call name that the next photo answers; a later setUploadFileCallName replaces it, so only
     * the most recent call gets the photo.
     */
    private String uploadFileCallName = "";

    /**
     * The page this screen opens.
     */
    protected String getPageUrl() {
        return mHostUrl + "/checkteacher/";
    }

    /**
     * Opens the camera once camera and storage may be used, asking for them first.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void checkCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When permission is missing, EasyPermissions asks for it; once both permissions are
        // granted under RC_CAMERA_PERM, it runs this method again through the annotation, which
        // then opens the camera.
        if (EasyPermissions.hasPermissions(this, perms)) {
            readyGoForResult(CameraActivity.class, REQUEST_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.meschool_rationale_camera), RC_CAMERA_PERM, perms);
        }
    }

    /**
     * The page's call that the next photo is the answer to.
     */
    public void setUploadFileCallName(String callName) {
        uploadFileCallName = callName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, and a cancelled camera screen, are ignored and leave the
        // stored call name unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera screen hands its picture back through the "result" preference.
        WebInfoEntity info = new WebInfoEntity();
        info.setImgBase64JSON(PreferencesUtil.getPreferences("result", "", mContext));
        // The page receives MeJsBridge.emit(callName, json), where json is the WebInfoEntity
        // carrying the base64 picture.
        mAgentWeb.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", uploadFileCallName, new Gson().toJson(info));
        // Overwriting the preference afterwards keeps the picture out of storage once it has been
        // delivered.
        PreferencesUtil.putPreferences("result", "", mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what lets it run checkCamera again after a
        // grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_web;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.ib_left).setOnClickListener(v -> {
            // The back button steps back through the page history and closes the screen only when
            // no history is left.
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        findViewById(R.id.ib_close).setOnClickListener(v -> finish());
        // -1 is MATCH_PARENT, so the web view fills the holder; the page's title replaces the
        // toolbar title when it arrives.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.linearLayout), new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tvTitle.setText(title);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getPageUrl());
        // The bridge is exposed to the page's scripts under the name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidTeacherInterface(mAgentWeb, this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first, and keys it handles stop here before the activity gets
        // them.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
