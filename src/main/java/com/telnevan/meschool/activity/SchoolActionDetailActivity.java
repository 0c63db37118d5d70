/*
 * Shows a school or brand activity detail page reached through the ARouter path
 * /find/schoolOrBrandDetail. initViewsAndEvents configures the WebView and, when the network is
 * up, calls getDetail. getDetail fetches the ActionDetailEntity for id, loads its detail URL into
 * the WebView and caches its share URL, title and content. When offline or on a request error, a
 * retry view calls getDetail again. The share button checks storage permissions through
 * EasyPermissions, then offers five share targets that read the cached fields, which stay null
 * until getDetail succeeds.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ActionDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/find/schoolOrBrandDetail")
public class SchoolActionDetailActivity extends BaseShareActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * ARouter's injector reads the "id" string extra into this field, getBundleExtras also sets it
     * from the extras, and getDetail sends it as the request key.
     */
    @Autowired
    public String id;

    @BindView(R.id.webview)
    WebView webView;

    /**
     * shareUrl, title and content are assigned together in getDetail's success callback and read
     * by each of the five share branches in toShare.
     */
    private String shareUrl;
    private String title;
    private String content;

    private final int RC_CAMERA_PERM = 123;

    @OnClick(R.id.ib_rightbtn)
    @AfterPermissionGranted(RC_CAMERA_PERM)
    void toShare() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Each branch matches one label returned by the dialog and passes the cached title,
            // shareUrl and content, with empty strings for the remaining arguments. A label
            // matching none of the five does nothing.
            Dialog.ShowWQBDialog(mContext, item -> {
                if ("QQ".equals(item)) {
                    shareQQ(title, shareUrl, "", "", content, "");
                } else if ("微信".equals(item)) {
                    shareWei(title, shareUrl, "", "", content, "");
                } else if ("微博".equals(item)) {
                    shareWB(title, shareUrl, "", "", content, "");
                } else if ("朋友圈".equals(item)) {
                    shareFriends(title, shareUrl, "", "", content, "");
                } else if ("空间".equals(item)) {
                    shareSpace(title, shareUrl, "", "", content, "");
                }
            });
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read),
                    RC_CAMERA_PERM, perms);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school_action_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null extras leave id unchanged.
        if (extras != null) {
            id = extras.getString("id");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initWeb();
        setTitle("动态详情");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.share_icon);
        //判断网络状态
        if (NetUtils.isNetworkConnected(mContext)) {
            if (webView != null) {
                // Posting with zero delay defers showLoading and getDetail to a later message on
                // the UI thread, after the current setup pass has finished.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getDetail();
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A retry tapped while still offline does nothing.
                    boolean isRetry = NetUtils.isNetworkConnected(mContext);
                    if (isRetry) {
                        getDetail();
                    }
                }
            });
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    // 中间显示错误信息和点击操作
    @Override
    public void showError(String errorMsg) {
        // After the base handling, shows an error view carrying errorMsg whose click shows the
        // loader and calls getDetail again. getDetail's onError calls this method, so each failed
        // retry installs the same handler again.
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("", true);
                getDetail();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class's loading and error views are placed over the WebView area.
        return webView;
    }

    private void getDetail() {
        // Both callbacks hide the loader first. Success stores the share fields and loads
        // getDetailUrl into the WebView, while failure routes showMsg to showError.
        FindService.getActionDetail(bindToLife(), id, new NewAPIObserver<ActionDetailEntity>() {
            @Override
            public void onSuccess(String showMsg, String successMsg, ActionDetailEntity actionDetailEntity) {
                hideLoading();
                shareUrl = actionDetailEntity.getShareUrl();
                title=actionDetailEntity.getTitle();
                webView.loadUrl(actionDetailEntity.getDetailUrl());
                content=actionDetailEntity.getContent();
            }

            @Override
            public void onError(String errorCode, String showMsg) {
                hideLoading();
                showError(showMsg);
            }
        });
    }

    private void initWeb() {
        webView.setWebChromeClient(new WebChromeClient());
        // 重写这个方法，直接使用WebView来显示网页，不会跳转到系统的浏览器中
        webView.setWebViewClient(new WebViewClient());
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, HTTP subresources on an HTTPS page are blocked. Earlier versions keep
            // the WebView default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // This client replaces the plain one set above, so it is the one in effect. It cancels the
        // load on any SSL error, leaving that page unloaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Sets result code 1 for a caller that started this activity for a result.
        setResult(1);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial leaves sharing
        // blocked until the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which dispatches to onPermissionsGranted
        // or onPermissionsDenied and to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system details screen, addressed by a package: URI built from
                // the package name, where the user can grant the permissions by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
    }

}
