/*
 * Shows a paged list of common questions with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. Every fetch goes through getQuestion. Depending on isRefresh, it
 * either ends the refresh layout's indicators or hides the full-screen loading view. It then
 * merges the page into arrayList and hands the whole list to the adapter. pageNum is shared:
 * refresh resets it to 1, load-more raises it, and error retries reuse its current value.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.CommonQuesAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.QuestionEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/function/qa")
public class CommonQuestionActivity extends BaseActivity implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView listView;
    private CommonQuesAdapter adapter;
    @BindView(R.id.refreshLayout)
     SmartRefreshLayout refreshLayout;
    /**
     * One-based page number of the latest request.
     */
    private int pageNum=1;
    /**
     * Tells getQuestion which indicator to close: true after a pull gesture, false for the first
     * load and for error retries.
     */
    private boolean isRefresh=false;
    private List<QuestionEntity.ListBean> arrayList=new ArrayList<>();
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_ques;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("常见问题");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this::onItemClick);
        adapter = new CommonQuesAdapter(mContext);
        listView.setAdapter(adapter);
        if(NetUtils.isNetworkConnected(mContext)){
            if(refreshLayout!=null){
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("",true);
                        getQuestion(pageNum);
                    }
                },0);
            }
        }else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(NetUtils.isNetworkConnected(mContext)){
                        getQuestion(pageNum);
                    }
                }
            });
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isRefresh=true;
        // The page number is raised before the request and is not rolled back on failure. For
        // example, after pages 1 and 2, a failed load-more leaves pageNum at 3, and the error
        // retry asks for page 3 again.
        pageNum++;
        getQuestion(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh=true;
        pageNum=1;
        // The list is cleared when page 1 arrives, so rows stay in step with the adapter until then.
        getQuestion(pageNum);
    }

    /**
     * The parameter shadows the field, and the page-1 check uses this argument. A refresh passing
     * 1 clears arrayList and refills it, while a load-more passing 3 appends to it.
     */
    private void getQuestion(int pageNum){
        FindService.getQuestion(bindToLife(), pageNum, new NewAPIObserver<QuestionEntity>() {
            @Override
            public void onSuccess(String code, String msg, QuestionEntity data) {
                if(isRefresh){
                    // isRefresh does not record which of the two gestures started the load, so
                    // both indicators are ended.
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }else {
                    hideLoading();
                }
                List<QuestionEntity.ListBean> list = data.getList();
                // Page 1 replaces the list instead of being appended to it.
                if(pageNum==1){
                    arrayList.clear();
                }
                arrayList.addAll(list);
                // The adapter receives the accumulated list, so it is given every row loaded so
                // far, not only the new page.
                adapter.addRest(arrayList);
            }

            @Override
            public void onError(String code, String msg) {
                if(isRefresh){
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }else {
                    hideLoading();
                }
                showError(msg);
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes the retried load close the full-screen loading view
                // instead of the refresh indicators, and the retry requests the current pageNum.
                isRefresh=false;
                getQuestion(pageNum);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // position indexes arrayList, which holds exactly the rows given to the adapter, so the
        // tapped question is the one passed on under "question".
        bundle.putParcelable("question",arrayList.get(position));
        readyGo(CommonQuestionDetailActivity.class,bundle);
    }
}
