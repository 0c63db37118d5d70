/*
 * Shows the outcome of a redeem-code attempt. getBundleExtras reads the result code and course
 * data, and initViewsAndEvents sets up the header link and then calls initType, which picks the
 * success or failure look. On success a four-second CountDownTimer counts down in tvNum and then
 * opens the course detail screen, using either the passed id and courseType or the first entry of
 * the passed list. The timer is shared state: only initType starts it, and both finish and
 * onDestroy cancel it so it cannot open the detail screen after this screen has gone.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.ExchageEntity;
import com.telnevan.teachercourse.activity.TeacherCourseDetailActivity;
import com.telnevan.teachercourse.activity.TeacherMyCourseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 兑换中心结果页
 */

public class ExChangeTypeActivity extends BaseActivity {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_state)
    ImageView ivState;

    /**
     * Starts as an empty string rather than null, so when extras is null the equals checks in
     * initType still run and land in the failure branch.
     */
    private String typeCode = "";
    private int courseType;
    private String id;
    /**
     * onFinish reads only index 0 of this list, and only when id is empty. ExchangeActivity's
     * success path passes this list and no id, so there the list supplies the detail screen's
     * arguments.
     */
    private List<ExchageEntity> exchageEntity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            typeCode = extras.getString("typeCode");
            courseType = extras.getInt("courseType");
            id = extras.getString("id");
            exchageEntity = (List<ExchageEntity>) extras.getSerializable("exchageEntity");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("兑换中心");
        // The header link opens the redeemed-courses list with isMyChange "2", the same value the
        // identical link in ExchangeActivity sends.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("我的兑换");
        rightText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("isMyChange", "2");
            readyGo(TeacherMyCourseActivity.class, bundle);
        });
        initType();
    }

    private void initType() {
        // Only "SUCCESS" starts the countdown and posts EVENT_CUT on the default EventBus for
        // other subscribers; this screen does not receive it because isBindEventBusHere returns
        // false.
        if (typeCode.equals("SUCCESS")) {
            tvNum.setVisibility(View.VISIBLE);
            timer.start();
            tvType.setText("兑换成功");
            tvMsg.setText("也可以在“我的课程”已兑换的课程中查看哦");
            ivState.setImageResource(R.mipmap.exchange_success_icon);
            EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_CUT));
        } else {
            // INVISIBLE rather than GONE keeps the countdown line's space in the layout, so the
            // rest of the page does not shift between the two outcomes.
            tvNum.setVisibility(View.INVISIBLE);
            tvType.setText("兑换失败");
            ivState.setImageResource(R.mipmap.exchange_fail_icon);
            // Each code here matches one that ExchangeActivity forwards; any other code leaves
            // tvMsg with its layout text.
            if (typeCode.equals("REDEEMCODE_NOT_EXISTS")) {
                tvMsg.setText("您的兑换码有误，请检查后重新兑换");
            } else if (typeCode.equals("REDEEMCODE_NOT_VALIAD")) {
                tvMsg.setText("您的兑换码失效了，请检查后重试");
            } else if (typeCode.equals("REDEEMCODE_IS_USERD")) {
                tvMsg.setText("您的兑换码已经兑换了，可点击右上角查看已兑课程");
            } else if (typeCode.equals("REDEEMCODE_IS_NOCOURSE")) {
                tvMsg.setText("您的兑换码可兑课程已下架");
            } else if (typeCode.equals("REDEEMCODE_IS_END")) {
                tvMsg.setText("您的兑换码已过期，请检查后重试");
            }else if (typeCode.equals("REDEEMCODE_HAVA_FAMOUSCOURSE")) {

                tvMsg.setText("该课程已购买，无需兑换");
            }else if (typeCode.equals("REDEEMCODE_IS_BEFORE")) {
                tvMsg.setText("您的兑换码未到使用时间，请检查后重试");
            }
        }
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_ex_change_type;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Runs for 4000 ms with a tick every 1000 ms. As a field initializer it exists from
     * construction, but it runs only after initType calls start().
     */
    CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 3999 ms left shows 3 and one with 1500 ms
            // left shows 1.
            tvNum.setText(millisUntilFinished / 1000 + "s后即将自动跳转...");
        }

        @Override
        public void onFinish() {
            Bundle bundle = new Bundle();
            // An explicit id takes priority; otherwise the first list entry's numeric id is turned
            // into a String by concatenation, because it is stored as a String extra.
            if (!TextUtils.isEmpty(id)) {
                bundle.putString("id", id);
                bundle.putInt("currentType", courseType);
            } else {
                bundle.putString("id", exchageEntity.get(0).getId() + "");
                bundle.putInt("currentType", exchageEntity.get(0).getCourseType());
            }
            bundle.putString("isExchange", "1");
            readyGo(TeacherCourseDetailActivity.class, bundle);

        }
    };

    @Override
    public void finish() {
        // Cancelling here as well as in onDestroy stops onFinish from launching the detail screen
        // once the user has left this page.
        super.finish();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
