/*
 * Drives the error-question home screen: it starts a ripple animation, shows a scan entry, and
 * fills a grid with the user's error list. Loading runs as a chain. A saved province name skips
 * straight to getId; otherwise checkPermiss asks for location, and location() saves the province
 * and city before calling getId. getId stores the returned fengId in preferences and calls
 * getTopicErrorList, which reads that preference back. Scanning needs camera and storage
 * permission and launches the scan route for a result, which onActivityResult sends to either a
 * web page or a chapter screen.
 */
package com.telnevan.errortopic.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.R2;
import com.telnevan.errortopic.adapter.ErrorTopicGridAdapter;
import com.telnevan.errortopic.present.ErrorService;
import com.telnevan.errortopic.widget.ripple.ObjectRippleView;
import com.telnevan.qrapi.been.ErrorTopicEntity;
import com.telnevan.qrapi.been.FengIdEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 错题专区主入口
 */

@Route(path = "/error/home")
public class ErrorTopicHomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, AdapterView.OnItemClickListener {

    @BindView(R2.id.iv_scan)
    ImageView ivScan;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.rippleView)
    ObjectRippleView rippleView;
    @BindView(R2.id.gridView)
    GridView gridView;
    @BindView(R2.id.ll_error)
    LinearLayout llError;
    /**
     * Selects the entry mode. "1" shows the QR scan labels and is the only value for which
     * cameraTask launches the scanner; any other value shows the camera labels.
     */
    private String errorType = "1";
    /**
     * Set from the latest successful list response and read by onItemClick, so a grid position
     * maps to the same element the adapter displays; it stays null until the first load succeeds.
     */
    private List<ErrorTopicEntity.ErrorListBean> errorList;
    /**
     * Loaded from preferences in initViewsAndEvents; a non-empty province name is what lets the
     * screen skip the location lookup.
     */
    private String provinceName, cityName;
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_LOCATION_PERM = 133;
    /**
     * Created once in initViewsAndEvents and reused by every location() call.
     */
    private LocationClient mLocationClient;
    /**
     * Request code for the scan screen; onActivityResult only handles results that carry this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_SCAN = 99;


    @OnClick(R2.id.ll_scan_camera)
    void clickScanCamera() {
        cameraTask();
    }

    @OnClick(R2.id.ll_error)
    void clickError() {
        readyGo(ErrorMineNewActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.error_activity_topic_home;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code EVENT_SUBMIT reloads the grid using whatever fengId is stored at that moment.
        if (eventCenter != null && Constants.EVENT_SUBMIT == eventCenter.getEventCode()) {
           getTopicErrorList();
        }
    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.relativeLayout);
    }

    @Override
    protected void initViewsAndEvents() {
        initRipple();
        llError.setVisibility(View.VISIBLE);
        gridView.setOnItemClickListener(this);
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
        }
        if (errorType.equals("1")) {
            ivScan.setImageResource(R.mipmap.error_scan_icon);
            tvName.setText("扫描二维码");
            textViewTitle.setText("扫描教材二维码");
        } else {
            ivScan.setImageResource(R.mipmap.error_camera_icon);
            tvName.setText("拍照扫描");
            textViewTitle.setText("拍照题目识别");
        }
        provinceName = PreferencesUtil.getPreferences("provinceName", "", mContext);
        cityName = PreferencesUtil.getPreferences("cityName", "", mContext);
        // Only the province is checked, so a saved province with an empty city still goes straight
        // to getId with that empty city.
        if (!TextUtils.isEmpty(provinceName)) {
            getId(provinceName, cityName);
        } else {
            checkPermiss();
        }
    }

    /**
     * 初始化水波纹动画
     */
    private void initRipple() {
        // The ripple grows to half the screen width; a 1080 px wide screen gives a 540 px maximum
        // radius.
        int width = getResources().getDisplayMetrics().widthPixels;
        rippleView.setDuration(5000);
        rippleView.setStyle(Paint.Style.FILL);
        rippleView.setMaxRadius(width / 2.0f);
        rippleView.setSpeed(1000);
        rippleView.setColor(Color.parseColor("#ffffff"));
        rippleView.setInterpolator(new DecelerateInterpolator());
        rippleView.start();
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When both permissions are already held the scanner opens at once; otherwise
        // EasyPermissions shows the rationale and, once both are granted, calls this method again
        // through the annotation.
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (errorType.equals("1")) {
                // Navigating with a request code starts the scan for a result, which comes back in
                // onActivityResult under REQUEST_SCAN.
                ARouter.getInstance().build("/identity/icon_scan").navigation(this, REQUEST_SCAN);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, perms);
        }
    }

    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void checkPermiss() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Granted permissions go straight to location(); after a request, the annotation re-runs
        // this method once both are granted, which then reaches location().
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            location();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location),
                    RC_LOCATION_PERM, perms);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code is ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("result");
                // A result containing "http" is treated as a link and opened in the web screen
                // with its bottom bar; anything else is passed on as the book id for the chapter
                // screen.
                if (result.contains("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", true);
                    bundle.putString("BUNDLE_KEY_URL", result);
                    readyGo(BaseWebActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bookId", result);
                    readyGo(ErrorChapterActivity.class, bundle);
                }
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission, for which the system no longer shows a prompt,
        // leads to the settings dialog; an ordinary denial does nothing, so the user can tap
        // again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted/Denied and
        // the @AfterPermissionGranted methods; without it a grant would not restart cameraTask or
        // checkPermiss.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void dialog() {
        Dialog.showSelectDialog(this, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's details page in system settings, where the user can grant the
                // denied permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
     * 获取fid
     *
     * @param provinceName 省
     * @param cityName     市
     */
    private void getId(String provinceName, String cityName) {
        ErrorService.getFid(bindToLife(), provinceName, cityName, new NewAPIObserver<FengIdEntity>() {
            @Override
            public void onSuccess(String code, String msg, FengIdEntity result) {
                // An empty id is not written, so the list request below uses whatever fengId was
                // stored before, or an empty string if none was.
                if (!TextUtils.isEmpty(result.getPhoenixStudentId())) {
                    PreferencesUtil.putPreferences("fengId", result.getPhoenixStudentId(), mContext);
                }
                getTopicErrorList();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * 获取错题专区顶部list
     */
    private void getTopicErrorList() {
        // The id is read back from preferences rather than passed in, so the submit-event reload
        // and the getId chain both use the last stored value.
        ErrorService.getTopicErrorList(bindToLife(), PreferencesUtil.getPreferences("fengId", "", mContext), new NewAPIObserver<ErrorTopicEntity>() {
            @Override
            public void onSuccess(String code, String msg, ErrorTopicEntity result) {
                errorList = result.getErrorList();
                // A new adapter is built for each response, so the grid contents are replaced in
                // full.
                ErrorTopicGridAdapter gridAdapter = new ErrorTopicGridAdapter(mContext, errorList);
                gridView.setAdapter(gridAdapter);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * 定位获取省市
     */
    private void location() {
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.initLocation(mContext, mLocationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                // Saving both names means later launches skip location and call getId directly.
                PreferencesUtil.putPreferences("provinceName", provinceName, mContext);
                PreferencesUtil.putPreferences("cityName", cityName, mContext);
                getId(provinceName, cityName);
            }

            // A failed location ends the chain here: no id or list is requested and no message is
            // shown.
            @Override
            public void failCallBack() {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes errorList, the same list that was handed to the adapter.
        bundle.putString("subjectName", errorList.get(position).getSubjectName());
        // Appending an empty string turns the subject id into text, whatever its type.
        bundle.putString("subjectId", errorList.get(position).getSubjectId() + "");
        readyGo(ErrorDetailActivity.class, bundle);
    }
}
