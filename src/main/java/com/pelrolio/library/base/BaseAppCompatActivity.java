/*
 * Runs the shared lifecycle of the app's activities. onCreate plays the opening transition, reads
 * the extras, registers with EventBus, sets the layout, binds the views, builds the loading helper
 * and registers for network changes, and only then calls initViewsAndEvents. onDestroy undoes the
 * receiver, the binding and the EventBus registration. finish plays the closing transition.
 * Subclasses steer this through the abstract and overridable hooks. The loading and error methods
 * share mVaryViewHelper, which exists only when getLoadingTargetView returns a view.
 */
package com.pelrolio.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrolio.library.R;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the activities: reads the extras, sets the layout and binds its views, joins the
 * EventBus, reports network changes, runs the open/close transition and shows the loading and
 * error views over the loading target view.
 */
public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    /**
     * Direction of the open and close transition.
     */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    public Context mContext;

    private Unbinder mUnbinder;
    private VaryViewHelper mVaryViewHelper;

    /**
     * Any network type other than NONE counts as connected and is passed on to the subclass.
     */
    private final BroadcastReceiver mNetChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetUtils.NetType type = NetUtils.getNetType(context);
            if (type == NetUtils.NetType.NONE) {
                onNetworkDisConnected();
            } else {
                onNetworkConnected(type);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode is read only when this toggle is on, so a subclass that keeps it off may return
        // null.
        if (toggleOverridePendingTransition()) {
            overrideTransition(getOverridePendingTransitionMode(), true);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // Extras are read before the layout, so getContentViewLayoutID and initViewsAndEvents can
        // depend on them. getBundleExtras is never called with null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        if (isApplyKitKatTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Subclasses such as BaseActivity override setContentView, so it decides whether the
        // common toolbar is added.
        setContentView(getContentViewLayoutID());
        // Binding must come after the layout so the bound views exist, and before
        // getLoadingTargetView so that method can return a bound view.
        mUnbinder = ButterKnife.bind(this);
        View loadingTargetView = getLoadingTargetView();
        if (loadingTargetView != null) {
            // When no target view is given, the helper stays null, and showLoading, hideLoading
            // and the toggle methods must not be called.
            mVaryViewHelper = new VaryViewHelper(loadingTargetView);
        }
        registerReceiver(mNetChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs last, so subclasses see extras, bound views and the loading helper in place.
        initViewsAndEvents();
    }

    @Override
    public void finish() {
        super.finish();
        // The closing animation is set right after super.finish, so it applies to this activity
        // leaving.
        if (toggleOverridePendingTransition()) {
            overrideTransition(getOverridePendingTransitionMode(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate, and mUnbinder was set there too.
        unregisterReceiver(mNetChangeReceiver);
        mUnbinder.unbind();
        // isBindEventBusHere must return the same value here as in onCreate for registration and
        // unregistration to pair up.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opening: the new screen comes in from the mode's side. Closing: it goes out to that side.
     */
    private void overrideTransition(TransitionMode mode, boolean opening) {
        // For LEFT, opening plays left_in on the new screen and right_out on the old one, and
        // closing plays right_in and left_out. RIGHT, TOP and BOTTOM follow the same pattern.
        switch (mode) {
            case LEFT:
                overridePendingTransition(opening ? R.anim.pelrolio_left_in : R.anim.pelrolio_right_in,
                        opening ? R.anim.pelrolio_right_out : R.anim.pelrolio_left_out);
                break;
            case RIGHT:
                overridePendingTransition(opening ? R.anim.pelrolio_right_in : R.anim.pelrolio_left_in,
                        opening ? R.anim.pelrolio_left_out : R.anim.pelrolio_right_out);
                break;
            case TOP:
                overridePendingTransition(opening ? R.anim.pelrolio_top_in : R.anim.pelrolio_bottom_in,
                        opening ? R.anim.pelrolio_bottom_out : R.anim.pelrolio_top_out);
                break;
            case BOTTOM:
                overridePendingTransition(opening ? R.anim.pelrolio_bottom_in : R.anim.pelrolio_top_in,
                        opening ? R.anim.pelrolio_top_out : R.anim.pelrolio_bottom_out);
                break;
            // SCALE and FADE use the same pair for opening and closing.
            case SCALE:
                overridePendingTransition(R.anim.pelrolio_scale_in, R.anim.pelrolio_scale_out);
                break;
            case FADE:
                overridePendingTransition(R.anim.pelrolio_fade_in, R.anim.pelrolio_fade_out);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread, but only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    public void showLoading(String msg, boolean cancelable) {
        mVaryViewHelper.showLoading(msg, cancelable);
    }

    public void hideLoading() {
        mVaryViewHelper.restore();
    }

    /**
     * Passing false puts the original target view back.
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            mVaryViewHelper.showError(msg, onClickListener);
        } else {
            mVaryViewHelper.restore();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (toggle) {
            mVaryViewHelper.showNetworkError(onClickListener);
        } else {
            mVaryViewHelper.restore();
        }
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract void initViewsAndEvents();

    protected abstract TransitionMode getOverridePendingTransitionMode();

    /**
     * The view that the loading and error views take the place of; null for none.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * This is off by default, so no transition is applied.
     */
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    protected void onNetworkDisConnected() {
    }
}
