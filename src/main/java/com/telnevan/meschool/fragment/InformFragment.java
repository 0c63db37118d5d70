/*
 * Shows one tab of a paged, pull-to-refresh notice list, and the tab is picked by the int
 * "position" argument that is stored in tag. Tag 2 loads pages through getInformMy, and any other
 * tag loads through getInformRead with tag as the status. Both paths append each page to
 * arrayList, clearing it first for page 1, and pass the whole list to the adapter. The first load
 * runs when the fragment first becomes visible; after that, pull-to-refresh goes back to page 1,
 * load-more moves pageNum forward, and event-bus events make tabs 2 and 1 refresh themselves. A
 * row click opens a detail screen, and on tab 0 coming back from it removes that row.
 */
package com.telnevan.meschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.InformParentDetailActivity;
import com.telnevan.meschool.activity.InformTeacherDetailActivity;
import com.telnevan.meschool.adapter.InformAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.InformReadEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class InformFragment extends BaseFragment implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, InformAdapter.InformNullDataListener {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * One-based page to request next: refresh sets it to 1, load-more adds one, and the retry
     * handlers request the current value again.
     */
    private int pageNum = 1;
    /**
     * Starts false and is set true by the first pull or load-more; only the error retry sets it
     * back. Responses read it to choose between ending the refresh layout's indicators and hiding
     * the full-screen loading view.
     */
    private boolean isRefresh = false;
    /**
     * Every row loaded so far, in display order; onItemClick and onActivityResult index it with
     * list positions.
     */
    private List<InformReadEntity.ListBean> arrayList = new ArrayList();
    private InformAdapter adapter;
    /**
     * tag selects the data source and click behaviour for the whole fragment; clickPosition is the
     * last row clicked, used when the detail screen returns.
     */
    private int tag, clickPosition;
    /**
     * Set only on first visibility (flag for tag 2, readFlag for tag 1), so bus events that arrive
     * before a tab has been shown are ignored.
     */
    private Boolean flag = false, readFlag = false;

    /**
     * The position goes into the arguments bundle because initViewsAndEvents reads tag from there.
     */
    public static InformFragment getInstance(int position, String name) {
        Bundle bundle = new Bundle();
        InformFragment fragment = new InformFragment();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        if (tag == 2) {
            flag = true;
        } else if (tag == 1) {
            readFlag = true;
        }
        RolePermissionManager.getInstance(mContext).checkHaveRolePermissionByPermissionId(RolePermissionManager.Permissions.SEND_INFORM);

        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // The zero-delay post runs the first load on a later pass of the main loop, not
                // inside this callback; nothing loads if refreshLayout is null.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        if (tag == 2) {
                            getInformMy(pageNum);
                        } else {
                            getInformRead(pageNum, tag);
                        }
                    }
                }, 0);
            }
        } else {
            // When offline, the retry button only loads if the network is back by the time it is
            // pressed, and it shows no loading view.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        if (tag == 2) {
                            getInformMy(pageNum);
                        } else {
                            getInformRead(pageNum, tag);
                        }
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
        return refreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_inform;
    }

    @Override
    protected void initViewsAndEvents() {
        // Needs the bundle set by getInstance; every later branch on tag depends on this value,
        // and a missing key gives 0.
        tag = getArguments().getInt("position");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter = new InformAdapter(mContext, this, tag);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            // EVENT_SEND_INFORM refreshes only the tag 2 list and EVENT_ISREAD only the tag 1 list.
            // The data must be a Boolean, and only true triggers the refresh.
            if (Constants.EVENT_SEND_INFORM == eventCenter.getEventCode()) {
                if (flag) {
                    // A null payload would throw on unboxing, so senders must always supply a
                    // Boolean.
                    boolean data = (Boolean) eventCenter.getData();
                    if (data) {
                        listView.setSelection(0); // 滚动到第0行
                        // Puts the layout into its refreshing state, which calls onRefresh through
                        // the listener set in initViewsAndEvents and reloads page 1.
                        refreshLayout.autoRefresh();
                    }
                }
            } else if (Constants.EVENT_ISREAD == eventCenter.getEventCode()) {
                if (readFlag) {
                    boolean data = (Boolean) eventCenter.getData();
                    if (data) {
                        listView.setSelection(0); // 滚动到第0行
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = true;
        // The page moves forward before the request and is not moved back on failure. For example,
        // after pages 1 and 2, a pull-up asks for page 3, and an error retry asks for page 3
        // again.
        pageNum++;
        if (tag == 2) {
            getInformMy(pageNum);
        } else {
            getInformRead(pageNum, tag);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        pageNum = 1;
        // The list is cleared when page 1 arrives, so rows stay in step with the adapter until then.
        // Re-enables load-more after an earlier empty page marked the end.
        refreshLayout.resetNoMoreData();
        if (tag == 2) {
            getInformMy(pageNum);
        } else {
            getInformRead(pageNum, tag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used directly as an index into arrayList, so the adapter must
        // show the rows in the same order.
        clickPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("type", arrayList.get(position).getType());
        bundle.putString("informId", arrayList.get(position).getInformId());
        if (tag == 2) {
            readyGo(InformTeacherDetailActivity.class, bundle);
        } else {
            bundle.putString("isRead", arrayList.get(position).getIsRead());
            // Only tabs other than 2 wait for a result, and they send request code 1 plus the
            // row's isRead value.
            readyGoForResult(InformParentDetailActivity.class, 1, bundle);
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Retry sets isRefresh to false so that the reply hides this loading view instead of
        // ending the refresh indicators, and it asks for the same pageNum that failed.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                showLoading("", true);
                if (tag == 2) {
                    getInformMy(pageNum);
                } else {
                    getInformRead(pageNum, tag);
                }
            }
        });
    }

    /**
     * 已收通知
     *
     * @param pageNum
     * @param informStatus
     */
    private void getInformRead(int pageNum, int informStatus) {
        // Both callbacks first end whichever progress indicator started the request and only then
        // handle the reply.
        FindService.getInformRead(bindToLife(), pageNum, informStatus, new NewAPIObserver<InformReadEntity>() {
            @Override
            public void onSuccess(String code, String msg, InformReadEntity item) {
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // A null list changes nothing. An empty list marks the end so load-more stops, and
                // an empty page 1 still clears the rows: a refresh that returns no rows leaves the
                // adapter with an empty list.
                List<InformReadEntity.ListBean> index = item.getList();
                if (index != null) {
                    if (index.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the list instead of being appended to it.
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(index);
                    // The adapter gets the full accumulated list each time, not only the new page.
                    adapter.addRest(arrayList);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                showError(msg);
            }
        });
    }

    /**
     * 我的通知
     *
     * @param pageNum
     */
    private void getInformMy(int pageNum) {
        FindService.getInformMy(bindToLife(), pageNum, new NewAPIObserver<InformReadEntity>() {
            @Override
            public void onSuccess(String code, String msg, InformReadEntity item) {
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                List<InformReadEntity.ListBean> index = item.getList();
                if (index != null) {
                    if (index.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the list instead of being appended to it.
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(index);
                    adapter.addRest(arrayList);
                }
                // The empty-state view follows the total row count after the merge, so it appears
                // when page 1 comes back empty.
                if (arrayList.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                } else {
                    nullData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                showError(msg);
            }
        });
    }

    /**
     * The request and result codes are not checked. On tab 0 the clicked row is removed, so with
     * ten rows and row 3 clicked, nine rows are left and the adapter gets the shorter list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tag == 0) {
            arrayList.remove(clickPosition);
            adapter.addRest(arrayList);
        }
    }

    @Override
    public void refresh(boolean data) {
        if (data) {
            nullData.setVisibility(View.VISIBLE);
        } else {
            nullData.setVisibility(View.GONE);
        }
    }
}
