/*
 * Teacher detail screen: reads teacher_id from the launch extras, fetches that teacher from
 * BrandService, then shows the photo, name, description and a list of experience entries. When
 * there is no network on start, it shows a network-error view whose tap fetches only if a
 * connection exists by then.
 */
package com.telnevan.brand.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telnevan.brand.R;
import com.telnevan.brand.present.BrandService;
import com.telnevan.qrapi.been.TeacherDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 讲师详情
 */

public class BrandTeacherDetailActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Left at 0 when no extras arrive, and the request is then made with 0.
     */
    private int teacherId;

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
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // getInt gives 0 when the key is absent.
            teacherId = extras.getInt("teacher_id");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand_teacher_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("师资详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (NetUtils.isNetworkConnected(mContext)) {
            if (scrollView != null) {
                // Posting with no delay runs the loader and request on a later turn of the UI
                // thread, after this setup has finished.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTeacher();
                    }
                }, 0L);
            }
        } else {
            // Offline at start: the error view's tap fetches only if connected by then, and it
            // does so without calling showLoading.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getTeacher();
                    }
                }
            });
        }
    }

    private void getTeacher() {
        BrandService.getTeacherDetail(bindToLife(), teacherId, new NewAPIObserver<TeacherDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, TeacherDetailEntity entity) {
                // On success the photo, name and description are filled in, and a new adapter is
                // set for the experience entries on each load.
                hideLoading();
                GlideUtils.loadPersonInfo(getApplicationContext(), entity.getImgUrl(), icon);
                tvName.setText(entity.getTeacherName());
                tvStyle.setText(entity.getDetail());
                recyclerView.setAdapter(new CommonAdapter<TeacherDetailEntity.TeacherExperienceListBean>(mContext, R.layout.brand_item_teacherdetail, entity.getTeacherExperienceList()) {
                    @Override
                    protected void convert(ViewHolder holder, TeacherDetailEntity.TeacherExperienceListBean teacherExperienceListBean, int position) {
                        holder.setText(R.id.tv_title, teacherExperienceListBean.getTitle());
                        holder.setText(R.id.tv_content, teacherExperienceListBean.getContent());
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                // Failures hide the loader and show the base class's error view with the server
                // message.
                hideLoading();
                showError(message);
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
