/*
 * Activity at route "/community/home" that lists the user's classes for choosing one. When views
 * are set up, it either starts a loading request or shows a network-error view with a retry.
 * getClassList loads the classes through CommunityService using the user id and uuid, stores them
 * in teacherClassListEntities, fills the adapter and toggles the empty view. A row click reads
 * that stored list. When the "isAction" extra is set, it routes to "/community/action" with the
 * user's identity. Otherwise it opens CommunityListActivity for the class, then resets the class's
 * result to 0 and refreshes the adapter.
 */
package com.telnevan.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.lzy.okgo.OkGo;
import com.telnevan.community.activity.CommunityListActivity;
import com.telnevan.community.adapter.CommunityHomeAdapter;
import com.telnevan.community.service.CommunityService;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;

import java.util.ArrayList;

/**
 * Description:圈子countent
 */
@Route(path = "/community/home")
public class CommunityHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These fields are filled by CommunityHomeActivity_ViewBinding and cleared again on unbind.
     */
    @BindView(R2.id.community_listView)       //list列表
            ListView listView;
    @BindView(R2.id.linearLayout)//加载列表的布局
            LinearLayout linearLayout;
    @BindView(R2.id.null_data)//空列表
            RelativeLayout nullData;

    private CommunityHomeAdapter adapter;
    /**
     * This holds the latest successful response. It is null until the first request succeeds, and
     * onItemClick indexes into it.
     */
    private ArrayList<TeacherClass> teacherClassListEntities;
    /**
     * Taken from the "isAction" intent extra, defaulting to false, and it selects which branch a
     * row click takes.
     */
    private boolean isAction;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The value is read from the activity's own intent, and the extras parameter is not used.
        isAction = getIntent().getBooleanExtra("isAction", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.community_activity_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class places its loading, error and network-error views over this layout.
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        OkGo.getInstance().init(getApplication());
        setTitle("选择班级");
        adapter = new CommunityHomeAdapter(mContext);
        listView.setAdapter(adapter);
        // The empty header shifts every list position up by one, which is why onItemClick
        // subtracts one before indexing the data.
        View view2 = new View(this);
        listView.addHeaderView(view2);
        View view1 = new View(this);
        listView.addFooterView(view1);
        listView.setOnItemClickListener(this);

        if (NetUtils.isNetworkConnected(mContext)) {
            //请求网络
            if (linearLayout != null) {
                // A zero delay still moves showLoading and the request to a later pass of the main
                // looper, after initViewsAndEvents has returned.
                linearLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showLoading("", true);
                        getClassList();
                    }
                }, 0);

            }
        } else {
            //网络错误页面
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry with no connection does nothing, and a retry with a connection
                    // requests without calling showLoading.
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getClassList();
                    }
                }
            });
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    //点击跳转动态详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the header at position 0, a tap on position 1 reads index 0, the first class.
        TeacherClass classItem = teacherClassListEntities.get(position - 1);
        if (isAction) {
            //动态主页
            String name = "";
            // When no stored login info exists, name and icon are sent as the initial values
            // assigned here.
            String icon = "";
            LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
            if (infoEntity != null) {
                name = infoEntity.getName();
                icon = infoEntity.getIcon();
            }
            // The class id is narrowed to int. Integer.decode accepts decimal, "0x" hex or
            // leading-zero octal text and throws NumberFormatException on anything else.
            int personalClassId = (int) classItem.getId();
            int personalIdentify = Integer.decode(IdentityUtil.getNowIdentity());
            int personalUserId = Integer.decode(APIManager.getUserId());
            ARouter.getInstance().build("/community/action")
                    .withInt("personalIdentify", personalIdentify)
                    .withInt("personalUserId", personalUserId)
                    .withInt("personalChildrenId", 0)
                    .withInt("classId", personalClassId)
                    .withString("name", name)
                    .withString("icon", icon)
                    .navigation();
        } else {
            //动态列表
            Bundle args = new Bundle();
            args.putParcelable("community_class", classItem);
            readyGo(CommunityListActivity.class, args);
            // The result is cleared only after the list activity is launched. Passing the same
            // list back to the adapter makes that row redraw.
            classItem.setResult(0);
            adapter.addRest(teacherClassListEntities);
        }
    }

    //========================获取班级列表信息======================================
    private void getClassList() {
        // The request carries the current user id and the device uuid from APIManager.
        ParameterMap map = ParameterMap.get().put("userId", APIManager.getUserId())
                .put("uuid", APIManager.getUUID());

        CommunityService.communityClass(bindToLife(), map.build(), new APIObserver<BaseResult<ArrayList<TeacherClass>>>() {

            @Override
            public void onSuccess(BaseResult<ArrayList<TeacherClass>> baseResult) {
                hideLoading();
                teacherClassListEntities = baseResult.data;
                // An empty list shows the nullData view, and the adapter still receives the empty
                // list.
                if (teacherClassListEntities.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                } else {
                    nullData.setVisibility(View.GONE);
                }
                adapter.addRest(teacherClassListEntities);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideLoading();
                // Errors go through the overridden showError below, which adds a retry handler.
                CommunityHomeActivity.this.showError(getString(R.string.common_error_msg));
            }
        });
    }

    //==========================空页面显示===========================
    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        // A tap on the error view shows loading again and repeats the whole request.
        toggleShowError(true, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("", true);
                getClassList();
            }
        });
    }
}
