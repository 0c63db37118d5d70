/*
 * Shows one tab's paged, pull-to-refresh list of schools, fetched through FindService with the tab
 * position, school id and school type taken from the fragment arguments. The first request runs
 * when the tab first becomes visible, behind a full-page loading view. Pull-to-refresh, load-more
 * and the error-view retry all reuse getSchoolList, and the isRefresh and isLoadmore flags tell
 * its callbacks how to merge results and report failures. Pages build up in arrrayList, which
 * backs one adapter created on the first successful response. Tapping a row opens
 * SchoolOrBrandActivity for that school.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.SchoolOrBrandActivity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.NoEndDividerItemDecoration;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecommendFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Tab position from the arguments; it is sent to the service as a string.
     */
    private int type;
    private int schoolType;
    /**
     * One-based page index: set to 1 by refresh, raised before each load-more request and lowered
     * again if that request fails.
     */
    private int pageNum = 1;
    private String schoolId;
    EmptyCommonAdapter adapter;
    /**
     * When both flags are false, the request is the first load or a retry, which uses the
     * full-page loading and error views instead of the refresh layout's indicators.
     */
    boolean isRefresh = false;
    boolean isLoadmore = false;
    /**
     * The adapter shares this list, so clearing or appending here followed by notifyDataSetChanged
     * is enough to update the rows.
     */
    List<SchoolOrBrandEntity.ListBean> arrrayList = new ArrayList<>();

    /**
     * The position, school type and school id go into the arguments and are read back in
     * onFirstUserVisible; the name is set directly on the fragment.
     */
    public static SchoolRecommendFragment getInstance(int position, String name, String schoolId, int schoolType) {
        SchoolRecommendFragment sf = new SchoolRecommendFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putInt("schoolType", schoolType);
        b.putString("schoolId", schoolId);
        sf.setArguments(b);
        sf.setName(name);
        return sf;
    }

    @Override
    protected void onFirstUserVisible() {
        // These fields must be set before getSchoolList runs, because the request is built from
        // them.
        type = getArguments().getInt("position");
        schoolType = getArguments().getInt("schoolType");
        schoolId = getArguments().getString("schoolId");
        showLoading("", true);
        getSchoolList();
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration dividerItemDecoration = new NoEndDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void getSchoolList() {
        FindService.getSchoolTypeList(this.bindToLife(), type + "", schoolId, schoolType, pageNum, "", new NewAPIObserver<SchoolOrBrandEntity>() {

            @Override
            public void onSuccess(String code, String message, SchoolOrBrandEntity result) {
                // After a pull, both refresh-layout indicators are ended; a first load or retry
                // only needs its full-page loading view hidden.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }

                // An empty page marks the list as exhausted so load-more stops, for example when
                // page 3 returns no rows; onRefresh undoes this with resetNoMoreData.
                if (result.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }

                // A refresh replaces the rows, while load-more and first loads append; with 10
                // rows shown, a load-more page of 10 gives 20, and a refresh page of 10 gives 10.
                if (isRefresh) {
                    arrrayList.clear();
                }
                arrrayList.addAll(result.getList());
                // The adapter is built once, on the first success, and later responses only notify
                // it of changes.
                if (adapter == null) {
                    adapter = new EmptyCommonAdapter<SchoolOrBrandEntity.ListBean>(mContext, R.layout.item_school_recommend_list, arrrayList) {
                        @Override
                        protected void convert(ViewHolder holder, SchoolOrBrandEntity.ListBean o, int position) {
                            RoundImageView icon = holder.getView(R.id.icon);
                            TextView tvInfo = holder.getView(R.id.tv_info);
                            GlideUtils.loadSchool(mContext, o.getSchoolImg(), icon);
                            holder.setText(R.id.tv_school, o.getName());
                            if (TextUtils.isEmpty(o.getIntroduce())) {
                                tvInfo.setVisibility(View.GONE);
                            } else {
                                // recycled holders may still be hidden from an earlier item
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(o.getIntroduce());
                            }
                            // The school id is passed to the detail screen as a string under
                            // find_school_id.
                            holder.itemView.setOnClickListener(view -> {
                                Bundle arguments = new Bundle();
                                arguments.putString("find_school_id", "" + o.getId());
                                readyGo(SchoolOrBrandActivity.class, arguments);
                            });
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A failed pull keeps the rows already shown and reports the error in a toast;
                // after a failed load-more, pageNum goes back, from 3 to 2, so the next pull asks
                // for page 3 again.
                if (isRefresh || isLoadmore) {
                    if (isLoadmore) {
                        pageNum--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, msg);
                } else {
                    // A failed first load or retry swaps the content for the error view, whose
                    // click handler retries.
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum++;
        isRefresh = false;
        isLoadmore = true;
        getSchoolList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        isRefresh = true;
        isLoadmore = false;
        // Clears the no-more-data state that an earlier empty page may have set.
        refreshLayout.resetNoMoreData();
        getSchoolList();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry clears both flags so its response is handled as a first load, and it
                // reuses the current pageNum.
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                getSchoolList();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recommend;
    }
}
