/*
 * Lets a teacher search either news articles or courses by keyword, keeps recent keywords in
 * shared preferences, and shows the results in a paged list with pull-to-refresh and load-more.
 * getBundleExtras reads search_type, courseType and salse, and these fields pick the hint, the
 * history key and which of four FindService requests search() sends. A search can start from the
 * search button, a history row or the error view's retry. Each one ends in search(), whose
 * callbacks fill newLists or courseList and create the single shared result adapter on the first
 * success. pageNum, isRefresh and isLoadmore are shared between the refresh listener methods and
 * those callbacks. They decide whether a response ends the refresh animations or hides the loading
 * overlay, whether the list is cleared first, and whether a failed page number is rolled back.
 */
package com.telnevan.meschool.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.TypeToken;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.NewsEntity;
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

/**
 * Registered as the SmartRefreshLayout listener in initViewsAndEvents, so pulling down calls
 * onRefresh and scrolling past the end calls onLoadmore on this activity.
 */
public class TeacherCourseSearchActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.history_recycler)
    RecyclerView historyRecycler;//搜索历史
    @BindView(R.id.ll_history)
    LinearLayout llHistory;//搜索历史标题
    @BindView(R.id.course_recyclerview)
    RecyclerView courseRecycler;//搜索结果
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Compared with "1" for the input hint and the history preference key, and with "2" when
     * search() chooses the news request over the course requests.
     */
    private String searchType;
    /**
     * History adapter; its getItemCount rereads preferences on every call, so notifyDataSetChanged
     * alone is enough to reflect a cleared history.
     */
    private CommonAdapter adapter;
    /**
     * One adapter serves news or course results, whichever response arrives first; it is created
     * once and bound to newLists or courseList, and later responses only call
     * notifyDataSetChanged.
     */
    private EmptyCommonAdapter courseAdapter;
    /**
     * Used both as the query sent to the server and as the highlight key in matcherSearchTitle, so
     * it must be non-null by the time result rows bind.
     */
    private String searchText; //搜索的文本
    /**
     * One-based page sent with each request; onLoadmore advances it before asking, and a failed
     * load more steps it back.
     */
    private int pageNum = 1;

    /**
     * Both false means a first search that shows a loading overlay; callbacks test these flags to
     * choose between ending the refresh animations and hiding that overlay.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    /**
     * Backing list of the news adapter; pages are appended, and it is emptied by a new search or
     * just before a refreshed first page is added.
     */
    List<NewsEntity.ListBeanX.ListBean> newLists = new ArrayList<>();
    /**
     * Backing list of the course adapter, managed the same way as newLists.
     */
    List<HomeCourseEntity.ListBean> courseList = new ArrayList<>();
    /**
     * 1 selects the FXJ or sale request, list price, visible count row and /course/detail route;
     * any other value selects getTeacherCourse, present price and the offline detail route.
     */
    private int courseType;
    /**
     * Only read when courseType is 1; a non-empty value switches the request to
     * getTeacherCourseSale and adds the sales_type extra on the detail route.
     */
    private String salse;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_course_search;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras the fields keep their defaults: searchType and salse null, courseType 0.
        if (extras != null) {
            searchType = extras.getString("search_type");
            courseType = extras.getInt("courseType");
            salse = extras.getString("salse");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands the base activity the relativeLayout view as the target for its loading and error
        // views.
        return findViewById(R.id.relativeLayout);
    }

    @Override
    protected void initViewsAndEvents() {
        // The layout carries its own back button (iv_back), so the base toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        if ("1".equals(searchType)) {
            etContent.setHint("请输入课程关键词");
        } else {
            etContent.setHint("请输入资讯关键词");
        }
        // getNameList depends on searchType, so history is built here after the extras have set
        // it.
        initHistory();
    }

    @OnClick(R.id.iv_back)
    void clickFinish() {
        // Closes the search screen from the layout's back button.
        finish();
    }

    /**
     * 初始化历史列表
     */
    private void initHistory() {
        // Results stay hidden until the first search; search() swaps this with the history block.
        refreshLayout.setVisibility(View.GONE);
        //有历史记录时才显示历史列表
        if (getNameList().size() == 0)
            llHistory.setVisibility(View.GONE);
        else
            llHistory.setVisibility(View.VISIBLE);

        // Vertical list of recent keywords.
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Receives the list read from preferences at this moment; row count comes from
        // getItemCount below instead.
        adapter = new CommonAdapter<String>(mContext, R.layout.course_item_history, getNameList()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Final copy so the click listener can capture the keyword of this row.
                final String keyword = s;
                holder.setText(R.id.tv_content, keyword);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a history row fills the box with that keyword and searches with
                        // an overlay; it does not write history again or change the paging flags
                        // and page.
                        hideInputMethod();
                        searchText = keyword;
                        etContent.setText(searchText);
                        showLoading("", false);
                        search();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Shows at most five rows; with eight stored keywords, five appear, the most
                // recent ones, because clickserach inserts new keywords at index 0.
                return getNameList().size() > 5 ? 5 : getNameList().size();
            }
        };
        historyRecycler.setAdapter(adapter);
    }

    @OnClick(R.id.tv_clear)
    void clickClear() {
        // Clearing writes an empty string, which getNameList turns into an empty list, so after
        // the notify getItemCount returns 0.
        if ("1".equals(searchType)) {
            PreferencesUtil.putPreferences("course_search", "", mContext);
        } else {
            PreferencesUtil.putPreferences("news_search", "", mContext);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_search)
    void clickserach() {
        hideInputMethod();
        // Trimmed, so input of only spaces counts as empty and ends in the toast below.
        searchText = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            // The null check covers a stored value that Gson parses to null; an empty preference
            // already gives an empty list.
            List<String> stringList = getNameList();
            if (stringList == null)
                stringList = new ArrayList<>();
            // Newest keyword goes to the front; a keyword already stored is added again rather
            // than moved, and the stored list has no size cap, only the displayed one.
            stringList.add(0, searchText);
            // The whole list is saved as a JSON array under the key that matches searchType, the
            // same key getNameList reads.
            Gson gson = new Gson();
            if ("1".equals(searchType)) {
                PreferencesUtil.putPreferences("course_search", gson.toJson(stringList), mContext);
            } else {
                PreferencesUtil.putPreferences("news_search", gson.toJson(stringList), mContext);
            }
            // A new keyword starts over: both lists emptied, page back to 1 and flags cleared so
            // the response hides the overlay instead of ending refresh animations.
            newLists.clear();
            courseList.clear();
            isRefresh = false;
            isLoadmore = false;
            pageNum = 1;
            // Re-enables load more in case the previous keyword had reached its last page.
            refreshLayout.resetNoMoreData();
            showLoading("", false);
            search();
        } else {
            // Shown when the trimmed input is empty; nothing is saved or requested.
            ToastUtils.errorToast(mContext, "你还没有输入内容呢~");
        }
    }

    /**
     * 获取历史列表
     */
    private List<String> getNameList() {
        String nameString;
        // Picks the history key by searchType, matching the keys used by clickserach and
        // clickClear.
        if ("1".equals(searchType)) {
            nameString = PreferencesUtil.getPreferences("course_search", "", mContext);
        } else {
            nameString = PreferencesUtil.getPreferences("news_search", "", mContext);
        }

        // An empty string means no history; a new empty list is returned so callers can call
        // size() and add() without a null check.
        if (!TextUtils.isEmpty(nameString)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass supplies the generic List<String> type that Gson
            // needs to build a list of strings.
            List<String> retList = gson.fromJson(nameString, new TypeToken<List<String>>() {
            }.getType());
            return retList;
        } else
            return new ArrayList<>();
    }

    /**
     * 搜索结果
     */
    private void search() {
        // Results replace the history block for every search path.
        llHistory.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // Runs only on the first search; without the null check each search would add another
        // divider decoration.
        if (courseRecycler.getLayoutManager() == null) {
            courseRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_line_color);
            dividerItemDecoration.setDrawable(drawable);
            courseRecycler.addItemDecoration(dividerItemDecoration);
        }
        // News search: the page number is sent as a string and every filter except the keyword is
        // empty.
        if ("2".equals(searchType)) {
            FindService.getNewsList(bindToLife(), pageNum + "", "", "",
                    "", "", "", searchText, new NewAPIObserver<NewsEntity>() {
                        @Override
                        public void onSuccess(String code, String message, NewsEntity newsEntity) {
                            // A refresh or load more ends the layout's own animations; a first
                            // search or retry hides the overlay it showed.
                            if (isRefresh || isLoadmore) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            } else
                                hideLoading();
                            // Items of the returned page; an empty page marks the end, so load
                            // more stops after it.
                            List<NewsEntity.ListBeanX.ListBean> lists = newsEntity.getList().getList();
                            if (lists.size() == 0)
                                refreshLayout.finishLoadmoreWithNoMoreData();

                            // A refresh empties the list only once the new first page has arrived,
                            // so old rows stay visible while it loads.
                            if (isRefresh)
                                newLists.clear();
                            newLists.addAll(lists);
                            // First success builds the adapter over newLists; later pages only
                            // notify, since the adapter already reads the same list.
                            if (courseAdapter == null) {
                                courseAdapter = new EmptyCommonAdapter<NewsEntity.ListBeanX.ListBean>(mContext, R.layout.item_news_two, newLists) {
                                    @Override
                                    protected void convert(ViewHolder holder, NewsEntity.ListBeanX.ListBean listBean, int position) {
                                        ImageView icon = holder.getView(R.id.icon);

                                        // First picture of the article, or a fallback image when
                                        // the list is null or empty.
                                        if (listBean.getPicList() != null && listBean.getPicList().size() > 0) {
                                            GlideUtils.loadRoundBanner(getApplicationContext(), listBean.getPicList().get(0), icon, 7);
                                        } else {
                                            GlideUtils.loadRes(getApplicationContext(), R.mipmap.banner_error, icon);
                                        }
                                        TextView textView = holder.getView(R.id.tv_content);
                                        // Title with each keyword occurrence wrapped in a red font
                                        // tag, rendered as HTML.
                                        textView.setText(Html.fromHtml(matcherSearchTitle(listBean.getTitle(), searchText)));
                                        holder.setText(R.id.tv_time_or_read, listBean.getPublishtime() + "　|　" + listBean.getShowcount() + "已读");
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the article detail with the id of the item
                                                // at the position this row was bound to.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", newLists.get(position).getId());
                                                readyGo(NewsDetailActivity.class, bundle);

                                                //更新资讯列表阅读记录
                                                newLists.get(position).setShowcount(listBean.getShowcount() + 1);
                                                // The read count is raised only in the local list
                                                // and that one row is redrawn; no request is made
                                                // here.
                                                courseAdapter.notifyItemChanged(position);
                                            }
                                        });
                                    }
                                };
                                courseRecycler.setAdapter(courseAdapter);
                            } else
                                courseAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            // During refresh or load more a failure is a toast; for load more the
                            // page is stepped back so the next attempt asks for the same page,
                            // e.g. page 3 fails, pageNum returns to 2, next load more asks 3
                            // again.
                            if (isRefresh || isLoadmore) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                                ToastUtils.errorToast(mContext, msg);
                                if (!isRefresh)
                                    pageNum--;
                            } else {
                                hideLoading();
                                // A first search or retry failure replaces the content with the
                                // error view, whose retry calls search() again.
                                showError(msg);
                            }
                        }
                    });
        } else {
            // Course search: courseType 1 goes to one of two requests chosen by salse, any other
            // value to getTeacherCourse.
            if (courseType == 1) {
                if (TextUtils.isEmpty(salse)) {
                    // Sends page, keyword and courseType; the remaining filters are empty strings.
                    FindService.getTeacherFXJCourse(bindToLife(), pageNum, "", "", searchText, courseType,
                            "", "", "", "", new NewAPIObserver<HomeCourseEntity>() {
                                @Override
                                public void onSuccess(String code, String message, HomeCourseEntity accountEntity) {
                                    if (isRefresh || isLoadmore) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadmore();
                                    } else
                                        hideLoading();

                                    // No items on this page means the last page; further load more
                                    // is turned off until resetNoMoreData.
                                    if (accountEntity.getList().size() == 0)
                                        refreshLayout.finishLoadmoreWithNoMoreData();

                                    // Refresh clears just before appending, the same as the news
                                    // branch.
                                    if (isRefresh)
                                        courseList.clear();
                                    courseList.addAll(accountEntity.getList());
                                    // First course response builds the adapter over courseList;
                                    // later ones notify.
                                    if (courseAdapter == null) {
                                        courseAdapter = new EmptyCommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.course_item_search, courseList) {
                                            @Override
                                            protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                                                ImageView icon = holder.getView(R.id.icon);
                                                ImageView ivImage = holder.getView(R.id.iv_image);
                                                TextView tvPlay = holder.getView(R.id.tv_play);//播放/阅读次数
                                                TextView tvInfo = holder.getView(R.id.tv_info);
                                                LinearLayout llNum = holder.getView(R.id.ll_num);
                                                // Inside this branch courseType is always 1, so the
                                                // count row is shown and the checks on courseType
                                                // below take their first arm.
                                                llNum.setVisibility(courseType == 1 ? View.VISIBLE : View.GONE);
                                                // Label text is set only when the item has one.
                                                if (!TextUtils.isEmpty(homeCourseEntity.getLabel())) {
                                                    tvInfo.setText(homeCourseEntity.getLabel());
                                                }
                                                // courseType 1 loads the single image; other types
                                                // load the first entry of imgList when that list is
                                                // non-null.
                                                if (courseType == 1)
                                                    GlideUtils.loadRoundBanner(getApplicationContext(), homeCourseEntity.getImg(), icon, 7);
                                                else {
                                                    if (homeCourseEntity.getImgList() != null)
                                                        GlideUtils.loadRoundBanner(getApplicationContext(), homeCourseEntity.getImgList().get(0), icon, 7);
                                                }
                                                TextView textView = holder.getView(R.id.tv_content);
                                                textView.setText(Html.fromHtml(matcherSearchTitle(homeCourseEntity.getTitle(), searchText)));
                                                TextView tvFree = holder.getView(R.id.tv_free);
                                                // Free items say so; otherwise an ordered item shows
                                                // the purchased text, else a price: isFree 0,
                                                // isOrdered 0, price 99 gives "¥99".
                                                if (homeCourseEntity.getIsFree() == 1)
                                                    tvFree.setText("免费");
                                                else {
                                                    if (courseType == 1)
                                                        tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + homeCourseEntity.getPrice());
                                                    else
                                                        tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + homeCourseEntity.getPresentPrice());
                                                }
                                                // The item's own courseType picks the counter: 1
                                                // shows showCount with the read icon, any other
                                                // value shows playNum with the play icon.
                                                tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                                                ivImage.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);
                                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Opens course detail with the id passed as a string
                                                        // plus the item's courseType as currentType.
                                                        if (courseType == 1) {
                                                            ARouter.getInstance().build("/course/detail").withString("id", "" + homeCourseEntity.getId())
                                                                    .withInt("currentType", homeCourseEntity.getCourseType()).navigation();
                                                            // Raises the same counter the row displays, only in
                                                            // the local list, then redraws that row.
                                                            if (homeCourseEntity.getCourseType() == 1) {
                                                                courseList.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                                                courseAdapter.notifyItemChanged(position);
                                                            } else {
                                                                courseList.get(position).setPlayNum(homeCourseEntity.getPlayNum() + 1);
                                                                courseAdapter.notifyItemChanged(position);
                                                            }
                                                        } else {
                                                            // Offline detail receives the id as an int, unlike
                                                            // the string id above.
                                                            ARouter.getInstance().build("/offline/course/detail").
                                                                    withInt("id", homeCourseEntity.getId()).navigation();
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        courseRecycler.setAdapter(courseAdapter);
                                    } else
                                        courseAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    if (isRefresh || isLoadmore) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadmore();
                                        ToastUtils.errorToast(mContext, msg);
                                        if (!isRefresh)
                                            pageNum--;
                                    } else {
                                        hideLoading();
                                        showError(msg);
                                    }
                                }
                            });
                } else {
                    // Sale request: only page and keyword are sent, with none of the filter
                    // arguments of the other course requests.
                    FindService.getTeacherCourseSale(bindToLife(), pageNum, searchText, new NewAPIObserver<HomeCourseEntity>() {
                        @Override
                        public void onSuccess(String code, String message, HomeCourseEntity accountEntity) {
                            // Same finish-or-hide choice as the other callbacks.
                            if (isRefresh || isLoadmore) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            } else
                                hideLoading();

                            // An empty page marks the last page.
                            if (accountEntity.getList().size() == 0)
                                refreshLayout.finishLoadmoreWithNoMoreData();

                            // Refresh clears before the new first page is appended.
                            if (isRefresh)
                                courseList.clear();
                            courseList.addAll(accountEntity.getList());
                            // First success builds the course adapter; later responses notify.
                            if (courseAdapter == null) {
                                courseAdapter = new EmptyCommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.course_item_search, courseList) {
                                    @Override
                                    protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                                        ImageView icon = holder.getView(R.id.icon);
                                        ImageView ivImage = holder.getView(R.id.iv_image);
                                        TextView tvPlay = holder.getView(R.id.tv_play);//播放/阅读次数
                                        TextView tvInfo = holder.getView(R.id.tv_info);
                                        LinearLayout llNum = holder.getView(R.id.ll_num);
                                        // courseType is always 1 in this branch, so the count row
                                        // is visible.
                                        llNum.setVisibility(courseType == 1 ? View.VISIBLE : View.GONE);
                                        if (!TextUtils.isEmpty(homeCourseEntity.getLabel())) {
                                            tvInfo.setText(homeCourseEntity.getLabel());
                                        }
                                        // Single image for courseType 1; first imgList entry
                                        // otherwise.
                                        if (courseType == 1)
                                            GlideUtils.loadRoundBanner(getApplicationContext(), homeCourseEntity.getImg(), icon, 7);
                                        else {
                                            if (homeCourseEntity.getImgList() != null)
                                                GlideUtils.loadRoundBanner(getApplicationContext(), homeCourseEntity.getImgList().get(0), icon, 7);
                                        }
                                        TextView textView = holder.getView(R.id.tv_content);
                                        textView.setText(Html.fromHtml(matcherSearchTitle(homeCourseEntity.getTitle(), searchText)));
                                        TextView tvFree = holder.getView(R.id.tv_free);
                                        // Free, purchased, or list price; the present-price arm is
                                        // not reached here since courseType is 1.
                                        if (homeCourseEntity.getIsFree() == 1)
                                            tvFree.setText("免费");
                                        else {
                                            if (courseType == 1)
                                                tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + homeCourseEntity.getPrice());
                                            else
                                                tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + homeCourseEntity.getPresentPrice());
                                        }
                                        // Counter and icon follow the item's own courseType, as in
                                        // the other course adapters.
                                        tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                                        ivImage.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Always true in this branch, so the click opens
                                                // course detail.
                                                if (courseType == 1) {
                                                    // Same route as the FXJ branch, plus sales_type
                                                    // "sales" in the extras.
                                                    ARouter.getInstance().build("/course/detail").withString("id", "" + homeCourseEntity.getId())
                                                            .withInt("currentType", homeCourseEntity.getCourseType()).withString("sales_type", "sales").navigation();
                                                    // Local counter bump so the row shows the new count
                                                    // without reloading.
                                                    if (homeCourseEntity.getCourseType() == 1) {
                                                        courseList.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                                        courseAdapter.notifyItemChanged(position);
                                                    } else {
                                                        courseList.get(position).setPlayNum(homeCourseEntity.getPlayNum() + 1);
                                                        courseAdapter.notifyItemChanged(position);
                                                    }
                                                } else {
                                                    ARouter.getInstance().build("/offline/course/detail").
                                                            withInt("id", homeCourseEntity.getId()).navigation();
                                                }
                                            }
                                        });
                                    }
                                };
                                courseRecycler.setAdapter(courseAdapter);
                            } else
                                courseAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            // Toast for refresh or load more, with the page stepped back after a
                            // failed load more; the error view otherwise.
                            if (isRefresh || isLoadmore) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                                ToastUtils.errorToast(mContext, msg);
                                if (!isRefresh)
                                    pageNum--;
                            } else{
                                hideLoading();
                                showError(msg);
                            }

                        }
                    });
                }
            } else {
                // Any courseType other than 1: sends page, keyword and courseType, with empty
                // filters.
                FindService.getTeacherCourse(bindToLife(), pageNum, "", "", searchText, courseType, new NewAPIObserver<HomeCourseEntity>() {
                    @Override
                    public void onSuccess(String code, String message, HomeCourseEntity accountEntity) {
                        // Same finish-or-hide choice as the other callbacks.
                        if (isRefresh || isLoadmore) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else
                            hideLoading();

                        // An empty page ends load more.
                        if (accountEntity.getList().size() == 0)
                            refreshLayout.finishLoadmoreWithNoMoreData();

                        // Refresh clears before the new first page is appended.
                        if (isRefresh)
                            courseList.clear();
                        courseList.addAll(accountEntity.getList());
                        // First success builds the course adapter over courseList.
                        if (courseAdapter == null) {
                            courseAdapter = new EmptyCommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.course_item_search, courseList) {
                                @Override
                                protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                                    ImageView icon = holder.getView(R.id.icon);
                                    ImageView ivImage = holder.getView(R.id.iv_image);
                                    TextView tvPlay = holder.getView(R.id.tv_play);//播放/阅读次数
                                    TextView tvInfo = holder.getView(R.id.tv_info);
                                    LinearLayout llNum = holder.getView(R.id.ll_num);
                                    // courseType is never 1 in this branch, so the count row is
                                    // hidden and the courseType checks below take their else arm.
                                    llNum.setVisibility(courseType == 1 ? View.VISIBLE : View.GONE);
                                    if (!TextUtils.isEmpty(homeCourseEntity.getLabel())) {
                                        tvInfo.setText(homeCourseEntity.getLabel());
                                    }
                                    // Uses the first imgList entry when the list is non-null; the
                                    // single image is not used here.
                                    if (courseType == 1)
                                        GlideUtils.loadRoundBanner(getApplicationContext(), homeCourseEntity.getImg(), icon, 7);
                                    else {
                                        if (homeCourseEntity.getImgList() != null)
                                            GlideUtils.loadRoundBanner(getApplicationContext(), homeCourseEntity.getImgList().get(0), icon, 7);
                                    }
                                    TextView textView = holder.getView(R.id.tv_content);
                                    textView.setText(Html.fromHtml(matcherSearchTitle(homeCourseEntity.getTitle(), searchText)));
                                    TextView tvFree = holder.getView(R.id.tv_free);
                                    // Free text, purchased text, or the present price, e.g.
                                    // presentPrice 49 gives "¥49".
                                    if (homeCourseEntity.getIsFree() == 1)
                                        tvFree.setText("免费");
                                    else {
                                        if (courseType == 1)
                                            tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + homeCourseEntity.getPrice());
                                        else
                                            tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + homeCourseEntity.getPresentPrice());
                                    }
                                    // Counter and icon still follow the item's own courseType even
                                    // though the row holding them is hidden.
                                    tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                                    ivImage.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Never true in this branch, so a click opens the
                                            // offline detail with an int id.
                                            if (courseType == 1) {
                                                ARouter.getInstance().build("/course/detail").withString("id", "" + homeCourseEntity.getId())
                                                        .withInt("currentType", homeCourseEntity.getCourseType()).navigation();
                                                if (homeCourseEntity.getCourseType() == 1) {
                                                    courseList.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                                    courseAdapter.notifyItemChanged(position);
                                                } else {
                                                    courseList.get(position).setPlayNum(homeCourseEntity.getPlayNum() + 1);
                                                    courseAdapter.notifyItemChanged(position);
                                                }
                                            } else {
                                                ARouter.getInstance().build("/offline/course/detail").
                                                        withInt("id", homeCourseEntity.getId()).navigation();
                                            }
                                        }
                                    });
                                }
                            };
                            courseRecycler.setAdapter(courseAdapter);
                        } else
                            courseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Toast and page rollback for refresh or load more; error view for a first
                        // search or retry.
                        if (isRefresh || isLoadmore) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            ToastUtils.errorToast(mContext, msg);
                            if (!isRefresh)
                                pageNum--;
                        } else {
                            hideLoading();
                            showError(msg);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Returns null for the base activity's transition mode; toggleOverridePendingTransition
        // below returns false.
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, and onEventComming below has no body.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Returns false, paired with the null transition mode above.
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances the page before the request: after page 2 has loaded, this asks for page 3 and
        // the callbacks append it.
        isRefresh = false;
        isLoadmore = true;
        pageNum++;
        search();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to page 1 with load more re-enabled; isLoadmore is left as it was, but isRefresh
        // being true makes onError skip the page rollback and onSuccess clear the list.
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        pageNum = 1;
        search();
    }

    /**
     * Wraps every case-insensitive occurrence of key in title in a red font tag for Html.fromHtml.
     * Pattern.quote makes characters such as "." or "(" in the key match literally. The inserted
     * text is the title's own casing, so title "Java入门" with key "java"
     * becomes "<font color=\"#ff0014\">Java</font>入门". Both title and key must be non-null, since
     * quoting and matching dereference them.
     */
    private String matcherSearchTitle(String title, String key) {
        //将关键词添加颜色，关键词按普通文本匹配
        String regex = "(?i)" + Pattern.quote(key);
        // Buffer built from the matcher below, then used as the input to replaceAll.
        StringBuffer sb = new StringBuffer();
        // The same case-insensitive quoted regex is used again by replaceAll below.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(title);
        // No find() has run, so appendTail copies the whole title into sb and the string used
        // below is the title unchanged.
        m.appendTail(sb);
        // $0 puts back the matched text as it appears in the title.
        return sb.toString().replaceAll(regex, "<font color=\"#ff0014\">$0</font>");
    }


    @Override
    public void showError(String errorMsg) {
        // Besides the base error handling, attaches the retry listener so the error view can start
        // the search again.
        super.showError(errorMsg);
        // Shows the error view with the message and onRetryListener as its action.
        toggleShowError(true, errorMsg, onRetryListener);
    }

    /**
     * Retries with the current keyword and page, for example page 1 after a failed first search.
     */
    View.OnClickListener onRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing both flags makes the callbacks treat the retry as a first search: hide the
            // overlay on success, show the error view again on failure.
            isRefresh = false;
            isLoadmore = false;
            showLoading("", true);
            search();
        }
    };
}
