/*
 * Shows the school of the current identity as a one-row list. The school held by IdentityManager
 * decides the path: with no school, an empty list is shown with no request. Online, it fetches the
 * school's details and posts whether one came back as EVENT_REFRESH_SCHOOLLIST. Offline, it shows
 * a network-error view with a retry. The detail request needs a non-null school and fills
 * schoolList, and then initRV displays that list.
 */
package com.telnevan.identity.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.qrapi.been.School;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/identity/myschool")
public class MySchoolActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rv_myschool)
    RecyclerView rvMyschool;

    /**
     * The identity's school read once in initViewsAndEvents; getDetail uses its id, so it is only
     * called after this was found non-null.
     */
    private School school;
    /**
     * Holds at most one entry, the fetched detail, because it is cleared before each add.
     */
    private List<School> schoolList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_myschool_list;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的学校");
        school = IdentityManager.getNowIdentitySchoolInfo();
        if (school == null) {
            // With no school, no request runs and no event is posted; the screen just shows the
            // empty adapter.
            initRV();
        } else if (NetUtils.isNetworkConnected(mContext)) {
            if (rvMyschool != null) {
                // A zero delay still puts the work on the view's message queue, so loading and the
                // request start after initViewsAndEvents has returned.
                rvMyschool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getDetail();
                    }
                }, 0);
            }
        } else {
            // Retry does nothing while still offline, and the error view stays up.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getDetail();
                    }
                }
            });
        }
    }

    private void initRV() {
        rvMyschool.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each call installs a fresh adapter over the same schoolList, so calling it again after
        // the list changes shows the new contents.
        rvMyschool.setAdapter(new EmptyCommonAdapter<School>(mContext, R.layout.identity_item_school_list, schoolList) {

            @Override
            protected void convert(final ViewHolder holder, final School school, int position) {
                GlideUtils.loadBanner(getApplicationContext(), school.getSchoolImg(), (ImageView) holder.getView(R.id.iv_icon), 10);
                holder.setText(R.id.tv_name, school.getName());
                // The detail route gets find_type "1" and the school id as a string, for example
                // id 42 gives find_school_id "42".
                holder.getConvertView().setOnClickListener(view -> ARouter.getInstance().
                        build("/school/detail")
                        .withString("find_type", String.valueOf(1))
                        .withString("find_school_id", String.valueOf(school.getId()))
                        .navigation());
                holder.setText(R.id.tv_introduce, school.getIntroduce());
            }
        });
    }

    //获取学校详情
    private void getDetail() {
        // The id is sent as a string, for example 7 becomes "7".
        IdentityPresent.getSchoolDetail(bindToLifecycle(), String.valueOf(school.getId()), new NewAPIObserver<School>() {

            @Override
            public void onSuccess(String code, String desc, School data) {
                MySchoolActivity.this.hideLoading();
                schoolList.clear();
                if (data != null) {
                    schoolList.add(data);
                    // Event EVENT_REFRESH_SCHOOLLIST carries 1 when a school detail came back and 0
                    // when none did.
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH_SCHOOLLIST, 1));
                } else {
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH_SCHOOLLIST, 0));
                }
                initRV();
            }

            @Override
            public void onError(String code, String desc) {
                MySchoolActivity.this.hideLoading();
                // Error code "1001" is reported as "no school" (EVENT_REFRESH_SCHOOLLIST with 0),
                // with no toast and no error view.
                if (code.equals(String.valueOf(1001))) {
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH_SCHOOLLIST, 0));
                } else {
                    ToastUtils.errorToast(mContext, desc);
                    // The overridden showError below adds a retry that calls getDetail again.
                    MySchoolActivity.this.showError(desc);
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The base error view is shown first; then a retry handler is attached that repeats the
        // detail request.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetail();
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
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error overlays are drawn over the school list.
        return rvMyschool;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This activity receives no events; its EVENT_REFRESH_SCHOOLLIST posts are only for other
        // subscribers.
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
}
