/*
 * Shows one teacher's photo, name, description and experience list for the id in the
 * "find_teacher_id" extra, which SchoolTeacherActivity supplies. Startup matches the list screen:
 * with a connection, a deferred loading overlay and fetch; without one, a network error view whose
 * click fetches once connected. getTeacher fills every view from a single response. On failure it
 * hides the overlay and showError offers a retry that shows the overlay again and refetches.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.TeacherDetailAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.TeacherDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

public class SchoolTeacherDetailActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.listView)
    WrapHeightListView listView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Null when no extras or key arrive; sent to the request unchanged.
     */
    private String teacherId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            teacherId = extras.getString("find_teacher_id");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error overlays are placed over the scroll view.
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("名师详情");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (scrollView != null) {
                // Posting with zero delay runs the overlay and fetch after initViewsAndEvents
                // returns.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTeacher();
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        // Unlike the error retry in showError, this path fetches without calling
                        // showLoading first.
                        getTeacher();
                    }
                }
            });
        }
    }

    private void getTeacher() {
        FindService.getTeacherDetail(bindToLife(), teacherId, new NewAPIObserver<TeacherDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, TeacherDetailEntity entity) {
                hideLoading();
                // A new adapter is built from each response's experience list, so a refetch
                // replaces the earlier rows.
                TeacherDetailAdapter schoolAdapter = new TeacherDetailAdapter(mContext, entity.getTeacherExperienceList());
                listView.setAdapter(schoolAdapter);
                // The image is loaded with the application context, while the other views are
                // filled directly from the same entity.
                GlideUtils.loadPersonInfo(getApplicationContext(), entity.getImgUrl(), icon);
                tvName.setText(entity.getTeacherName());
                tvContent.setText(entity.getDetail());
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }


    @Override
    public void showError(String msg) {
        // The base error handling runs first, then toggleShowError attaches a retry that shows the
        // overlay and fetches again.
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getTeacher();
            }
        });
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
}
