/*
 * Shows a launch banner image from the extras, with a skip label that counts down once a second,
 * and then moves on to MainActivity with needSync set. The countDown runnable and goMain share the
 * handler and the left flag. Whichever path calls goMain first, the end of the timer, a skip tap
 * or a banner tap, starts the move, and the flag makes later calls return at once. Callbacks are
 * removed on leaving and on destroy so that the countdown cannot fire on a finished activity.
 */
package com.telnevan.meschool.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.StatusBarUtil;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.BannerEntity;

/**
 * The launch banner (extra "launch") shown for a few seconds before the main screen, with a skip
 * button. A tap on the banner goes to the main screen and opens the banner's link over it.
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Also the first value shown. With 3, the label reads 3, then 2, then 1, and the third tick
     * brings secondsLeft to 0 and calls goMain, about three seconds in.
     */
    private static final int SHOW_SECONDS = 3;

    private BannerEntity entity;
    private TextView tvSkip;
    private int secondsLeft = SHOW_SECONDS;
    private boolean left;
    private final Handler handler = new Handler();

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                goMain();
            } else {
                tvSkip.setText(getString(R.string.meschool_launch_skip, secondsLeft));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        entity = extras.getParcelable("launch");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_launch;
    }

    @Override
    protected void initViewsAndEvents() {
        ImageView ivLaunch = findViewById(R.id.iv_launch);
        tvSkip = findViewById(R.id.tv_launch_skip);
        tvSkip.setText(getString(R.string.meschool_launch_skip, secondsLeft));
        tvSkip.setOnClickListener(v -> goMain());
        Glide.with(this).load(entity.getImgUrl()).into(ivLaunch);
        ivLaunch.setOnClickListener(v -> {
            String link = entity.getLinkUrl();
            // A banner without a link ignores taps and leaves the countdown running.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // goMain runs before the link is opened, so the main screen starts first and the
            // link's screen opens over it.
            goMain();
            // Link type 0 is a route in the app; any other type is a web page.
            if (entity.getLinkType() == 0) {
                ARouter.getInstance().build(Uri.parse(link)).navigation();
            } else {
                Bundle bundle = new Bundle();
                // The web page opens without its bottom bar.
                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                bundle.putString("BUNDLE_KEY_URL", link);
                readyGo(BaseWebActivity.class, bundle);
            }
        });
        handler.postDelayed(countDown, 1000);
    }

    private void goMain() {
        if (left) {
            return;
        }
        left = true;
        handler.removeCallbacks(countDown);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needSync", true);
        readyGoThenKill(MainActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by other means, such as the back key, when goMain never ran.
        handler.removeCallbacks(countDown);
        super.onDestroy();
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
