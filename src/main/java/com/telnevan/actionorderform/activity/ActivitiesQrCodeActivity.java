/*
 * Lists the QR codes of an order. getBundleExtras fills qrCodeVOList from the Bundle's
 * serializable "qr" entry, along with a name and title. initViewsAndEvents shows these and sets up
 * a RecyclerView. The adapter shows at most showCount codes until the more label is tapped, which
 * toggles isShowMore and refreshes the list. The label is hidden when there are showCount codes or
 * fewer.
 */
package com.telnevan.actionorderform.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.widget.ExpandView;
import com.telnevan.qrapi.been.OrderDetails;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActivitiesQrCodeActivity extends BaseActivity {
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.ev)
    ExpandView ev;
    @BindView(R2.id.rv_code)
    RecyclerView rvCode;
    @BindView(R2.id.tv_more)
    TextView tvMore;

    private String name;
    private String title;
    /**
     * Filled in getBundleExtras and handed to the adapter as its data list.
     */
    private List<OrderDetails.QrCodeVOList> qrCodeVOList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * false shows the first showCount codes; true shows all of them.
     */
    private boolean isShowMore = false;
    private int showCount = 3;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_qr_code;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("二维码");
        tvName.setText(name);
        tvTitle.setText(title);
        // Example: with 3 codes the label is hidden and all 3 show; with 5 codes the label is
        // shown and the first 3 appear.
        if (qrCodeVOList.size() <= showCount) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }
        initAdapter();
    }

    private void initAdapter() {
        rvCode.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<OrderDetails.QrCodeVOList>(mContext, R.layout.item_code, qrCodeVOList) {
            @Override
            protected void convert(ViewHolder holder, OrderDetails.QrCodeVOList item, int position) {
                holder.setText(R.id.tv_code, item.getCode());
            }

            @Override
            public int getItemCount() {
                // Only the count is trimmed, not the data: with 5 codes and isShowMore false this
                // returns 3, so only positions 0 to 2 are bound.
                if (mDatas.size() <= showCount) {
                    return mDatas.size();
                } else {
                    if (isShowMore)
                        return mDatas.size();
                    else return showCount;
                }
            }
        };
        rvCode.setAdapter(adapter);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected boolean needCommonToolbar() {
        return true;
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
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            name = extras.getString("name");
            title = extras.getString("title");
            // "qr" must hold a collection of QrCodeVOList. If it is absent, the null passed to
            // addAll throws NullPointerException. The cast is unchecked, so wrong element types
            // are not caught here.
            qrCodeVOList.addAll((Collection<? extends OrderDetails.QrCodeVOList>) extras.getSerializable("qr"));
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick(R2.id.tv_more)
    void moreOnClick() {
        if (isShowMore) {
            // The text is chosen from the old state: collapsing sets the expand label and
            // expanding sets the collapse label, so the label names the next action.
            tvMore.setText("展开");
        } else {
            tvMore.setText("收起");
        }
        isShowMore = !isShowMore;
        // A full refresh is needed because getItemCount changes while the data stays the same.
        adapter.notifyDataSetChanged();
    }
}
