package com.telnevan.meschool;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactPackage;
import com.lzy.okgo.OkGo;
import com.pelrolio.library.base.Constants;
import com.reactnativenavigation.NavigationApplication;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.meschool.reactnative.ShoppingReactPackage;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrim.IMManager;

import java.util.Collections;
import java.util.List;

/**
 * The application: sets up routing, the API layer with its base URL, the identity database, the chat
 * and OkGo before the first screen. The base URL is the system property "meschool.baseUrl" when set (the
 * start command and the tests point it at the stand-in server), else the production server. It hands the
 * shop's React Native host the app's native module package.
 */
public class AppApplication extends NavigationApplication {

    private static AppApplication application;

    /**
     * Syncs the role's permissions and class roles whenever the identity is chosen or synced (the home
     * screen's identity sync after login, a completed profile, a switch in Mine).
     */
    private static final IdentityManager.OnClientChangedListener ROLE_PERMISSION_SYNC =
            (client, isGuest) -> RolePermissionManager.getInstance(application).updateRolePermissions();

    public static AppApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ARouter.init(this);
        APIManager.init(this, System.getProperty("meschool.baseUrl", Constants.APP_BASE_URL_PRO));
        // One database for the app: its UserProfile table holds a row per account (by uuid).
        IdentityManager.init(this, "app");
        // Kept to one registration: a test host makes a new application for each test in one process.
        IdentityManager.unRegisterOnClientChangedListener(ROLE_PERMISSION_SYNC);
        IdentityManager.registerOnClientChangedListener(ROLE_PERMISSION_SYNC);
        IMManager.init(this);
        OkGo.getInstance().init(this);
    }

    @Override
    public List<ReactPackage> createAdditionalReactPackages() {
        return Collections.<ReactPackage>singletonList(new ShoppingReactPackage());
    }
}
