/*
 * Searches schools of one level by name, showing saved past searches first and then a paged result
 * list with pull-to-refresh and load-more. A search from the button or a history row sets
 * searchText and calls getScholList, which hides the history, fetches one page through FindService
 * and adds it to arrrayList. The isRefresh and isLoadmore flags record which path started a
 * request, so the callbacks know whether to stop the refresh layout's animation or hide the
 * full-screen loader, and whether to clear the list first. Past searches are stored as a JSON
 * string list under a preference key chosen by the school level.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.base.SchoolType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.TypeToken;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolSearchActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.history_recycler)
    RecyclerView historyRecycler;
    @BindView(R.id.school_recyclerview)
    RecyclerView schoolRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    private CommonAdapter adapter;
    /**
     * Sent unchanged with every request as the category argument.
     */
    private String category = "1,2";
    /**
     * Number of the last requested page, starting at 1; it is reset to 1 by refresh and new
     * searches and rolled back by one when a load-more fails.
     */
    private int pageNum = 1;
    private int schoolType;
    /**
     * Set before each request so the callbacks know its origin; both false means a new search or a
     * retry that uses the full-screen loader.
     */
    boolean isRefresh = false;
    boolean isLoadmore = false;
    /**
     * Backing list shared with schoolAdapter; it is cleared and refilled in place, so the adapter
     * always sees the same list object.
     */
    List<SchoolOrBrandEntity.ListBean> arrrayList = new ArrayList<>();
    String searchText;
    /**
     * Created on the first successful response and only notified of changes after that.
     */
    EmptyCommonAdapter schoolAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school_search;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base toolbar is hidden because this layout has its own finish and search buttons.
        mToolbar.setVisibility(View.GONE);
        etContent.setHint("输入学校名称");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        initHistory();
    }

    private void initHistory() {
        llHistory.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        historyRecycler.addItemDecoration(decoration);
        // The list passed here is read once, but getItemCount rereads the stored history on every
        // call, so after clickClear the notified adapter reports no rows.
        adapter = new CommonAdapter<String>(mContext, R.layout.course_item_history, getNameList()) {


            @Override
            protected void convert(ViewHolder holder, String keyword, int position) {
                holder.setText(R.id.tv_content, keyword);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Reruns the tapped keyword without saving it to the history again.
                    hideInputMethod();
                    searchText = keyword;
                    etContent.setText(searchText);
                    showLoading("", false);
                    getScholList();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Caps the rows at five; since new searches are inserted first, these are the
                // newest. For example, 3 stored gives 3 rows and 8 gives 5.
                return getNameList().size() <= 5 ? getNameList().size() : 5;
            }
        };
        historyRecycler.setAdapter(adapter);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The next page is requested and its result is appended to the current list.
        isLoadmore = true;
        isRefresh = false;
        pageNum = pageNum + 1;
        getScholList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        isLoadmore = false;
        // Clears an earlier no-more-data state so load-more works again, then restarts from page
        // 1.
        refreshLayout.resetNoMoreData();
        pageNum = 1;
        getScholList();
    }

    /**
     * 获取所有缓存
     */
    private List<String> getNameList() {
        // Each level has its own preference key; an empty or unset value yields a new empty list
        // instead of parsed JSON.
        String searchName;
        if (schoolType == SchoolType.SCHOOL_NURSER) {
            searchName = PreferencesUtil.getPreferences("nurser_search", "", mContext);
        } else if (schoolType == SchoolType.SCHOOL_SAMLL) {
            searchName = PreferencesUtil.getPreferences("small_search", "", mContext);
        } else {
            searchName = PreferencesUtil.getPreferences("middle_search", "", mContext);
        }
        if (!TextUtils.isEmpty(searchName)) {
            Gson gson = new Gson();
            return gson.fromJson(searchName, new TypeToken<List<String>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    private void getScholList() {
        // Swaps the history panel for the result list before any request is sent.
        llHistory.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The layout manager serves as a first-call check, so the divider decoration is added only
        // once and not again on each search.
        if (schoolRecycler.getLayoutManager() == null) {
            schoolRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color));
            schoolRecycler.addItemDecoration(decoration);
        }
        FindService.getSchoolTypeList(bindToLife(), category, "", schoolType, pageNum, searchText, new NewAPIObserver<SchoolOrBrandEntity>() {
            @Override
            public void onSuccess(String code, String msg, SchoolOrBrandEntity entity) {
                // Refresh and load-more only need the layout's animation stopped; a new search or
                // retry instead hides the full-screen loader.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }

                // Only a refresh replaces the list and load-more appends; clickserach clears the
                // list itself before a new search.
                if (isRefresh) {
                    arrrayList.clear();
                }
                // An empty page marks the end, so further load-more gestures stay blocked until
                // onRefresh resets that state.
                if (entity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrrayList.addAll(entity.getList());
                if (schoolAdapter == null) {
                    // Each row highlights the keyword in the school name, hides the introduction
                    // when it is empty, and opens SchoolOrBrandActivity on tap.
                    schoolAdapter = new EmptyCommonAdapter<SchoolOrBrandEntity.ListBean>(mContext, R.layout.item_school_recommend_list, arrrayList) {
                        @Override
                        protected void convert(ViewHolder holder, SchoolOrBrandEntity.ListBean data, int position) {
                            RoundImageView roundImageView = (RoundImageView) holder.getView(R.id.icon);
                            TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
                            GlideUtils.loadSchool(getApplicationContext(), data.getSchoolImg(), roundImageView);
                            ((TextView) holder.getView(R.id.tv_school)).setText(Html.fromHtml(matcherSearchTitle(data.getName(), searchText)));
                            if (TextUtils.isEmpty(data.getIntroduce())) {
                                tvInfo.setVisibility(View.GONE);
                            } else {
                                tvInfo.setText(data.getIntroduce());
                            }
                            holder.itemView.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                // Concatenating with an empty string turns the id into the string
                                // the extra is stored as.
                                bundle.putString("find_school_id", "" + data.getId());
                                readyGo(SchoolOrBrandActivity.class, bundle);
                            });
                        }
                    };
                    schoolRecycler.setAdapter(schoolAdapter);
                } else {
                    schoolAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A failed load-more rolls the page back. For example, page 3 fails, pageNum
                // returns to 2, and the next load-more asks for page 3 again.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (isLoadmore) {
                        pageNum = pageNum - 1;
                    }
                    ToastUtils.errorToast(mContext, msg);
                } else {
                    // A failed new search swaps the screen for the error view; its retry handler
                    // is set in showError.
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Retry clears both flags so the response hides the full-screen loader, then repeats the
        // request with the current page and keyword.
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                getScholList();
            }
        });
    }


    @OnClick(R.id.ib_finish)
    void clickFinish() {
        finish();
    }

    @OnClick(R.id.tv_clear)
    void clickClear() {
        // Storing an empty string makes getNameList return an empty list, so the notified history
        // adapter shows no rows.
        if (schoolType == SchoolType.SCHOOL_NURSER) {
            PreferencesUtil.putPreferences("nurser_search", "", mContext);
        } else if (schoolType == SchoolType.SCHOOL_SAMLL) {
            PreferencesUtil.putPreferences("small_search", "", mContext);
        } else {
            PreferencesUtil.putPreferences("middle_search", "", mContext);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_search)
    void clickserach() {
        hideInputMethod();
        // The input is trimmed, and blank input only shows a toast without sending a request.
        searchText = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            List<String> nameList = getNameList();
            if (nameList == null) {
                nameList = new ArrayList<>();
            }
            // The newest search goes to the front; duplicates are kept and the stored list is
            // never trimmed, only the displayed rows are.
            nameList.add(0, searchText);
            Gson gson = new Gson();
            if (schoolType == SchoolType.SCHOOL_NURSER) {
                PreferencesUtil.putPreferences("nurser_search", gson.toJson(nameList), mContext);
            } else if (schoolType == SchoolType.SCHOOL_SAMLL) {
                PreferencesUtil.putPreferences("small_search", gson.toJson(nameList), mContext);
            } else {
                PreferencesUtil.putPreferences("middle_search", gson.toJson(nameList), mContext);
            }

            // A new search starts from page 1 with an empty list and uses the full-screen loader
            // rather than the refresh animation.
            arrrayList.clear();
            pageNum = 1;
            isRefresh = false;
            isLoadmore = false;
            showLoading("", false);
            getScholList();
        } else {
            ToastUtils.errorToast(mContext, "你还没有输入内容呢~");
        }
    }

    /**
     * 文字高亮
     *
     * @param title   搜索结果字符串
     * @param keyword 搜索关键词
     */
    final String matcherSearchTitle(String title, String keyword) {
        // Pattern.quote makes the keyword match literally, so dots or brackets in it are not regex
        // syntax, and the (?i) flag makes matching ignore case.
        String key = "(?i)" + Pattern.quote(keyword);
        StringBuffer mBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile(key);
        Matcher matcher = pattern.matcher(title);
        // With no earlier find, appendTail copies the whole title, so the buffer holds the title
        // unchanged.
        matcher.appendTail(mBuffer);
        // $0 puts back the matched text as it appears in the title: "Sunshine School" with "school"
        // becomes "Sunshine <font color=\"#ff0014\">School</font>".
        title = mBuffer.toString().replaceAll(key, "<font color=\"#ff0014\">$0</font>");
        return title;
    }


    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.bg_linearLayout);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Only the school level is read from the extras.
            schoolType = extras.getInt("school_type");
        }
    }
}
