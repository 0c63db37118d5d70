/*
 * Shows a paged list of news items for one column inside a pull-to-refresh layout, filtered by an
 * optional category picked from a sector menu. Every load goes through getListNews, which sends
 * pageNum, columnId, classifyid and the saved province and city to FindService and appends the
 * returned page to arrList. isRefresh tells the callbacks whether to end the layout's refresh
 * animations or to hide the full loading view. Opening an item records clickPosition, so the
 * detail screen's result and the praise event can later change that row's counts and hand arrList
 * back to the adapter.
 */
package com.telnevan.meschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.location.LocationClient;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.adapter.NewsAdapter;
import com.telnevan.meschool.entity.NewsZanNumEntity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.ovalmenu.ButtonData;
import com.telnevan.meschool.widget.ovalmenu.ButtonEventListener;
import com.telnevan.meschool.widget.ovalmenu.SectorMenuButton;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, ButtonEventListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.sector_menu)
    SectorMenuButton sectorMenuButton;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Page sent with the next request, starting at 1. Load-more raises it before the call, refresh
     * and a menu choice set it back to 1, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Category sent with every request. It is empty for all categories, otherwise one of "1" to
     * "4" as set by onButtonClicked.
     */
    private String classifyid = "";
    /**
     * True while a pull-to-refresh or load-more runs, so the callbacks end the layout's
     * animations. False for the first load, a menu choice and error retries, which use showLoading
     * and hideLoading instead.
     */
    private boolean isRefresh = false;
    /**
     * Every row loaded so far, across pages; each change hands the whole list to adapter.addRest.
     */
    List<NewsEntity.ListBeanX.ListBean> arrList = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * Read from the "position" argument on first visibility and sent as the column of every
     * request.
     */
    private int columnId;
    private LocationClient mLocationClient;

    private String nowCity;
    private String nowProvince;
    private String nowDistrict;

    @BindView(R.id.null_data)
    RelativeLayout nullData;

    /**
     * Stores position in the argument bundle, which onFirstUserVisible reads back as columnId;
     * sortName goes to setName.
     */
    public static NewsFragment getInstance(int position, String sortName) {
        NewsFragment sf = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        sf.setArguments(bundle);
        sf.setName(sortName);
        return sf;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onFirstUserVisible() {

        columnId = getArguments().getInt("position");
        //进入界面
        if (NetUtils.isNetworkConnected(mContext)) {
            if (null != relativeLayout) {
                // Posting with no delay runs the first load from the view's message queue after
                // the current callback returns, not inline.
                relativeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getListNews();
                    }
                }, 0);
            }
        } else {
            // When offline this shows the network error view; a tap retries only if a connection
            // exists by then and otherwise does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getListNews();
                    }
                }
            });
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Pull-to-refresh and load-more gestures both come back to this fragment through onRefresh
        // and onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this::onItemClick);
        adapter = new NewsAdapter(mContext);
        listView.setAdapter(adapter);
        setClassify();
    }

    /**
     * 设置分类信息
     */
    private void setClassify() {
        List<ButtonData> buttonDatas = new ArrayList<>();
        // The single icon button is added first, so it takes menu position 0 and the five text
        // buttons take positions 1 to 5, the order onButtonClicked depends on.
        int[] drawable = {R.mipmap.news_type};
        for (int i = 0; i < drawable.length; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(mContext, drawable[i], 0);
            buttonData.setBackgroundColorId(mContext, R.color.news_menu);
            buttonDatas.add(buttonData);
        }
        String[] ss = {"全部", "幼儿", "小学", "初中", "高中"};
        for (int i = 0; i < ss.length; i++) {
            ButtonData buttonData = ButtonData.buildTextButton(ss[i]);
            buttonData.setBackgroundColorId(mContext, R.color.news_menu);
            buttonDatas.add(buttonData);
        }
        sectorMenuButton.setButtonDatas(buttonDatas);
        sectorMenuButton.setButtonEventListener(this);
    }


    private void getListNews() {
        // Both values fall back to an empty string when nothing has been saved.
        String province = PreferencesUtil.getPreferences("province", "", mContext) ;
        String city = PreferencesUtil.getPreferences("city", "", mContext) ;
        FindService.getNewsList(
                this.bindToLife(), "" + pageNum, province, city, "", columnId + "", classifyid, "", new NewAPIObserver<NewsEntity>() {
                    @Override
                    public void onSuccess(String code, String msg, NewsEntity newsEntity) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            hideLoading();
                        }
                        List<NewsEntity.ListBeanX.ListBean> s = newsEntity.getList().getList();
                        // An empty page marks the end of the list and stops further load-more
                        // until onRefresh or a menu choice calls resetNoMoreData.
                        if (s.size() == 0) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        arrList.addAll(s);
                        // The empty view follows the accumulated list, not the page: an empty
                        // third page after two full ones keeps the rows and hides it.
                        if (arrList.size() == 0) {
                            nullData.setVisibility(View.VISIBLE);
                        } else {
                            nullData.setVisibility(View.GONE);
                        }
                        adapter.addRest(arrList);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            // Undoes the load-more increment: a failed request for page 3 leaves
                            // pageNum at 2, so the next load-more asks for page 3 again. Page 1 is
                            // never lowered.
                            if (pageNum > 1) {
                                pageNum = pageNum - 1;
                            }
                            ToastUtils.errorToast(mContext, msg);
                        } else {
                            // A failed first load, menu load or retry replaces the content with
                            // the error view and its retry action.
                            hideLoading();
                            showError(msg);
                        }
                    }
                });
    }

    /**
     * Row of the last opened item. The detail result and event EVENT_NEWS_ZAN update this row, so
     * it must stay in step with arrList.
     */
    private int clickPosition;

    @Override
    protected void onEventComming(EventCenter mEventCenter) {
        if (mEventCenter != null) {
            switch (mEventCenter.getEventCode()) {
                // Event EVENT_NEWS_ZAN with type 2 moves the praise count of the last opened item
                // by one: up when flag is true, down otherwise.
                case Constants.EVENT_NEWS_ZAN:
                    // The event data is cast to NewsZanNumEntity without a check.
                    NewsZanNumEntity zannumentBean = (NewsZanNumEntity) mEventCenter.getData();
                    // Applies only to type 2 events and only while this fragment is visible to the
                    // user. clickPosition must still point inside arrList, which may have shrunk
                    // after a refresh or a category change.
                    if (zannumentBean.getType() == 2 && getUserVisibleHint() && clickPosition < arrList.size()) {
                        if (zannumentBean.isFlag()) {
                            arrList.get(clickPosition).setPraisecount(arrList.get(clickPosition).getPraisecount() + 1);
                        } else {
                            arrList.get(clickPosition).setPraisecount(arrList.get(clickPosition).getPraisecount() - 1);
                        }
                        adapter.addRest(arrList);
                    }
                    break;
            }

        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry counts as a first load, so its callbacks use hideLoading and showError
                // rather than the refresh animations.
                isRefresh = false;
                showLoading("", true);
                getListNews();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum = pageNum + 1;
        isRefresh = true;
        getListNews();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        isRefresh = true;
        // Clears the rows and the adapter before the request, so page 1 replaces them instead of
        // being appended.
        arrList.clear();
        adapter.addRest(arrList);
        // Re-enables load-more after an empty page had marked the end.
        refreshLayout.resetNoMoreData();
        getListNews();
    }


    /**
     * 打开资讯详情
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept for onActivityResult and the praise event, which both change this row later.
        clickPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("id", arrList.get(position).getId());
        bundle.putInt("type", 2);

        // Request code 1 is the one matched in onActivityResult.
        readyGoForResult(NewsDetailActivity.class, 1, bundle);
    }

    /**
     * 下方切换菜单栏popmenu点击事件
     *
     * @param position
     */
    @Override
    public void onButtonClicked(int position) {
        //0 菜单图标 1-----全部 2-----幼儿 3-----小学 4-----初中  5-----高中
        if (position == 0) {

        } else {
            // Positions 2 to 5 select categories "1" to "4" and position 1 clears the filter; for
            // example, position 4 gives classifyid "3".
            switch (position) {
                case 2:
                    classifyid = "1";
                    break;
                case 3:
                    classifyid = "2";
                    break;
                case 4:
                    classifyid = "3";
                    break;
                case 5:
                    classifyid = "4";
                    break;
                case 1:
                    classifyid = "";
                    break;
            }
            // Any text button restarts from page 1 with a cleared list and re-enabled load-more,
            // loading as a first load with showLoading.
            pageNum = 1;
            arrList.clear();
            refreshLayout.resetNoMoreData();
            isRefresh = false;
            showLoading("", false);
            getListNews();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the detail screen opened with request code 1 counts as a
        // view, raising the opened row's show count by one.
        if (requestCode == 1 && resultCode == 1) {
            arrList.get(clickPosition).setShowcount(arrList.get(clickPosition).getShowcount() + 1);
            adapter.addRest(arrList);
        }
    }

    @Override
    public void onExpand() {

    }

    @Override
    public void onCollapse() {

    }
}
