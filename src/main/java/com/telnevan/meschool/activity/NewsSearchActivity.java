/*
 * Searches news by keyword for the user's region and shows the results as pages in a
 * pull-to-refresh list. Startup reads the initial query from extras. getLocation then resolves
 * province, city and district codes, from either a hand-picked city or a location lookup, and
 * getListNews fetches pageNum for that region and searchText. pageNum, lastPageNum and isRefresh
 * are shared by the search, refresh, load-more and response handlers; isRefresh decides whether a
 * reply ends the pull gesture or hides the full-screen loader. Opening an item stores
 * clickPosition, which the detail screen's result and like events later use to update that row.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.ClearEditText;
import com.telnevan.meschool.AppApplication;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.NewsAdapter;
import com.telnevan.meschool.entity.NewsZanNumEntity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.utils.SimpleLocationManager;
import com.telnevan.qrapi.base.TypeToken;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseActivity implements ClearEditText.CancleListener,TextView.OnEditorActionListener, OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {
    @BindView(R.id.editText)
    ClearEditText editText;
    @BindView(R.id.righttv)
    TextView tvCancle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * Created once in initViewsAndEvents and handed to LocationUtil on each location lookup.
     */
    private LocationClient mLocationClient;
    private String searchText;
    /**
     * Page to request next; when it is 1 the reply replaces arrList instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Page reached before a refresh, restored if that refresh fails.
     */
    private int lastPageNum = 1;
    private NewsAdapter adapter;
    /**
     * False for the first load and for keyword searches, which use the full-screen loader; true
     * for pull refresh and load more, which use the gesture indicators.
     */
    private boolean isRefresh = false;
    /**
     * Rows given to the adapter, in the same order, so list positions index straight into it.
     */
    List<NewsEntity.ListBeanX.ListBean> arrList = new ArrayList<>();
    private String nowCity;
    private String nowDistrict;
    private String nowProvince;
    /**
     * Position of the last opened row, read back when the detail screen reports a view or a like.
     */
    private int clickPosition;

    @OnClick(R.id.leftbtn)
    void toFinish() {
        // Hides the keyboard first so it does not stay up over the previous screen.
        hideInputMethod();
        finish();
    }

    @OnClick(R.id.righttv)
    void cancle() {
        hideInputMethod();
        // Only empties the box; the current results stay until a new search is sent.
        editText.setText("");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Initial query; stays null if the screen was opened without this key.
            searchText = extras.getString("news_search");
        }
    }
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null){
            if (eventCenter.getEventCode() == Constants.EVENT_NEWS_ZAN){
                NewsZanNumEntity data = (NewsZanNumEntity) eventCenter.getData();
                // Type 3 is the value onItemClick passes to the detail screen, so only likes for
                // an item opened from this search adjust this list.
                if (data.getType() == 3){
                    if (data.isFlag()){
                        // A like adds one to the clicked row's count and an unlike subtracts one;
                        // the whole list is then handed back to the adapter.
                        arrList.get(clickPosition).setPraisecount(arrList.get(clickPosition).getPraisecount() + 1);

                    }else{
                        arrList.get(clickPosition).setPraisecount(arrList.get(clickPosition).getPraisecount() - 1);
                    }
                    adapter.addRest(arrList);
                }
            }
        }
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
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_search;
    }

    @Override
    protected void initViewsAndEvents() {
        if (mLocationClient == null){
            // Guarded so a repeated init reuses the same client.
            mLocationClient = new LocationClient(getApplicationContext());
        }
        mToolbar.setVisibility(View.GONE);
        // Shows the query from extras in the box; setTagRed also gets it, so the adapter holds the
        // current keyword.
        editText.setText(searchText);


        setClick();

        adapter = new NewsAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setTagRed(true,searchText);

        if (NetUtils.isNetworkConnected(mContext)){
          if (refreshLayout != null){
              // Posting with no delay runs the first load on a later message-loop pass, after this
              // initialization has returned.
              refreshLayout.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      showLoading("", true);
                      getLocation();
                  }
              },0);
          }

        }else{
            // Offline at start: the retry on the error view starts a lookup only once a connection
            // exists; otherwise the tap does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getLocation();
                    }
                }
            });
        }
    }


    private void setClick() {

       refreshLayout.setOnRefreshLoadmoreListener(this);
      listView.setOnItemClickListener(this);
      editText.setListener(this);
      editText.setOnEditorActionListener(this);
    }

    //点击右下角键完成搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action starts a search, but true is returned for every action, so the
        // editor consumes all of them.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //点击搜索的时候隐藏软键盘
            String search = editText.getText().toString();
            if (TextUtils.isEmpty(search)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                searchText = search;
                adapter.setTagRed(true,searchText);
                // A new search resets paging to page 1 with the full-screen loader and reuses the
                // region codes already resolved by getLocation.
                isRefresh = false;
                pageNum = 1;
                arrList.clear();
                hideInputMethod();
                showLoading("",false);
                getListNews(nowProvince, nowCity, nowDistrict);
                // History is stored as a JSON list of strings with the newest term first; a
                // repeated term is added again rather than moved.
                List<String> list = getNameList();
                if (list == null){
                    list = new ArrayList<>();
                }
                list.add(0,search);
                PreferencesUtil.putPreferences("news_search", new Gson().toJson(list),mContext);
            }
        }
        return true;
    }
    /**
     * 处理EditText的搜索历史
     */
    private List<String> getNameList() {
        // Returns null, not an empty list, when nothing is stored yet.
        String json = PreferencesUtil.getPreferences("news_search", "", mContext);
        List<String> strings = null;
        if (!TextUtils.isEmpty(json)){
            strings = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return strings;
    }

    @Override
    public void visCancle(boolean isVis) {
        // ClearEditText callback: shows the cancel text while it reports true and removes it from
        // the layout otherwise.
        if (isVis){
            tvCancle.setVisibility(View.VISIBLE);
        }else{
            tvCancle.setVisibility(View.GONE);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("id",arrList.get(position).getId());
        // onActivityResult checks for request code 1, and onEventComming checks for type 3, when
        // the detail screen reports back.
        bundle.putInt("type",3);
        readyGoForResult(NewsDetailActivity.class,1,bundle);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advanced before the request, and onError steps it back on failure. E.g. on page 2, load
        // more asks for page 3; if that fails, pageNum returns to 2.
        pageNum ++;
        isRefresh = true;
        getListNews(nowProvince, nowCity, nowDistrict);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Saved so a failed refresh can restore paging. E.g. after reaching page 3, a refresh asks
        // for page 1; if it fails, onError sets pageNum back to 3.
        lastPageNum = pageNum;
        pageNum = 1;
        // Re-enables load more in case an earlier empty page switched it off.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        // The list is cleared when page 1 arrives, so rows stay in step with the adapter until then.
        getListNews(nowProvince, nowCity, nowDistrict);
    }



    private void getLocation(){
        //判断城市是否手动更新
        if (SimpleLocationManager.isCitySelectedByHand()) {
            SimpleLocationManager.CityInfo cityInfo = SimpleLocationManager.getInstance().getCityInfo();
            nowProvince = cityInfo.provinceId ;
            nowCity = cityInfo.cityId;
            nowDistrict = "";
            getListNews(cityInfo.provinceId,cityInfo.cityId,"");
        } else {
            //获取地址信息  传递本地地址
            LocationUtil locationUtil = new LocationUtil();
            locationUtil.initLocation(AppApplication.getApplication(), mLocationClient, new LocationUtil.LocationCallBack() {
                @Override
                public void callBack(String provinceNo, String provinceName, String cityNo, String cityName,
                                     String regionNo, String regionName, String address,
                                     double longitude, double latitude) {
                    // The resolved codes are kept so later searches, refreshes and load-mores
                    // reuse them without another lookup.
                    nowProvince = provinceNo;
                    nowCity = cityNo;
                    nowDistrict = regionNo;
                    getListNews(provinceNo,cityNo,regionNo);
                }

                @Override
                public void failCallBack() {
                    // On failure the loader is hidden and no request is made, so the stored region
                    // codes stay as they were.
                    hideLoading();
                }
            });
        }

    }

    private void getListNews(String nowProvince, String nowCity, String nowDistrict) {

        // The page number is sent as a string; the region codes and searchText select the results.
        FindService.getNewsList(bindToLife(),pageNum + "",nowProvince,nowCity,nowDistrict,"","",searchText
                ,new NewAPIObserver<NewsEntity>(){
                    @Override
                    public void onSuccess(String code, String message, NewsEntity entity) {
                        // Both gesture indicators are ended because the same flag covers refresh
                        // and load more.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            hideLoading();
                        }
                        List<NewsEntity.ListBeanX.ListBean> arr = entity.getList().getList();
                        // An empty page turns off further load more; onRefresh turns it back on.
                        if (arr.size() == 0) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        // Page 1 replaces the list instead of being appended to it.
                        if (pageNum == 1) {
                            arrList.clear();
                        }
                        arrList.addAll(arr);
                        // The empty-data view follows the whole list, so an empty later page
                        // leaves earlier rows visible.
                        if (arrList.size() == 0){
                            nullData.setVisibility(View.VISIBLE);
                        }else{
                            nullData.setVisibility(View.GONE);
                        }
                        adapter.addRest(arrList);
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A failed load more steps back one page. A failed refresh, with pageNum
                        // at 1, restores lastPageNum. A failed first load or search stays on page
                        // 1.
                        if (pageNum > 1) {
                            pageNum --;
                        } else if (isRefresh) {
                            pageNum = lastPageNum;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            hideLoading();
                        }
                        ToastUtils.errorToast(mContext, message);
                    }
                });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry on the error view repeats the whole startup path: full-screen loader, then
        // location lookup, then fetch.
        toggleShowError(true, msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("", true);
                        getLocation();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the detail screen counts as one more view of the opened row.
        if (requestCode == 1 && resultCode == 1){
            arrList.get(clickPosition).setShowcount(arrList.get(clickPosition).getShowcount() + 1);
            adapter.addRest(arrList);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true turns on event-bus delivery, which the like handling in onEventComming
        // relies on.
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }
    @Override
    protected void onNetworkDisConnected() {

    }
}
