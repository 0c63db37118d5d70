/*
 * Hosts a web page in an AgentWeb view and bridges it to native features. Page scripts call
 * meJsBridgeInvoke through the object registered as "android". Each message is handled on the main
 * thread and may open the exam screen, start the camera or remember an upload callback. Each
 * handled message is then answered through MeJsBridge.emit with the user's login and profile data.
 * Camera results come back in onActivityResult and are emitted to the remembered upload callback.
 * Camera access goes through EasyPermissions, and the requested picker type is kept across the
 * permission prompt.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.widgets.Dialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.WebEntity;
import com.telnevan.qrapi.been.WebInfoEntity;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.telnevan.qrapi.util.SerializeUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CountWebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_CAMERA_PERM = 123;
    /**
     * Created in initViewsAndEvents; the back, key and lifecycle handlers dereference it without a
     * null check, so they rely on that call having run first.
     */
    protected AgentWeb mAgentWeb;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Last message parsed by the bridge, overwritten by every call from the page.
     */
    private WebEntity webEntity;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Image data read back from preferences after the camera screen returns; empty until then.
     */
    private String base64String = "";
    /**
     * Callback name from the most recent uploadFile message. onActivityResult emits the camera
     * image to it, so a camera result that arrives before any uploadFile goes to an empty name.
     */
    private String currentCallName = "";
    private String mHostUrl;
    /**
     * Picker type held while the permission prompt is open: 1 means the camera screen, any other
     * value the gallery.
     */
    private int pendingCameraType = 1;

    @OnClick(R.id.ib_left)
    void backUp() {
        // Steps back through the page history first and only leaves the screen when there is no
        // earlier page.
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    @OnClick(R.id.ib_close)
    void toFinish() {
        finish();
    }

    /**
     * Mirrors each page title into the header; tvTitle is checked because it becomes null once the
     * bindings are cleared.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }

    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_count_web;
    }

    @Override
    protected void initViewsAndEvents() {
        // The page supplies its own header, so the base toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        // mHostUrl is also the origin that isHostPage compares pages against, so it must be set
        // before the bridge can answer anything.
        if ("pro".equals("pro")) {
            mHostUrl = "https://m.campus.example";
        } else {
            mHostUrl = "https://m-test.campus.example";
        }
        // The web view fills linearLayout (-1 is MATCH_PARENT for both sides) and opens the
        // subject search path under the chosen host.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(mHostUrl + "/searchsubject/");
        if (mAgentWeb != null) {
            // Exposes the bridge to page scripts as the global object android.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the web view consume the key, for example back through its own history, before the
        // activity handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Keeps the web view's state in step with the activity's pause and resume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Web view teardown runs after the base class's onDestroy.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial does nothing,
        // and the next cameraTask call asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // This will display a dialog directing them to enable the permission in app settings.
            dialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied, and when all permissions are granted it also calls the
        // @AfterPermissionGranted method for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Checks whether a URL shares scheme, host and port with mHostUrl, ignoring case for scheme
     * and host; a null argument gives false. Uri.getPort returns -1 when no port is written, so a
     * page addressed with an explicit 443 fails against a host written without one (-1).
     */
    private boolean isHostPage(String url) {
        if (url == null || mHostUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri host = Uri.parse(mHostUrl);
        return host.getScheme() != null && host.getScheme().equalsIgnoreCase(page.getScheme())
                && host.getHost() != null && host.getHost().equalsIgnoreCase(page.getHost())
                && host.getPort() == page.getPort();
    }

    private void dialog() {
        Dialog.showSelectDialog(this, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system details screen, where the user can grant the permission
                // by hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {
            }

        });
    }

    /**
     * Object the page calls into; agent and context are this activity's web view wrapper and the
     * activity itself.
     */
    class AndroidInterface {
        private AgentWeb agent;
        private Context context;
        /**
         * JavascriptInterface calls arrive on a WebView background thread, so each one is reposted
         * to the main looper before it touches the web view or starts activities.
         */
        private Handler deliver = new Handler(Looper.getMainLooper());

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        @JavascriptInterface
        public void meJsBridgeInvoke(final String msg) {
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = agent.getWebCreator().getWebView();
                    // Ignores the call when the page currently shown is not on the host origin, so
                    // pages navigated to elsewhere get no reply and no credentials.
                    if (webView == null || !isHostPage(webView.getUrl())) {
                        return;
                    }
                    Gson gson = new Gson();
                    webEntity = gson.fromJson(msg, WebEntity.class);
                    // The three names are checked independently. After any of them, and for
                    // unknown names too, the code falls through to reply with user data.
                    if (webEntity.getInvokename().equals("phonemark")) {
                        Intent intent = new Intent(context, PhoneExamActivity.class);
                        context.startActivity(intent);
                    }
                    if (webEntity.getInvokename().equals("searchSubject")) {
                        // This path always opens the camera screen, not the gallery.
                        cameraTask(1);
                    }
                    if (webEntity.getInvokename().equals("uploadFile")) {
                        // Only records the callback here; the image is sent later by
                        // onActivityResult.
                        currentCallName = webEntity.getCallname();
                    }
                    Child child = IdentityManager.getNowSelectedChildInfo();
                    Teacher teacher = IdentityManager.getTeacherInfo();
                    WebInfoEntity infoEntity = new WebInfoEntity();
                    // A teacher client with no teacher record, or a parent client with no selected
                    // child, gets only the role flag and login credentials, emitted to the
                    // message's callback.
                    if (IdentityManager.isTeacherClient() && teacher == null) {
                        infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
                        infoEntity.setUserId(APIManager.getUserId());
                        infoEntity.setLoginUUID(APIManager.getUUID());
                        infoEntity.setToken(APIManager.getToken());
                        String resultEntity = gson.toJson(infoEntity);
                        agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), resultEntity);
                        return;
                    } else if (IdentityManager.isParentClient() && child == null) {
                        infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
                        infoEntity.setUserId(APIManager.getUserId());
                        infoEntity.setLoginUUID(APIManager.getUUID());
                        infoEntity.setToken(APIManager.getToken());
                        String resultEntity = gson.toJson(infoEntity);
                        agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), resultEntity);
                        return;
                    }
                    SerializeUtils.getInfoEntity(context);
                    // From here a teacher client reads from teacher and a parent client from
                    // child. Parent-only fields stay empty for teachers; for example, a parent
                    // gets classId and childId from the child, while job is set to an empty
                    // string.
                    infoEntity.setClassId(IdentityManager.isTeacherClient() ? "" : child.getClassId() + "");
                    infoEntity.setIsTeacher(IdentityManager.isTeacherClient());
                    infoEntity.setSchoolId(IdentityManager.isTeacherClient() ? teacher.getOwnerSchoolId() + "" : child.getOwnerSchoolId() + "");
                    infoEntity.setPortraitUrl(IdentityManager.isTeacherClient() ? teacher.getIcon() : child.getIcon());
                    infoEntity.setUsername(IdentityManager.isTeacherClient() ? teacher.getName() : child.getName());
                    infoEntity.setNickname(IdentityManager.isTeacherClient() ? teacher.getUserName() : child.getName());
                    infoEntity.setSex(IdentityManager.isTeacherClient() ? teacher.getSex() : child.getSex() + "");
                    infoEntity.setUserRoleId(IdentityManager.isTeacherClient() ? teacher.getId() + "" : child.getId() + "");
                    infoEntity.setUserId(APIManager.getUserId());
                    infoEntity.setLoginUUID(APIManager.getUUID());
                    infoEntity.setToken(APIManager.getToken());
                    infoEntity.setChildId(IdentityManager.isParentClient() ? child.getId() + "" : "");
                    infoEntity.setGradeName(IdentityManager.isParentClient() ? child.getGradeName() : "");
                    infoEntity.setClassName(IdentityManager.isParentClient() ? child.getClassName() : "");
                    infoEntity.setSchoolName(IdentityManager.isTeacherClient() ? teacher.getSchoolName() : child.getSchoolName());
                    infoEntity.setSchoolNumber(IdentityManager.isTeacherClient() ? "" : child.getSchoolNumber());
                    infoEntity.setJob(IdentityManager.isTeacherClient() ? teacher.getJob() : "");
                    String resultEntity = gson.toJson(infoEntity);
                    // Replies by calling MeJsBridge.emit in the page with the message's callback
                    // name and the profile as JSON.
                    agent.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", webEntity.getCallname(), resultEntity);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the page gets no reply for them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Gson gson = new Gson();
        WebInfoEntity info = new WebInfoEntity();
        switch (requestCode) {
            // 相机
            case 1:
                // Request code 1 is the CameraActivity launch, whose image data is read from the
                // preference key result. The data is sent to the uploadFile callback, and the key
                // is then reset to empty so a later result does not resend the same image.
                base64String = PreferencesUtil.getPreferences("result", "", mContext);
                info.setImgBase64JSON(base64String);
                String resultEntity = gson.toJson(info);
                mAgentWeb.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", currentCallName, resultEntity);
                PreferencesUtil.putPreferences("result", "", mContext);
                break;
        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void cameraTaskAfterGrant() {
        cameraTask(pendingCameraType);
    }

    public void cameraTask(int type) {
        // Both camera and storage write access are needed before either picker opens.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (type == 1) {
                // Request code 1 matches the case handled in onActivityResult.
                readyGoForResult(CameraActivity.class, 1);
            } else {
                // Gallery picker for exactly one image, with no crop or compression; its result
                // returns with request code 188.
                PictureSelector.create(this)
                        // 相册
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .setOutputCameraPath("/meschool")
                        .enableCrop(false)
                        .compress(false)
                        .minimumCompressSize(100)
                        .previewEggs(true)
                        .glideOverride(160, 160)
                        .forResult(188);
            }

        } else {
            // Stored so that cameraTaskAfterGrant reopens the same picker after the prompt.
            pendingCameraType = type;
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, perms);
        }
    }
}
