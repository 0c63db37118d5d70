/*
 * Shows a paged list of study notifications, with an edit mode for choosing and deleting several
 * at once. getList fetches page pageNum through IMPresent and appends the results to arrayList,
 * which is the same list the adapter shows. Each row is drawn by one of two delegates, picked by
 * its noticeEvent. The edit toggle and the select-all and delete buttons share three pieces of
 * state: the item flags, isSelectList and isVisDelete. Tapping a row outside edit mode opens the
 * detail page, and a RESULT_OK back from it marks that row as read.
 */
package com.telnevan.qrim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.LearnEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationLearnActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R2.id.null_data)
    RelativeLayout nullData;
    @BindView(R2.id.tv_all)
    TextView tvAll;
    /**
     * These two flags record which kind of request is in flight. When both are false it is the
     * first load, so getList hides the loading view instead of closing the pull indicators.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    /**
     * This is the 1-based page that getList requests. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    private MultiItemTypeAdapter adapter;
    /**
     * Edit mode. Both delegates read it in convert to show or hide the selection icon.
     */
    private boolean isVisDelete = false;
    /**
     * The adapter is built on this same list object, so adding, removing or clearing here shows up
     * once the adapter is notified.
     */
    private List<LearnEntity.ListBean> arrayList = new ArrayList<>();
    /**
     * Holds the ids of the selected items as strings. Delete sends these and matches them against
     * item ids.
     */
    private List<String> isSelectList = new ArrayList<>();
    /**
     * Position of the row that was opened, read back in onActivityResult.
     */
    private int clickPosition;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_notification_learn;
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("学情通知");
        // The label text also serves as the edit-mode state, because setClick decides the mode by
        // comparing the text against this label.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("编辑");
        setClick();
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With no network nothing loads at start, and the list stays empty until the user pulls to
        // refresh.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero delay still queues the load on the UI thread's message loop, so it runs
                // after this method returns rather than inside it.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both request flags are still false here, so getList's callback closes
                        // this loading view with hideLoading.
                        showLoading("", true);
                        getList();
                    }
                }, 0);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadmore = true;
        isRefresh = false;
        // For example, after page 1 has loaded, pageNum becomes 2. If that request fails, onError
        // puts it back to 1 so the next pull asks for page 2 again.
        pageNum++;
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Turns load-more back on in case an earlier empty page had turned it off.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        pageNum = 1;
        // The list and the selection are emptied before the request, so a successful refresh holds
        // only page 1. The adapter is notified at once so the rows disappear straight away.
        arrayList.clear();
        isSelectList.clear();
        refreshText();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getList();
    }

    private void setClick() {
        rightText.setOnClickListener(v -> {
            // The current mode is read from the label: if it shows the edit text, the tap enters
            // edit mode, and otherwise it leaves it.
            if (rightText.getText().toString().equals("编辑")) {
                rightText.setText("取消");
                isVisDelete = true;
            } else {
                rightText.setText("编辑");
                isVisDelete = false;
            }
            llEdit.setVisibility(isVisDelete ? View.VISIBLE : View.GONE);
            // Entering or leaving edit mode always starts with nothing selected: every flag and
            // every stored id is cleared.
            for (LearnEntity.ListBean learnListEntity : arrayList) {
                learnListEntity.setFlag(false);
            }
            isSelectList.clear();
            refreshText();
            // the adapter only exists once the first page has loaded
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R2.id.tv_all)
    void allSelect() {
        // Emptied first so that selecting all never adds an id a second time, even if it was
        // already picked by hand. On the deselect path this clear alone empties the selection.
        isSelectList.clear();
        if ("全选".equals(tvAll.getText().toString().trim())) {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setFlag(true);
                // Ids are stored as strings so they can be matched later by string equality.
                isSelectList.add(arrayList.get(i).getId() + "");
            }
            tvAll.setText("取消全选");
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setFlag(false);
            }
            tvAll.setText("全选");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.ll_delete)
    void clickDelete() {
        for (String id : isSelectList) {
            TLog.i("delete", id + "--");
        }
        // The dialog offers a single confirm option. The callback acts only if that option was
        // picked and at least one id is selected.
        String[] array = {"确定"};
        Dialog.showListDialog(mContext, "确定删除吗?", array, selected -> {
            if (selected.equals("确定")) {
                if (isSelectList.size() > 0) {
                    StringBuffer ids = new StringBuffer();
                    showLoading("", false);
                    // Each id is followed by a comma, so selecting "12" and "15" sends "12,15,".
                    for (int i = 0; i < isSelectList.size(); i++) {
                        ids.append(isSelectList.get(i) + ",");
                    }
                    postDelete(ids.toString());
                }
            }
        });
    }

    private void postDelete(String sendIds) {
        IMPresent.postLearnNotiDelete(bindToLife(), sendIds, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult baseResult) {
                hideLoading();
                // For each selected id, the whole list is scanned and matching items are removed.
                // iterator.remove is used because removing from the list inside a for-each loop
                // would throw ConcurrentModificationException.
                for (int i = 0; i < isSelectList.size(); i++) {
                    for (Iterator<LearnEntity.ListBean> iterator = arrayList.iterator(); iterator.hasNext();) {
                        LearnEntity.ListBean learnListEntity = iterator.next();
                        if (isSelectList.get(i).equals(learnListEntity.getId() + "")) {
                            iterator.remove();
                        }
                    }
                }
                isSelectList.clear();
                adapter.notifyDataSetChanged();
                refreshText();
                // Once every item is gone the edit bar is hidden, but the edit label on the title
                // bar keeps its text.
                if (arrayList.size() == 0) {
                    llEdit.setVisibility(View.GONE);
                }
                IMManager.updateNotificationStatus(Conversation.ConversationType.SYSTEM,"");
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void getList() {
        IMPresent.getLearnNoti(bindToLife(), pageNum, new NewAPIObserver<LearnEntity>() {
            @Override
            public void onSuccess(String code, String msg, LearnEntity learnEntity) {
                // A pull request closes both the refresh and the load-more indicators. The first
                // load instead hides the view opened by showLoading.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }

                List<LearnEntity.ListBean> list = learnEntity.getList();
                // An empty page turns off further load-more until onRefresh calls resetNoMoreData.
                if (list.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayList.addAll(list);
                // The empty placeholder depends on the total held after merging this page, not on
                // this page alone.
                nullData.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);

                // The adapter is created only on the first successful load, so later pages and
                // refreshes just notify it. Until then, the other handlers that notify the adapter
                // check it for null.
                if (adapter == null) {
                    adapter = new MultiItemTypeAdapter(mContext, arrayList);
                    adapter.addItemViewDelegate(new ItemViewDelegate<LearnEntity.ListBean>() {
                        @Override
                        public int getItemViewLayoutId() {
                            return R.layout.im_item_learn;
                        }

                        @Override
                        public boolean isForViewType(LearnEntity.ListBean item, int position) {
                            // The row layout is chosen by noticeEvent: "1" uses im_item_learn and
                            // "2" uses im_item_learn_exam.
                            return item.getNoticeEvent().equals("1");
                        }

                        @Override
                        public void convert(ViewHolder holder, LearnEntity.ListBean learnListEntity, int position) {
                            // The selection icon shows only in edit mode, and its image follows
                            // the item's flag.
                            holder.getView(R.id.iv_delete).setVisibility(isVisDelete ? View.VISIBLE : View.GONE);
                            ((ImageView) holder.getView(R.id.iv_delete)).setImageResource(learnListEntity.isFlag() ? R.mipmap.im_learn_select : R.mipmap.im_learn_normal);
                            holder.setText(R.id.tv_title, learnListEntity.getContent());
                            holder.setText(R.id.tv_time, learnListEntity.getCreateTime());
                            // The unread dot shows while isRead is 0.
                            holder.getView(R.id.dot).setVisibility(learnListEntity.getIsRead() == 0 ? View.VISIBLE : View.GONE);
                            // The click listener is bound again each time the row is drawn, so it
                            // always holds the current position and item.
                            refreshStatus(holder, learnListEntity, position);
                        }
                    });
                    adapter.addItemViewDelegate(new ItemViewDelegate<LearnEntity.ListBean>() {
                        @Override
                        public int getItemViewLayoutId() {
                            return R.layout.im_item_learn_exam;
                        }

                        @Override
                        public boolean isForViewType(LearnEntity.ListBean item, int position) {
                            return item.getNoticeEvent().equals("2");
                        }

                        @Override
                        public void convert(ViewHolder holder, LearnEntity.ListBean learnListEntity, int position) {
                            holder.getView(R.id.iv_delete).setVisibility(isVisDelete ? View.VISIBLE : View.GONE);
                            ((ImageView) holder.getView(R.id.iv_delete)).setImageResource(learnListEntity.isFlag() ? R.mipmap.im_learn_select : R.mipmap.im_learn_normal);
                            holder.setText(R.id.tv_time, learnListEntity.getCreateTime());
                            holder.setText(R.id.tv_subject, learnListEntity.getExamName());
                            ((TextView) holder.getView(R.id.tv_dot)).setVisibility(learnListEntity.getIsRead() == 0 ? View.VISIBLE : View.GONE);
                            refreshStatus(holder, learnListEntity, position);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Only a failed load-more lowers the page number, because a refresh had already
                // set it to 1.
                if (isLoadmore && !isRefresh) {
                    pageNum--;
                }
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * In edit mode the delete icon is visible, so the visibility check sends a tap either to the
     * selection toggle or to opening the detail page.
     */
    private void refreshStatus(ViewHolder holder, LearnEntity.ListBean learnListEntity, int position) {
        ImageView view = holder.getView(R.id.iv_delete);
        holder.itemView.setOnClickListener(v -> {
            if (view.getVisibility() == View.VISIBLE) {
                // The loop acts only when j equals position, which flips that one item's flag and
                // keeps isSelectList in step through addOrDelete.
                for (int j = 0; j < arrayList.size(); j++) {
                    if (position == j) {
                        if (learnListEntity.isFlag()) {
                            arrayList.get(j).setFlag(false);
                            addOrDelete(false, arrayList.get(position).getId());
                        } else {
                            arrayList.get(j).setFlag(true);
                            addOrDelete(true, arrayList.get(position).getId());
                        }
                    }
                }
                // Redraws just this row's icon, then updates the select-all label to match the new
                // selection count.
                adapter.notifyItemChanged(position);
                refreshText();
            } else {
                // Saved so onActivityResult knows which row to mark as read.
                clickPosition = position;
                Bundle bundle = new Bundle();
                // Numeric fields are passed as strings by joining them with an empty string. The
                // two URLs are passed through unchanged.
                bundle.putString("id", learnListEntity.getId() + "");
                bundle.putString("reportId", learnListEntity.getReportId() + "");
                bundle.putString("subjectId", learnListEntity.getSubjectId() + "");
                bundle.putString("examId", learnListEntity.getExamId() + "");
                bundle.putString("monthReportUrl", learnListEntity.getMonthReportUrl());
                bundle.putString("compareReportUrl", learnListEntity.getCompareReportUrl());
                readyGoForResult(NotificationLearnDetailWebActivity.class, 1, bundle);
            }
        });
    }

    /**
     * Adding appends the id without checking for duplicates. Removing deletes the entries equal to
     * the id.
     */
    private void addOrDelete(boolean isAdd, int iD) {
        if (isAdd) {
            isSelectList.add(iD + "");
        } else {
            for (int i = 0; i < isSelectList.size(); i++) {
                if (isSelectList.get(i).equals(iD + "")) {
                    isSelectList.remove(i);
                }
            }
        }
    }

    /**
     * The label offers "deselect all" only when every item is selected and the list is not empty.
     * For example, 3 items with 3 selected gives "deselect all", while 0 items with 0 selected
     * gives "select all".
     */
    private void refreshText() {
        if (isSelectList.size() == arrayList.size() && arrayList.size() != 0) {
            tvAll.setText("取消全选");
        } else {
            tvAll.setText("全选");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. RESULT_OK sets the opened item as read, which hides its
        // dot when the row is redrawn.
        switch (resultCode) {
            case RESULT_OK:
                arrayList.get(clickPosition).setIsRead(1);
                adapter.notifyItemChanged(clickPosition);
                break;
            default:
                break;

        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {
    }

}
