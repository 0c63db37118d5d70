/*
 * Lets the user choose one or more classes, loaded for a subject id, and returns them to the
 * caller. The subject id comes from the launch extras. getClassList loads the classes into
 * arrayList and builds the adapter, and tapping a row flips that entity's selected flag.
 * isSelectList is kept up to date as rows are bound: each convert call passes the row's flag to
 * setIsSelectList. That method adds or removes the entity, drops duplicate ids and updates the
 * select-all icon. The finish button returns isSelectList with RESULT_OK, or shows a toast when
 * nothing is selected.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.NoEndDividerItemDecoration;
import com.telnevan.qrapi.been.WorkClassEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 布置作业班级选择类
 */

public class WorkClassSelectActivity extends BaseActivity {
    /**
     * Read from the launch extras and sent with the class list request; null when no extras were
     * passed.
     */
    private String subjectId;
    /**
     * Every class returned for the subject; the selected flags that the rows show are stored on
     * these entities.
     */
    List<WorkClassEntity> arrayList = new ArrayList<>();
    /**
     * The chosen subset, holding the same entity objects as arrayList. Comparing its size with
     * arrayList's size decides both the select-all icon and the select-all action.
     */
    List<WorkClassEntity> isSelectList = new ArrayList<>();
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    EmptyCommonAdapter adapter;

    @OnClick(R.id.ll_all)
    void clickAll() {
        // If every class is already selected, the tap clears all flags; otherwise it selects all,
        // so 2 of 3 selected becomes 3 of 3. Only the sizes decide, so with zero classes 0 equals
        // 0 and the clear branch runs.
        if (isSelectList.size() == arrayList.size()) {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setSelect(false);
            }
            isSelectList.clear();

        } else {
            // The list is cleared before refilling, so no entity ends up in it twice.
            isSelectList.clear();
            for (int i = 0; i < arrayList.size(); i++) {
                isSelectList.add(arrayList.get(i));
                arrayList.get(i).setSelect(true);
            }

        }

        // adapter is null until the list has loaded. The refresh runs convert again for the
        // visible rows, which passes through setIsSelectList and updates the icon.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.right_text)
    void selectFinish() {
        // An empty selection is refused, so the caller never receives an empty classList.
        if (isSelectList.size() != 0) {
            Intent intent = new Intent();
            // The cast works because the list is an ArrayList; the entities go into the extra
            // under the key classList.
            intent.putExtra("classList", (Serializable) isSelectList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.errorToast(mContext, "请选择班级");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_work_class_select;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The loading target is found by id each time it is asked for, not through a bound field.
        return findViewById(R.id.bg_linearLayout);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            subjectId = extras.getString("subjectId");


        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {


    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        initUi();
        if (NetUtils.isNetworkConnected(mContext)) {
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getClassList();
                    }
                }, 0);
            }
        } else {
            // With no network, an error view is shown. Its click fetches only if a connection now
            // exists, and it does not show the loading view first.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getClassList();
                    }
                }
            });
        }
    }

    private void getClassList() {
        FindService.getWorkClassList(this.bindToLife(), subjectId, new NewAPIObserver<List<WorkClassEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<WorkClassEntity> data) {
                hideLoading();
                // Results are appended to the list the adapter holds, so rows, taps and
                // setIsSelectList all work on the same entity objects.
                arrayList.addAll(data);
                adapter = new EmptyCommonAdapter<WorkClassEntity>(mContext, R.layout.item_work_select_class, arrayList) {
                    @Override
                    protected void convert(ViewHolder holder, WorkClassEntity frequently, int position) {
                        ImageView isSelect = (ImageView) holder.getView(R.id.iv_icon);
                        if (frequently.isSelect()) {
                            isSelect.setImageResource(R.mipmap.work_select_icon);
                        } else {
                            isSelect.setImageResource(R.mipmap.work_normal_icon);
                        }

                        holder.setText(R.id.tv_class, frequently.getClassName());
                        // A tap only flips the flag and refreshes; the selection list changes when
                        // the row is bound again and convert calls setIsSelectList.
                        holder.itemView.setOnClickListener(v -> {
                            if (frequently.isSelect()) {
                                frequently.setSelect(false);
                            } else {
                                frequently.setSelect(true);
                            }

                            adapter.notifyDataSetChanged();
                        });

                        // This runs on every bind, including rebinds while scrolling, so a
                        // selected row can be added more than once; the duplicate pass in
                        // setIsSelectList removes those extra entries.
                        setIsSelectList(frequently.isSelect(), position, frequently.getId());
                    }
                };
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }

    @Override
    public void showError(final String message) {
        super.showError(message);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getClassList();
            }
        });
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    private void initUi() {
        // Sets up the base activity's right text as the finish button, then a vertical list with
        // dividers.
        setTitle("布置作业");
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(20, 5, 20, 5);
        rightText.setText("完成");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_confirm));
        rightText.setTextColor(Color.parseColor("#333333"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration dividerItemDecoration = new NoEndDividerItemDecoration(
                mContext, 1);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Called from convert with the row's current flag. A selected row adds the entity at that
     * position; a deselected row removes entries with that class id.
     */
    final void setIsSelectList(boolean isSelect, int position, long id) {
        if (isSelect) {
            isSelectList.add(arrayList.get(position));
        } else {
            for (int i = 0; i < isSelectList.size(); i++) {
                if (isSelectList.get(i).getId() == id) {
                    isSelectList.remove(i);
                }
            }
        }

        // Removes later entries whose id matches an earlier one. j counts down from the end, so a
        // removal does not shift indices still to be checked. For example, ids [5, 7, 5] become
        // [5, 7].
        for (int i = 0; i < isSelectList.size(); i++) {
            for (int j = isSelectList.size() - 1; j > i; j--) {
                if (isSelectList.get(i).getId() == isSelectList.get(j).getId()) {
                    isSelectList.remove(j);
                }
            }
        }
        // The icon shows selected only when the counts match, for example 3 of 3; 2 of 3 shows the
        // normal icon.
        if (isSelectList.size() == arrayList.size()) {
            ivIcon.setImageResource(R.mipmap.work_select_icon);

        } else {
            ivIcon.setImageResource(R.mipmap.work_normal_icon);
        }
    }
}
