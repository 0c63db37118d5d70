/*
 * Collects a half-step star rating for an order passed in the launch extras and submits it as a
 * comment. The rating bar listener keeps the exact float in currentStar and shows a text label for
 * its whole-number part. The confirm click packs that float with the caller's role, the user id
 * and the order id into a request map. A successful submit closes the screen; a failure leaves it
 * open with an error toast so the user can retry.
 */
package com.telnevan.teachercourse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.RatingBar;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论
 */

public class CheckOrderReplyActivity extends BaseActivity {

    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Exact rating including halves, e.g. 3.5. It starts at 5 to match the bar's initial star, so
     * confirming without touching the bar submits 5.
     */
    private float currentStar = 5.0f;//分数
    private Order order;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.confirm);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Read under the key "order". confirm uses its id, so the launcher must put a
            // serialized Order here.
            order = (Order) extras.getSerializable("order");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_check_order_reply;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("评分");
        initStar();
    }

    private void initStar() {
        ratingBar.setClickable(true);
        ratingBar.setStar(5.0f);
        ratingBar.setStepSize(RatingBar.StepSize.Half);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                TLog.d("onRatingChange", "RatingBar-Count=" + RatingCount);
                currentStar = RatingCount;
                // The cast drops the half, so 4.5 shows the label for 4 while currentStar still
                // keeps 4.5.
                setScore((int) RatingCount);
            }
        });
    }

    //设置分数
    private void setScore(int RatingCount) {
        // Only 1 to 5 have labels. Any other value, such as 0 from a 0.5 rating, matches no case
        // and leaves the previous text.
        switch (RatingCount) {
            case 1:
                tvScore.setText("不满意");
                break;
            case 2:
                tvScore.setText("一般");
                break;
            case 3:
                tvScore.setText("不错");
                break;
            case 4:
                tvScore.setText("满意");
                break;
            case 5:
                tvScore.setText("非常满意");
                break;
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        // 2 marks a teacher-client caller; every other caller sends 1.
        map.put("userFlag", IdentityManager.isTeacherClient() ? 2 : 1);
        map.put("userId", APIManager.getUserId());
        map.put("type", 7);//批阅订单
        map.put("resourceId", order.getId());
        // Sent as the float, so half stars reach the server unrounded.
        map.put("commentStar", currentStar);
        // Both callbacks hide the loading overlay started above; only success closes the screen.
        CourseService.commentOrder(bindToLifecycle(), map, new NewAPIObserver<Object>() {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                hideLoading();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
