/*
 * Shows the user's score. The total from the "score_num" extra goes into tvNum, and a paged list
 * of score records is fetched through FindService into a RecyclerView. The first fetch runs behind
 * a loading view, or shows a network error with a retry if the device is offline. Pull-to-refresh
 * restarts from page 1 with an emptied list, and load-more asks for the next page. Both use
 * getScore, whose callbacks check isRefresh to decide whether to end the gestures or hide the
 * loading view.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ScoreRecordEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 *
 */

@Route(path = "/function/myscore")
public class IntegralActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Created on the first successful response and then reused. It wraps arrayList directly, so
     * changing the list and notifying is enough to update the rows.
     */
    private CommonAdapter adapter;
    private String scoreNum;
    /**
     * The last page requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageNum = 1;
    /**
     * False while the first load uses the full-screen loading view. Either pull gesture sets it to
     * true, and only the retry click in showError sets it back to false.
     */
    private boolean isRefresh = false;

    List<ScoreRecordEntity.ListBean> arrayList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // scoreNum stays null when the bundle or the extra is missing, and tvNum then shows
            // empty text.
            scoreNum = extras.getString("score_num");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return relativeLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_score;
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的积分");
        // Zero is fully transparent ARGB, so the toolbar draws no background of its own.
        mToolbar.setBackgroundColor(0);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        tvNum.setText(scoreNum);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (NetUtils.isNetworkConnected(mContext)) {
            if (relativeLayout != null) {
                // Posting with zero delay runs the first load on a later pass of the main thread's
                // message loop, after initViewsAndEvents has returned.
                relativeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getScore(pageNum);
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry does nothing while the device is still offline, and it fetches
                    // without showing the loading view.
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getScore(pageNum);
                    }

                }
            });
        }
    }

    private void getScore(int pageNum) {

        FindService.getScoreRecord(bindToLife(), pageNum, new NewAPIObserver<ScoreRecordEntity>() {
            @Override
            public void onSuccess(String code, String message, ScoreRecordEntity scoreRecordEntity) {
                // Loads started by a gesture end the refresh and load-more animations. Only the
                // first load or a retry hides the loading view.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<ScoreRecordEntity.ListBean> list = scoreRecordEntity.getList();
                // An empty page tells the layout there is no more data to load. For example, if
                // page 3 comes back empty, the footer stops offering more.
                if (list.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayList.addAll(list);
                if (adapter == null) {
                    adapter = new CommonAdapter<ScoreRecordEntity.ListBean>(mContext, R.layout.item_score, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, ScoreRecordEntity.ListBean listBean, int position) {
                            holder.setText(R.id.tv_time, listBean.getCreateTime());
                            holder.setText(R.id.tv_content, listBean.getUserBehavior());
                            holder.setText(R.id.tv_num, "+" + listBean.getIncreNum());
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    // The new records were appended to the list the adapter already holds, so only
                    // a redraw of the rows is needed.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                // Here pageNum is the parameter, meaning the page that failed. For example, if a
                // load-more for page 3 fails, the field drops back to 2 and the next swipe asks
                // for page 3 again. A failed page 1 leaves the field at 1.
                if (pageNum > 1) {
                    IntegralActivity.this.pageNum--;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum++;
        isRefresh = true;
        getScore(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Re-enables load-more after an earlier empty page marked the list as finished.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        // Clearing and notifying before the fetch empties the visible list at once, so page 1 is
        // not appended after old rows.
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getScore(pageNum);
    }

    @Override
    public void showError(String errorInfo) {
        super.showError(errorInfo);
        // The retry returns to the full-screen loading path and fetches the current pageNum again,
        // which onError has already rolled back.
        toggleShowError(true, errorInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                showLoading("", true);
                getScore(pageNum);
            }
        });
    }

}
