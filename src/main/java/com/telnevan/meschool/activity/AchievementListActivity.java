/*
 * Shows the examinations for the selected child's class and returns the tapped exam's type to the
 * caller as an activity result. When the activity starts, initViewsAndEvents first builds the
 * RecyclerView with listAdapter over the examination list and then calls getList. getList fetches
 * the exams through AchievementPresent and refills that same list object in place before notifying
 * the adapter. A tap sets RESULT_OK with a "type" extra and finishes the activity. Most base-class
 * hooks are left empty or return defaults.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.AchievementListAdapter;
import com.telnevan.meschool.present.AchievementPresent;
import com.telnevan.qrapi.been.Examination;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementListActivity extends BaseActivity {
    @BindView(R.id.achievement_list)
    RecyclerView achievementList;
    private CommonAdapter adapter;

    private AchievementListAdapter listAdapter;
    /**
     * This list object is handed to listAdapter once, so it is cleared and refilled rather than
     * reassigned; click positions index into it.
     */
    private List<Examination> examination = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_achievement_list;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("查看考试成绩");
        // The order matters: listAdapter must exist before getList's success callback calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        achievementList.setLayoutManager(manager);
        listAdapter = new AchievementListAdapter(mContext, R.layout.item_achievement_list);
        listAdapter.setOnItemClickListener((view, i) -> {
            // Reuses the launching intent, so any extras the caller sent come back together with
            // "type".
            Intent intent = getIntent();
            intent.putExtra("type", examination.get(i).getType());
            setResult(RESULT_OK, intent);
            AchievementListActivity.this.finish();
        });
        listAdapter.setData(examination);
        achievementList.setAdapter(listAdapter);
    }


    private void getList() {
        Map map = new HashMap<>();
        // With no child selected, the request goes out with an empty map and no classId.
        if (null != IdentityManager.getNowSelectedChildInfo()) {
            map.put("classId", IdentityManager.getNowSelectedChildInfo().getClassId());
        }
        AchievementPresent.getExaminationList(bindToLifecycle(), map, new NewAPIObserver<List<Examination>>() {
            @Override
            public void onSuccess(String s, String msg, List<Examination> result) {
                // Replaces the old contents instead of appending, so a repeated fetch leaves no
                // duplicates.
                examination.clear();
                examination.addAll(result);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                // On error, only a short toast is shown and the list keeps its previous contents.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
