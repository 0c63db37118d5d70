/*
 * Shows a paged, pull-to-refresh list fetched through FindService.getSchoolOrBrandList, filtered
 * by the province and city saved in preferences. onRefresh and onLoadmore set pageNum, lastPageNum
 * and isRefresh before calling getDetail. getDetail's callbacks then end the refresh animations or
 * the full-screen loading view, and roll pageNum back on failure. Pages build up in arrayList,
 * which feeds the adapter and maps tapped rows to SchoolOrBrandActivity. The search box only
 * checks the input and shows it in a toast.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.ClearEditText;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.BrandHomeAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌主页
 */
public class BrandActivity extends BaseActivity implements OnRefreshLoadmoreListener
        , AdapterView.OnItemClickListener, ClearEditText.CancleListener, TextView.OnEditorActionListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.editText)
    ClearEditText editText;
    @BindView(R.id.righttv)
    TextView tvCancle;

    /**
     * pageNum is the 1-based page to request next; lastPageNum holds the page that onRefresh
     * replaced, so a failed refresh can restore it.
     */
    private int pageNum = 1;
    private int lastPageNum = 1;

    /**
     * Set true by the first pull or load-more and never cleared, so from then on results end the
     * refresh animations and errors show as toasts instead of the error view.
     */
    private boolean isRefresh = false;

    private BrandHomeAdapter adapter;

    /**
     * Holds every loaded page in order, so its indexes match the list positions used in
     * onItemClick.
     */
    private List<SchoolOrBrandEntity.ListBean> arrayList = new ArrayList<>();

    @OnClick(R.id.righttv)
    void cancle() {
        hideInputMethod();
        editText.setText("");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @OnClick(R.id.leftbtn)
    void toFinish() {
        hideInputMethod();
        finish();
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initViewsAndEvents() {

        adapter = new BrandHomeAdapter(mContext);
        listView.setAdapter(adapter);

        setClick();

        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // Posting with zero delay runs the loading view and request after the current
                // message, once initViewsAndEvents has returned.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getDetail();
                    }
                }, 0);
            }
        } else {
            // Offline at start: the network-error view retries on tap only if a connection is now
            // present, and without showing the loading view.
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

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private void setClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this::onItemClick);
        editText.setListener(this::visCancle);
        editText.setOnEditorActionListener(this);
    }

    //获取详细信息
    private void getDetail() {
        // Both default to an empty string when nothing is saved.
        String province = PreferencesUtil.getPreferences("province", "", mContext);
        String city = PreferencesUtil.getPreferences("city", "", mContext);

        FindService.getSchoolOrBrandList(bindToLife(), 3, pageNum, province, city, "", new NewAPIObserver<SchoolOrBrandEntity>() {
            @Override
            public void onSuccess(String successCode, String message, SchoolOrBrandEntity data) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<SchoolOrBrandEntity.ListBean> entity = data.getList();
                if (entity != null) {
                    // An empty page disables further load-more, but the code still carries on, so
                    // an empty page 1 still clears the old rows.
                    if (entity.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the old results instead of adding onto them.
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(entity);

                    // The whole accumulated list is handed over each time, not just the new page.
                    adapter.addRest(arrayList);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Undoes the page step: a failed load-more goes back one page, and a failed
                // refresh restores the saved page. For example, on page 3 a refresh sets
                // lastPageNum to 3 and pageNum to 1; if it fails, pageNum returns to 3, so the
                // next load-more asks for 4.
                if (pageNum > 1) {
                    pageNum--;
                } else if (isRefresh) {
                    pageNum = lastPageNum;
                }
                // Pull or load-more failures end the animations and show a toast; a first-load
                // failure replaces the screen with the error view.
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
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests the following page.
        pageNum++;
        isRefresh = true;
        getDetail();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // resetNoMoreData allows load-more again after an earlier empty page had switched it off.
        lastPageNum = pageNum;
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        // The old results are cleared only once page 1 arrives, so they stay in step with the adapter.
        getDetail();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getDetail();
            }
        });
    }

    //item跳转
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("find_type", "2");
        // The tapped position indexes arrayList directly; the id goes into the bundle as a string.
        bundle.putString("find_school_id", arrayList.get(position).getId() + "");
        readyGo(SchoolOrBrandActivity.class, bundle);
    }

    //清除点击
    @Override
    public void visCancle(boolean none) {
        // Shows the cancel text when the flag is true and removes it from the layout otherwise.
        if (none) {
            tvCancle.setVisibility(View.VISIBLE);
        } else {
            tvCancle.setVisibility(View.GONE);
        }
    }

    //搜索点击
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled: empty input shows a prompt, otherwise the field is
        // cleared, the keyboard hidden and the text shown in a toast. Every action returns true
        // and is consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String key = editText.getText().toString();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
                return true;
            }

            editText.setText("");
            hideInputMethod();
            ToastUtils.showToast(mContext, key);
            return true;
        }
        return true;
    }
}
