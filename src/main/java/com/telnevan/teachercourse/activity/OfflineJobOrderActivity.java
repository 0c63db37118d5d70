/*
 * Lists the user's orders page by page, opens an order's detail screen on a row tap, and lets the
 * user comment on an order from the row's button. getOrder sends uuid, pageSize and pageNum to
 * CourseService.getOfflineJobOrders and appends each page to arrayList, which backs an adapter
 * created on the first successful response. Refresh and load-more both set isRefresh, change
 * pageNum and call getOrder again. A confirmed comment goes through comment(), which on success
 * updates the matching row in place rather than reloading the list. Both the title-bar back button
 * and the system back key route to the home screen before finishing.
 */
package com.telnevan.teachercourse.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.OfflineJobOrderEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;
import com.telnevan.teachercourse.widget.TeacherDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/offline/orderList")
public class OfflineJobOrderActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Created on the first successful response and reused for every later page.
     */
    EmptyCommonAdapter adapter;


    /**
     * Set by both refresh and load-more, so one flag decides whether the response finishes the
     * pull indicators or hides the full-screen loading view; it starts false for the initial load.
     */
    boolean isRefresh = false;

    /**
     * One-based page number sent with each request.
     */
    private int pageNum = 1;

    /**
     * Backing list shared with the adapter; pages are appended and only onRefresh clears it.
     */
    List<OfflineJobOrderEntity.ListBean> arrayList = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_job_order;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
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

    @Override
    protected void initViewsAndEvents() {
        setTitle("小饭桌活动订单");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // The title-bar back button does what onBackPressed does: it opens the home route, hides
        // the keyboard and finishes.
        leftBtn.setOnClickListener(view -> {
             ARouter.getInstance().build("/home/index").navigation();
             hideInputMethod();
             finish();
        });
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        if (refreshLayout != null) {
            // Posting runs the first request after the current setup pass has finished.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("",true);
                    getOrder();
                }
            },0);
        }
    }

    private void getOrder() {
        Map<String, Object> params = new HashMap<>();
        // pageSize goes as the string "20", while pageNum goes as an int.
        params.put("uuid", APIManager.getUUID());
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);
        CourseService.getOfflineJobOrders(bindToLife(), params, new NewAPIObserver<OfflineJobOrderEntity>() {
            @Override
            public void onSuccess(String code, String message, OfflineJobOrderEntity data) {
                // Both pull indicators are closed because isRefresh does not tell refresh from
                // load-more.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                     hideLoading();
                }
                // An empty page turns off load-more until a refresh resets it.
                if (data.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayList.addAll(data.getList());
                if (adapter == null) {
                    // The adapter reads arrayList directly, so later pages only need
                    // notifyDataSetChanged.
                    adapter = new EmptyCommonAdapter<OfflineJobOrderEntity.ListBean>(mContext, R.layout.item_offlinejog_order, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, OfflineJobOrderEntity.ListBean data, int position) {
                            Button btn = holder.getView(R.id.btn_evaluate);
                            ImageView imageView = holder.getView(R.id.iv_icon);
                            Glide.with(mContext).load(data.getImg()).into(imageView);
                            holder.setText(R.id.tv_time, data.getCreateTime());
                            holder.setText(R.id.tv_name, data.getGoodsName());
                            holder.setText(R.id.tv_num, "数量:" + data.getNum());
                            holder.setText(R.id.tv_price, "总价: ¥" + data.getTotalPrice());
                            // Status 3 shows the comment button and 4 shows that a comment exists.
                            // Other statuses hide the button.
                            btn.setVisibility(data.getStatus() == 3 || data.getStatus() == 4 ? View.VISIBLE : View.GONE);
                            // Button text matches the status shown; for any other status the
                            // button is hidden, so its text is left unchanged.
                            switch (data.getStatus()) {
                                case 3:
                                    btn.setText("评价");
                                    break;
                                case 4:
                                    btn.setText("已评价");
                                    break;
                                default:
                                    break;
                            }
                            btn.setOnClickListener(v -> {
                                // The dialog gets type 1 when the order has no comment yet (status
                                // 3) and type 2 when it already has one (status 4), along with the
                                // order's current comment.
                                int type=1;
                                if(data.getStatus()==4){
                                    type=2;
                                }
                                TeacherDialog.ShowOfflineEditDialog(OfflineJobOrderActivity.this, data.getComment(), new Dialog.DialogOfflineClickListener() {
                                    @Override
                                    public void confirm(String content) {
                                        KeyboardUtils.hideSoftInput(OfflineJobOrderActivity.this);
                                        // Empty input sends nothing; the keyboard is hidden on
                                        // confirm and on cancel alike.
                                        if (!TextUtils.isEmpty(content)) {
                                            comment(data.getId(), content, position);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                        KeyboardUtils.hideSoftInput(OfflineJobOrderActivity.this);
                                    }
                                }, type);
                            });
                            // Tapping the row, not the button, opens the order detail screen with
                            // the order id.
                            holder.itemView.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", data.getId());
                                readyGo(OfflineJobOrderDetailActivity.class, bundle);
                            });
                        }
                    };
                    rv_list.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String code, String message) {
                // After a failed gesture pageNum drops only while above 1: a load-more from 2 to 3
                // that fails goes back to 2, and a failed refresh stays on 1.
                if (isRefresh) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    // A failure on the initial load swaps the content for the error view with a
                    // retry action.
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    @Override
    public void showError(String errormsg) {
        super.showError(errormsg);
        // Retry requests the same pageNum again and leaves isRefresh as it is.
        toggleShowError(true, errormsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("",true);
                getOrder();
            }
        });
    }


    /**
     * Posts a comment for one order and, on success, marks the row at position as commented, so
     * the list does not have to be reloaded.
     */
    final void comment(int orderId, String content, final int position) {
        showLoading("",false);
        Map<String, Object> params = new HashMap<>();
        StringBuffer stringBuffer = new StringBuffer();
        // userFlag is 2 for the teacher client and 1 for the parent client; when neither matches,
        // the key is left out.
        if (IdentityManager.isTeacherClient()) {
            params.put("userFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            params.put("userFlag", 1);
        }


        params.put("userId", APIManager.getUserId());
        // The comment is tied to the order through resourceId, with a fixed type of 5.
        params.put("type", 5);
        params.put("resourceId", orderId);
        params.put("content", content);
        CourseService.commentOrder(bindToLifecycle(), params, new NewAPIObserver<Object>() {
            @Override
            public void onSuccess(String code, String message, Object data) {
                hideLoading();
                // Updating the row's status to 4 and its comment in place switches the button to
                // its commented text and makes the next dialog open in type 2 with this text; it
                // relies on position still indexing the same order in arrayList.
                arrayList.get(position).setStatus(4);
                arrayList.get(position).setComment(content);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String code, String message) {
                // A failed comment leaves the row unchanged and only shows a toast.
                hideLoading();
                ToastUtils.errorToast(mContext,message);
            }
        });

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request; onError lowers it again if the request fails.
        pageNum++;
        isRefresh = true;
        getOrder();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 and clearing the rows first means the refreshed page replaces the
        // list instead of being appended to it.
        pageNum = 1;
        isRefresh = true;
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Re-enables load-more in case an earlier empty page had turned it off.
        refreshlayout.resetNoMoreData();
        getOrder();

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the home route is opened and the activity finishes,
        // matching the title-bar back button.
        super.onBackPressed();
        ARouter.getInstance().build("/home/index").navigation();
        hideInputMethod();
        finish();
    }
}
