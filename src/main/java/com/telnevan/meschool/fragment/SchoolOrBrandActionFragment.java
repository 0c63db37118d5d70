/*
 * Shows a pull-to-refresh, paged list of one school's actions, filtered by a chosen category. When
 * onFirstUserVisible runs, it loads the category titles, puts an all-categories entry with id -1
 * in front, then loads the current page of the list. Choosing a category in the bottom dialog
 * opened from ll_sort changes classifyId and reloads from page 1. pageNum, classifyId, isRefresh
 * and arrayList are shared state that the load paths set or advance before calling
 * getSchoolActionList. isRefresh decides whether a reply ends the refresh layout's animations or
 * the full loading view, and listRequestId lets only the newest list request's success change the
 * rows.
 */
package com.telnevan.meschool.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.SchoolActionDetailActivity;
import com.telnevan.meschool.adapter.ActionAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.flowlayout.FlowLayout;
import com.telnevan.meschool.widget.flowlayout.TagAdapter;
import com.telnevan.meschool.widget.flowlayout.TagFlowLayout;
import com.telnevan.qrapi.been.SchoolActionEntity;
import com.telnevan.qrapi.been.SchoolActionTitleEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SchoolOrBrandActionFragment extends BaseFragment implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.null_data)
    RelativeLayout nullData;//空页面
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_title)
    TextView tvMenu;//标题
    /**
     * Page to request next; 1 is the first page, and only a reply to page 1 replaces the rows
     * already held.
     */
    private int pageNum = 1;
    private ActionAdapter adapter;
    /**
     * -1 is the same id given to the all-categories entry put in front of the title list, so the
     * first load uses that entry's id.
     */
    private String classifyId = "-1";//分类id 默认-1
    /**
     * True while a pull-to-refresh or load-more request is pending, so its reply finishes the
     * refresh layout's animations; false for loads started behind the full loading view, whose
     * reply calls hideLoading instead.
     */
    private boolean isRefresh = false;
    /**
     * All rows fetched so far for the current category, in page order; the whole list is handed to
     * the adapter, and item taps index into it.
     */
    private List<SchoolActionEntity.ListBean> arrayList = new ArrayList<>();
    /**
     * Category titles with the all-categories entry at index 0; null until getTitleList gets a
     * non-null result. Each entry's flag marks the one the dialog draws as selected.
     */
    private List<SchoolActionTitleEntity> titleList;
    private PopupWindow popupWindow;
    private String tag;
    private String schoolId;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter<String> mAdapter;
    /**
     * Kept so onActivityResult can update the row that was opened; this assumes arrayList has not
     * changed since the tap.
     */
    private int clickPosition;//点击的是第几个
    /**
     * Incremented for every list request; a success reply whose captured id differs from this
     * value is dropped.
     */
    private int listRequestId;

    /**
     * Stores tag under "position" and schoolId under "find_school_id", the keys onFirstUserVisible
     * reads back; name goes to the base class through setName.
     */
    public static SchoolOrBrandActionFragment getInstance(String tag, String name, String schoolId) {
        SchoolOrBrandActionFragment sf = new SchoolOrBrandActionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", tag);
        bundle.putString("find_school_id", schoolId);
        sf.setArguments(bundle);
        sf.setName(name);
        return sf;
    }

    @OnClick(R.id.ll_sort)
    void showPop() {
        ShowTitleDialog();
    }

    @Override
    protected void onFirstUserVisible() {
        // The arguments are read here, so getInstance must have set them before the fragment first
        // becomes visible.
        tag=getArguments().getString("position");
        schoolId=getArguments().getString("find_school_id");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero delay still runs the loading view and the title request on a later pass
                // of the UI thread's message queue rather than inside this callback.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTitleList();
                    }
                }, 0);
            }
        } else {
            // Offline: shows the network error view, and a tap retries the title load only if a
            // connection exists by then; otherwise the tap does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getTitleList();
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The refresh layout reports pull-down and load-more to onRefresh and onLoadmore, and list
        // taps go to onItemClick.
        adapter = new ActionAdapter(mContext);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this::onItemClick);
    }

    /**
     * 初始化悬浮的pop
     */
    private void initpop() {
        // The popup and its tag layout are built only once; later calls reuse them and only redo
        // the dimming and showing below.
        if (popupWindow == null) {
            //设置contentView
            final View view = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_flowlayout, null);
            tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);

            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            if (titleList != null && titleList.size() > 0) {
                getTitles(titleList);
            }
        }
        //设置背景颜色
        final android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAsDropDown(llSort);

    }

    /**
     * Inserts an all-categories entry with id -1 at index 0 of the given list itself, then builds
     * the labels from that list, so tag position n maps to titleEntityList.get(n) in the click
     * handler below.
     */
    private void getTitles(final List<SchoolActionTitleEntity> titleEntityList) {
        SchoolActionTitleEntity schoolActionTitleEntity = new SchoolActionTitleEntity();
        schoolActionTitleEntity.setContent("全部");
        schoolActionTitleEntity.setId("-1");
        titleEntityList.add(0, schoolActionTitleEntity);
        String[] mVals = new String[titleEntityList.size()];
        for (int i = 0; i < titleEntityList.size(); i++) {
            mVals[i] = titleEntityList.get(i).getContent();
        }
        // Selected tags get white text and unselected ones black; setSelected also marks the item
        // view's selected state.
        tagFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
            private RelativeLayout relativeLayout;
            private TextView textView;

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_flowlayout, null);
                textView = (TextView) view.findViewById(R.id.tv_name);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
                textView.setText(o);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setSelected(true);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                textView.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setSelected(false);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                textView.setTextColor(Color.parseColor("#000000"));
            }
        });
        // At most one tag can be selected, matching the single classifyId sent with each request.
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag tap switches category and starts over with page 1, no rows and the full
                // loading view; isRefresh is false so the reply hides that view.
                classifyId = titleEntityList.get(position).getId();
                isRefresh = false;
                pageNum = 1;
                arrayList.clear();
                showLoading("", false);
                getSchoolActionList(pageNum, classifyId);
                return true;
            }
        });
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        // The retry restarts from the title request, not the list, using the current pageNum and
        // classifyId; isRefresh is cleared because the retry runs behind the full loading view.
        toggleShowError(true, err, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = false;
                showLoading("", true);
                getTitleList();
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_school_brand_action;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page advances before the request; for example, after pages 1 and 2 are shown, a
        // load-more asks for page 3 and its rows are appended.
        pageNum++;
        isRefresh = true;
        getSchoolActionList(pageNum, classifyId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        isRefresh = true;
        // Rows are cleared when page 1 arrives, so they stay in step with the adapter until then.
        getSchoolActionList(pageNum, classifyId);
    }

    private void getTitleList() {
        FindService.getSchoolActionTitle(this.bindToLife(), schoolId, new NewAPIObserver<List<SchoolActionTitleEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<SchoolActionTitleEntity> result) {
                // A null title result leaves titleList as it was but still loads the list.
                if (result != null) {
                    titleList = result;
                    SchoolActionTitleEntity schoolActionTitleEntity = new SchoolActionTitleEntity();
                    schoolActionTitleEntity.setContent("全部");
                    schoolActionTitleEntity.setId("-1");
                    // The all-categories entry starts flagged, so the dialog highlights it before
                    // any choice is made.
                    schoolActionTitleEntity.setFlag(true);
                    titleList.add(0, schoolActionTitleEntity);
                }
                // The list is requested only after the titles reply, whether or not titles came
                // back.
                getSchoolActionList(pageNum, classifyId);
            }

            // After a title failure the list is not loaded; showError offers the retry.
            @Override
            public void onError(String code, String error) {
                hideLoading();
                showError(error);
            }
        });
    }

    /**
     * 获取http列表
     *
     * @param pageNum
     */
    private void getSchoolActionList(int pageNum, String classifyId) {
        // Each call takes a new id. For example, load-more sends request 4 and the user then picks
        // a category, sending request 5; the late reply to 4 finds listRequestId at 5 and is
        // ignored, so old rows do not mix into the new category.
        final int requestId = ++listRequestId;
        FindService.getSchoolActionList(this.bindToLife(), pageNum, schoolId,
                classifyId, new NewAPIObserver<SchoolActionEntity>() {
                    @Override
                    public void onSuccess(String code, String message, SchoolActionEntity result) {
                        if (requestId != listRequestId) {
                            return;
                        }
                        // The reply ends the progress UI the caller started: the refresh layout's
                        // animations for pull or load-more, the full loading view otherwise.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            hideLoading();
                        }
                        // A null list changes no rows and leaves the empty view as it was.
                        List<SchoolActionEntity.ListBean> list = result.getList();
                        if (list != null) {
                            // An empty page stops further load-more; a non-empty one re-enables
                            // it, for example on a refresh after a no-more-data state.
                            if (list.size() == 0) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                            // The empty view depends on all rows held, so an empty later page
                            // keeps the earlier rows visible. Page 1 replaces the rows.
                            if (pageNum == 1) {
                                arrayList.clear();
                            }
                            arrayList.addAll(list);
                            if (arrayList.size() == 0) {
                                nullData.setVisibility(View.VISIBLE);
                            } else {
                                nullData.setVisibility(View.GONE);
                            }
                            // The adapter receives the whole accumulated list each time, not only
                            // the new page.
                            adapter.addRest(arrayList);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Errors end the same progress UI as a success would, then show the error
                        // view with its retry.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            hideLoading();
                        }
                        showError(error);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into arrayList; the detail screen gets the row's
        // id as a string under "id" and is started with request code 1.
        clickPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("id", arrayList.get(position).getId() + "");
        readyGoForResult(SchoolActionDetailActivity.class, 1, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 counts: the opened row's show count is raised by one
        // locally, for example from 7 to 8, and the list is passed to the adapter again.
        if (requestCode == 1 && resultCode == 1) {
            SchoolActionEntity.ListBean listBean = arrayList.get(clickPosition);
            listBean.setShowCount(listBean.getShowCount() + 1);
            adapter.addRest(arrayList);
        }
    }

    /**
     * 显示分类选择弹窗
     */
    private Dialog ShowTitleDialog() {
        // Builds a dialog at the bottom of the screen with the categories in a four-column grid; a
        // null titleList gives an empty grid.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_dialog_title, null);
        dialog.setContentView(view);
        RecyclerView dialog_recyclerView = (RecyclerView) view.findViewById(R.id.dialog_recyclerView);

        GridLayoutManager manager = new GridLayoutManager(this.mContext, 4);
        manager.setOrientation(OrientationHelper.VERTICAL);
        dialog_recyclerView.setLayoutManager(manager);
        dialog_recyclerView.setAdapter(new CommonAdapter<SchoolActionTitleEntity>(mContext, R.layout.course_item_title, titleList != null ? titleList : new ArrayList<SchoolActionTitleEntity>()) {
            @Override
            protected void convert(ViewHolder holder, final SchoolActionTitleEntity entity, final int position) {
                TextView textView = holder.getView(R.id.tv_content);
                textView.setText(entity.getContent());
                // Flagged entries are drawn with the selected shape and white text, the others
                // with the normal shape and dark grey text.
                if (entity.isFlag()) {
                    textView.setBackground(SchoolOrBrandActionFragment.this.getResources().getDrawable(R.drawable.course_shape_title_select));
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setBackground(SchoolOrBrandActionFragment.this.getResources().getDrawable(R.drawable.course_shape_title_normal));
                    textView.setTextColor(Color.parseColor("#333333"));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tvMenu.setText(entity.getContent());
                        // Only the tapped position keeps the flag, so the next time the dialog
                        // opens it highlights this choice; notifyDataSetChanged redraws this grid.
                        for (int i = 0; i < titleList.size(); i++) {
                            if (position == i) {
                                titleList.get(i).setFlag(true);
                            } else {
                                titleList.get(i).setFlag(false);
                            }
                        }
                        notifyDataSetChanged();
                        // Then the same reset as a tag tap: new classifyId, page 1, cleared rows
                        // and the full loading view.
                        classifyId = entity.getId();
                        isRefresh = false;
                        pageNum = 1;
                        arrayList.clear();
                        showLoading("", false);
                        getSchoolActionList(pageNum, classifyId);
                    }
                });
            }
        });
        // The ok button only closes the dialog; the choice is made by tapping an item.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set to the screen width so the bottom dialog spans the screen.
        params.width = com.pelrolio.library.widgets.Dialog.getScreenWidth(mContext);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

}
