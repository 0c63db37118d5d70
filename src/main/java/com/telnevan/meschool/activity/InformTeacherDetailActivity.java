package com.telnevan.meschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.InformDetailAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.InformDetailEntity;
import com.telnevan.qrapi.been.InformReplyEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情
 */
@Route(path = "/inform/teacherDetail")
public class InformTeacherDetailActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.rl_unread)
    RelativeLayout rlUnRead;
    @BindView(R.id.rl_read)
    RelativeLayout rlRead;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private InformDetailAdapter adapter;
    @BindView(R.id.tv_content)
    TextView foldTextView;

    private InformDetailEntity.InformDetailsInfoBean detailsInfo;

    private String type;
    private String informId;
    private int pageNum = 1;
    private List<InformReplyEntity.ListBean> arrayList = new ArrayList<>();
    private int clickType = 1;

    //点击未读
    @OnClick(R.id.rl_unread)
    void clickUnRead() {
        setState(1);

    }

    // 点击已读
    @OnClick(R.id.rl_read)
    void clickRead() {
        setState(2);
    }


    //点击类型
    @OnClick(R.id.rl_type)
    void clickType() {
        setState(3);
        if (!"2".equals(type)) {
            pageNum = 1;
            arrayList.clear();
            getInformReply(pageNum);
        }

    }

    //点击提醒
    @OnClick(R.id.ll_remind)
    void clickRemind() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            type = extras.getString("type");
            informId = extras.getString("informId");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inform_detail;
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("通知详情");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        if (!TextUtils.isEmpty(type)) {
            if ("6".equals(type)) {
                rlType.setVisibility(View.GONE);
            } else {
                rlType.setVisibility(View.VISIBLE);
                if ("2".equals(type)) {
                    tvType.setText("报名");
                } else if ("3".equals(type)) {
                    tvType.setText("回复");
                }
            }
        }

        adapter = new InformDetailAdapter(mContext);
        listView.setAdapter(adapter);
        setState(1);
        if (NetUtils.isNetworkConnected(mContext)) {
            if (linearLayout != null) {
                linearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getInformDetail();
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getInformDetail();
                    }

                }
            });
        }

    }


    private void setState(int state) {
        clickType=1;
        if (state == 1) {//未读
            scrollView.setVisibility(View.VISIBLE);
            rlUnRead.setBackgroundColor(Color.WHITE);
            refreshLayout.setVisibility(View.GONE);
            rlRead.setBackgroundColor(getResources().getColor(R.color.bg_all_color));
            rlType.setBackgroundColor(getResources().getColor(R.color.bg_all_color));
            if (detailsInfo != null) {
                tvNum.setText(detailsInfo.getNotReadNumber() + "人");
                tvName.setText(detailsInfo.getNotReadRelationInfos());
            }
        } else if (state == 2) {//已读
            scrollView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            rlUnRead.setBackgroundColor(getResources().getColor(R.color.bg_all_color));
            rlRead.setBackgroundColor(Color.WHITE);
            rlType.setBackgroundColor(getResources().getColor(R.color.bg_all_color));
            if (detailsInfo != null) {
                tvNum.setText(detailsInfo.getIsReadNumber() + "人");
                tvName.setText(detailsInfo.getIsReadRelationInfos());
            }
        } else {
            if ("3".equals(type)) {//回复的刷新列表
                listView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                if (detailsInfo != null) {
                    tvNum.setText(detailsInfo.getIsDealNumber() + "人");
                    tvName.setText(detailsInfo.getIsDealRelationInfos());
                }
            }
            refreshLayout.setVisibility(View.VISIBLE);
            rlUnRead.setBackgroundColor(getResources().getColor(R.color.bg_all_color));
            rlRead.setBackgroundColor(getResources().getColor(R.color.bg_all_color));
            rlType.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum++;
        getInformReply(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        arrayList.clear();
        getInformReply(pageNum);
    }


    /**
     * 获取通知详情
     */
    private void getInformDetail() {
        ParameterMap map = ParameterMap.get()
                .put("cuid", APIManager.getUserId())
                .put("informId", informId);
        FindService.getInformDetail(bindToLife(), map.build(), new NewAPIObserver<InformDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, InformDetailEntity informDetailEntity) {
                hideLoading();
                detailsInfo = informDetailEntity.getInformDetailsInfo();
                if (detailsInfo != null) {
                    foldTextView.setText(detailsInfo.getContent());
                    tvNum.setText(detailsInfo.getNotReadNumber() + "人");
                    tvName.setText(detailsInfo.getNotReadRelationInfos());
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }

    /**
     * 获取通知回复
     */
    private void getInformReply(int pageNum) {
        FindService.getInformReply(bindToLife(), pageNum, informId, new NewAPIObserver<InformReplyEntity>() {
            @Override
            public void onSuccess(String code, String message, InformReplyEntity informReplyEntity) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                tvNum.setText(informReplyEntity.getTotal() + "人");
                List<InformReplyEntity.ListBean> list = informReplyEntity.getList();
                if (list != null) {
                    if (list.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    arrayList.addAll(list);
                    adapter.addRest(arrayList);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (pageNum > 1) {
                    InformTeacherDetailActivity.this.pageNum--;
                }
                ToastUtils.errorToast(mContext, message);
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void showError(String errorInfo) {
        super.showError(errorInfo);
        toggleShowError(true, errorInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getInformDetail();
            }
        });
    }
}
