/*
 * Shows a paged, pull-to-refresh list of exams for one exam mode, taken from the fragment's
 * "position" argument. getExam sends page and examMode to FindService. On success, page 1 replaces
 * arrayList and later pages are appended; the adapter is built on the first success and only
 * notified after that. Each row shows the exam type, a status text that depends on examMode,
 * marking progress and a colour chosen by readType, and it opens the marking screen only for some
 * readOverStatus values. isRefresh decides whether the callbacks end the refresh animations or
 * work the full loading and error views.
 */
package com.telnevan.meschool.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.phonReadActivity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ExamEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.widget.NotShowLastIndexItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhoneExamFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * Created on the first successful load and bound to arrayList, which later loads change in
     * place.
     */
    private CommonAdapter adapter;
    /**
     * Read from the "position" argument; 0 makes rows show marking status, and any other value
     * shows school progress.
     */
    private int examMode;
    /**
     * Page requested next, starting at 1. Load-more raises it, refresh resets it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private List<ExamEntity.ListBean> arrayList = new ArrayList<>();
    /**
     * True for pull-to-refresh and load-more, false for the first load and error retries.
     */
    private boolean isRefresh = false;

    public static PhoneExamFragment getInstance(int position, String sortName) {
        PhoneExamFragment sf = new PhoneExamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        sf.setArguments(bundle);
        sf.setName(sortName);
        return sf;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_phone_exam;
    }

    @Override
    protected void onFirstUserVisible() {
        examMode = getArguments().getInt("position");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (null != refreshLayout) {
                // Posting with no delay runs the first load from the view's message queue after
                // the current callback returns.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getExam(examMode);
                    }
                }, 0);
            }
        } else {
            // When offline, a tap on the network error view retries only if a connection exists by
            // then.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getExam(examMode);
                    }
                }
            });
        }
    }


    private void getExam(int examMode ) {
        FindService.getExam(bindToLife(),page,examMode,new NewAPIObserver<ExamEntity>() {
            @Override
            public void onSuccess(String code, String msg, ExamEntity examEntity) {
                if (isRefresh) {

                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                List<ExamEntity.ListBean> re = examEntity.getList();
                if (re.size() == 0) {
                    // An empty page stops further load-more until onRefresh calls resetNoMoreData.
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Page 1 replaces the rows, so a refresh never duplicates them; later pages
                // append.
                if (page == 1) {
                    arrayList.clear();
                }
                arrayList.addAll(re);
                // The empty view follows the whole list, so an empty later page keeps it hidden.
                nullData.setVisibility(arrayList.size() ==0?View.VISIBLE:View.GONE);
                // The adapter holds arrayList itself, so after the first build a change
                // notification is enough.
                if (adapter == null) {
                    adapter = new CommonAdapter<ExamEntity.ListBean>(mContext, R.layout.item_exam, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder ,ExamEntity.ListBean listBean, int position) {
                            TextView tv_status = holder.getView(R.id.tv_status);
                            TextView tv_enter = holder.getView(R.id.tv_enter);
                            // getExamName gives an empty string for an unknown type code.
                            holder.setText(R.id.tv_name,getExamName(listBean.getExamType()));
                            holder.setText(R.id.tv_status,getExamStatus(listBean));
                            holder.setText(R.id.tv_title,listBean.getExamName());
                            // Shows finished over total, for example 12 of 40 gives "批卷进度:12/40".
                            holder.setText(R.id.tv_finish_status,"批卷进度:"+listBean.getFinish()+"/"+listBean.getSum());
                            holder.setText(R.id.tv_time,listBean.getCreateTime());
                            //readOverStatus 批阅状态 0:待分配，1:待批阅，2：批阅中，3暂停，4完成
                            if(listBean.getReadOverStatus() ==2 ||listBean.getReadOverStatus() ==4 ){
                                //完成批阅或者正在进行的时候
                                tv_enter.setBackground(getResources().getDrawable(R.drawable.shape_exam_red_oval));
                            }else{
                                tv_enter.setBackground(getResources().getDrawable(R.drawable.shape_exam_gray_oval));
                            }
                            // Rows whose readOverStatus is 0, 1 or 3 ignore taps; any other value,
                            // such as 2 or 4, opens phonReadActivity with the exam id.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!(listBean.getReadOverStatus() ==0||listBean.getReadOverStatus() ==1||listBean.getReadOverStatus() ==3)){
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id",listBean.getId());
                                        readyGo(phonReadActivity.class,bundle);
                                    }
                                }
                            });

                            //readType 决定状态颜色: 2 黄色，3 红色，其余蓝色
                            if(listBean.getReadType() ==2){
                                  tv_status.setBackground(getResources().getDrawable(R.drawable.shape_exam_yellow));
                                  tv_status.setTextColor(Color.parseColor("#FFBA55"));
                            }else if(listBean.getReadType() ==3){
                                tv_status.setBackground(getResources().getDrawable(R.drawable.shape_exam_red));
                                tv_status.setTextColor(Color.parseColor("#F05777"));
                            }else{
                                tv_status.setBackground(getResources().getDrawable(R.drawable.shape_exam_blue));
                                tv_status.setTextColor(Color.parseColor("#5E9DE5"));
                            }
                        }
                    };
                    // Attached to the list only once, on the first success.
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // During refresh or load-more, an error keeps the loaded items, steps a failed
                // load-more page back and ends the animations.
                if (isRefresh) {
                    // For example, a failed request for page 3 leaves page at 2, so the next
                    // load-more asks for page 3 again.
                    if (page > 1) {
                        page = page - 1;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    // A failed first load or retry replaces the content with the error view and
                    // its retry action.
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }


    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.addItemDecoration(new NotShowLastIndexItemDecoration(mContext, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onEventComming(EventCenter mEventCenter) {

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Any page above 1 is appended to arrayList on success.
        page = page + 1;
        isRefresh = true;
        getExam(examMode);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Refresh starts again from page 1, so the response replaces the rows.
        page = 1;
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        getExam(examMode);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry runs as a first load, so its callbacks use hideLoading and showError.
                isRefresh = false;
                showLoading("", true);
                getExam(examMode);
            }
        });
    }


    /**
     * 获取考试状态文字：examMode 为 0 时显示批阅状态，否则显示学校进度
     *
     * @param listBean
     * @return
     */
    private String getExamStatus(ExamEntity.ListBean listBean) {
        // In mode 0 an unknown status stays empty. In any other mode, 3 completed of 10 schools
        // gives "学校进度 3/10".
        String status = "";
        if (examMode == 0) {
            switch (listBean.getReadOverStatus()) {

                case 0:
                    status = "待分配";
                    break;
                case 1:
                    status = "待批阅";
                    break;
                case 2:
                    status = "批阅中";
                    break;
                case 3:
                    status = "已暂停";
                    break;
                case 4:
                    status = "已完成";
                    break;
            }
        } else {
            status = "学校进度 " + listBean.getCompleteSchoolCount() + "/" + listBean.getTotalSchoolCount();
        }
        return status;
    }

    /**
     * 获取考试名称
     *
     * @param examType
     * @return
     */
    private String getExamName(int examType) {
        // Codes 1 to 7 have names; any other code leaves the title empty.
        String title = "";
        switch (examType) {
            case 1:
                title = "入学考试";
                break;
            case 2:
                title = "周测";
                break;
            case 3:
                title = "单元测试";
                break;
            case 4:
                title = "月考";
                break;
            case 5:
                title = "期中考试";
                break;
            case 6:
                title = "期末考试";
                break;
            case 7:
                title = "模拟考试";
                break;
        }
        return title;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

}
