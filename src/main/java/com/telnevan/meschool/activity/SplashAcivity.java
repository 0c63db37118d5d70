/*
 * Launch screen that routes the user three seconds after opening: to the guide when the stored
 * version marker does not end with the current version name, otherwise to login or to the main
 * flow. During that delay it requests a launch banner, kept in entity, and the theme settings,
 * which are saved to preferences before ThemeService starts. The marker is rewritten on every
 * start, so the guide appears once for each version. Pending messages are removed in onDestroy so
 * no navigation happens after the screen is gone.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.CommonUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.entity.BannerType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.service.ThemeService;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.ThemeEntity;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.List;

/**
 * 开机启动页
 */
@Route(path = "/home/splash")
public class SplashAcivity extends BaseActivity {
    /**
     * Delay before either routing message is handled.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;
    /**
     * 进入引导页
     */
    private static final int GO_GUIDE = 1001;
    private static final int GO_HOME = 1000;
    private static final int GO_LOGIN = 1002;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    /**
     * 是否不是第一次进入app
     */
    boolean isNoFirstIn = false;

    private String imgUrl = "";
    private BannerEntity entity;
    /**
     * Created on the main thread, so routing runs there after the delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:

                    UserProfile userProfile = IdentityManager.getNowUserProfile();
                    // A missing token or no current profile sends the user to the login route, and
                    // the splash finishes itself.
                    if (TextUtils.isEmpty(APIManager.getToken()) || userProfile == null) {
                        ARouter.getInstance().build("/login/index").navigation();
                        finish();
                    } else {
                        // entity is set only if the banner response arrived within the delay;
                        // LaunchActivity then receives it, and otherwise MainActivity opens with
                        // needSync set to true.
                        if (entity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("launch",entity);
                            readyGoThenKill(LaunchActivity.class,bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("needSync", true);
                            readyGoThenKill(MainActivity.class,bundle);
                        }
                    }

                    break;
                case GO_GUIDE:
                    readyGoThenKill(GuideActivity.class);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getModuleTheme() {
        FindService.getTheme(new NewAPIObserver<ThemeEntity>() {
            @Override
            public void onSuccess(String code, String msg, ThemeEntity themeEntity) {
                // The theme is stored as JSON under "theme_module" before ThemeService starts.
                PreferencesUtil.putPreferences("theme_module", new Gson().toJson(themeEntity), getApplicationContext());
                startService(new Intent(getApplication(), ThemeService.class));
            }

            @Override
            public void onError(String code, String msg) {
                PreferencesUtil.getPreferences("theme_module", "", getApplicationContext());
            }
        });
    }


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar.setVisibility(View.GONE);
        init();

        getLaunch();

        //获取模块化详情注册详情
        getModuleTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent right after the base setup.
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending GO_GUIDE or GO_HOME message so a closed splash screen cannot start
        // another screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        // 读取SharedPreferences中记录的版本
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
                MODE_PRIVATE);

        // 判断当前版本是不是首次进入
        String isFirstIn = preferences.getString("isFirstIn", "");

        // Example: marker "1.4.0" with current version name "1.5.0" gives false, so the guide
        // opens; a marker written by this same version matches.
        isNoFirstIn = isFirstIn.endsWith(CommonUtils.getVersionName(mContext));

        if (!isNoFirstIn) {
            // 3秒后进入引导页
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }

        // The marker is written at once, before the guide opens, so leaving during the delay still
        // counts as guided.
        setGuided();

    }

    /**
     * 用SharePreferences记录已经引导过了,下次再进入的时候就不再引导
     */
    private void setGuided() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.putString("isFirstIn", CommonUtils.getVersionName(mContext));
        // 提交修改
        editor.apply();

    }

    /**
     * 启动页
     */
    private void getLaunch() {
        FindService.getBanner(bindToLife(), BannerType.LAUNCHBANNER+"",new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<BannerEntity> bannerEntities) {
                // Only the first banner is kept; a null or empty list leaves entity null.
                if(bannerEntities != null && bannerEntities.size() > 0){
                    entity = bannerEntities.get(0);
                }

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }
}
