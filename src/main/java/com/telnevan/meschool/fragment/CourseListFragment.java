/*
 * Shows one course's videos and a paged list of its replies, and lets the user post a new reply.
 * getInstance stores the course in the fragment arguments and keeps the play listener in a static
 * field. onFirstUserVisible reads the course, fills the video list and loads the first reply page.
 * onLoadmore then appends later pages through getReply. sendReply posts the text and, on success,
 * puts a local entry at the top of the list. replyList, pageNum, isRefresh and allReplyNum are
 * shared between these calls and the reply adapter.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.CourseReplyEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.SerializeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.reply_recyclerView)
    RecyclerView replyRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_reply)
    RelativeLayout rlReply;
    @BindView(R.id.tv_video_num)
    TextView tvVideoNum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_reply_num)
    TextView tvReplyNum;
    /**
     * Null until onFirstUserVisible reads it from the arguments, so initVideoList, getReply and
     * sendReply all depend on that method having run first.
     */
    private CourseDetailEntity courseDetailEntity;
    /**
     * 1-based reply page that getReply asks for. onLoadmore raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int pageNum = 1;
    private EmptyCommonAdapter adapter;
    /**
     * Set to true by onLoadmore and back to false only by the error retry. It decides whether
     * getReply ends the load-more footer or hides the full loading view and shows errors.
     */
    private boolean isRefresh = false;
    /**
     * Backs the reply adapter. getReply appends each fetched page and sendReply inserts at index
     * 0, so the same list object must stay in place.
     */
    private List<CourseReplyEntity.ListBean> replyList = new ArrayList<>();
    /**
     * Starts from the server total and is bumped locally after a successful post, so the header
     * count updates without another fetch.
     */
    private int allReplyNum;
    /**
     * Static, so every instance shares it and the last getInstance call sets it for all of them.
     */
    static CutVideoListener cutListener;

    public interface CutVideoListener {
        void videoPlay(String url, int position, int videoId, String videoName);
    }

    public static CourseListFragment getInstance(String names, CourseDetailEntity courseDetailEntity, CutVideoListener cut) {
        cutListener = cut;
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseDetailEntity", courseDetailEntity);
        fragment.setArguments(bundle);
        fragment.setName(names);
        return fragment;
    }


    /**
     * Content is trimmed first, so text made only of whitespace counts as empty and shows a toast
     * instead of posting.
     */
    @OnClick(R.id.tv_send)
    void clickReply() {
        String content = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            hideInputMethod();
            showLoading("", false);
            sendReply(content);
        } else {
            ToastUtils.showToast(mContext, "你还没有输入内容呢~");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // Must come before initVideoList and getReply, which both read this field.
        courseDetailEntity = getArguments().getParcelable("courseDetailEntity");
        initVideoList();
        if (NetUtils.isNetworkConnected(mContext)) {
            if (recyclerView != null) {
                // A zero delay still moves the loading view and request to a later pass of the
                // main thread's queue, after the current visibility callback has finished.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getReply();
                    }
                }, 0);
            }
        } else {
            // The retry click only refetches once the network is back. While it is still offline
            // the click does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getReply();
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
        return recyclerView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mycourse_list;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Retry resets isRefresh so the response hides the full loading view again. pageNum is
        // left as is, so the same page is requested.
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                showLoading("", true);
                getReply();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void initVideoList() {
        // The same list object is captured by the adapter and the click handler, so the flag
        // changes below are seen by the next bind.
        final List<CourseDetailEntity.CoursewareListBean> videoList = courseDetailEntity.getCoursewareList();
        tvVideoNum.setText("共" + videoList.size() + "视频" + "　播放：" + courseDetailEntity.getPlayNum());
        recyclerView.setAdapter(new CommonAdapter<CourseDetailEntity.CoursewareListBean>(mContext, R.layout.course_item_videos, videoList) {

            @Override
            protected void convert(ViewHolder holder, final CourseDetailEntity.CoursewareListBean courseVideoEntity, final int position) {

                TextView tvTitle = holder.getView(R.id.tv_title);
                // Rows are numbered from 1: position 0 shows "1、" followed by the name.
                tvTitle.setText((position + 1) + "、" + courseVideoEntity.getName());

                ImageView ivPlay = holder.getView(R.id.iv_play);
                // The flagged entry is drawn as the currently playing one, with the highlight
                // colour and the playing icon.
                if (courseVideoEntity.isFlag()) {
                    tvTitle.setTextColor(getResources().getColor(R.color.statusBar));
                    ivPlay.setImageResource(R.mipmap.course_playing_icon);
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.text_all_color));
                    ivPlay.setImageResource(R.mipmap.course_play_icon);
                }

                holder.setOnClickListener(R.id.relativeLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mark only the tapped video as the playing one
                        for (int i = 0; i < videoList.size(); i++) {
                            if (i == position) {
                                videoList.get(i).setFlag(true);
                            } else {
                                videoList.get(i).setFlag(false);
                            }
                        }
                        // Rebinding every row clears the highlight on the previously playing video
                        // before the listener starts the new one.
                        notifyDataSetChanged();
                        cutListener.videoPlay(courseVideoEntity.getVideoUrl(), position, courseVideoEntity.getId(), courseVideoEntity.getName());
                    }
                });

            }
        });
    }

    private void getReply() {
        FindService.getCourseReply(bindToLife(), pageNum, courseDetailEntity.getId(), new NewAPIObserver<CourseReplyEntity>() {
            @Override
            public void onSuccess(String code, String msg, CourseReplyEntity result) {
                // A load-more ends only the footer spinner, while the first load or a retry hides
                // the full-screen loading view.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the end: if page 3 returns 0 items, the footer stops
                // offering more, and the empty addAll below changes nothing.
                if (result.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                replyList.addAll(result.getList());
                tvReplyNum.setText("评论（" + result.getTotal() + ")");
                // The server total replaces any local increments made by sendReply.
                allReplyNum = result.getTotal();

                // The adapter is created on the first successful response, so the reply list has
                // no adapter until then. Later pages only notify, since the adapter already holds
                // replyList.
                if (adapter == null) {
                    adapter = new EmptyCommonAdapter<CourseReplyEntity.ListBean>(mContext, R.layout.course_item_video_reply, replyList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, CourseReplyEntity.ListBean listBean, int i) {
                            RoundImageView icon = viewHolder.getView(R.id.icon);
                            GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), listBean.getImg(), icon);
                            viewHolder.setText(R.id.tv_name, listBean.getUserName());
                            viewHolder.setText(R.id.tv_content, listBean.getDiscussContent());
                            viewHolder.setText(R.id.tv_time, TimeUtils.getTime(listBean.getCreateTime()));
                        }
                    };
                    replyRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(String code, String msg) {
                if (isRefresh) {
                    // Undoes onLoadmore's increment: going from 2 to 3 and failing returns to 2,
                    // so the next load-more asks for page 3 again.
                    pageNum--;
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }

    private void sendReply(final String content) {
        FindService.postCourseReply(bindToLife(), courseDetailEntity.getId(), content, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult result) {
                hideLoading();
                etContent.setText("");
                CourseReplyEntity.ListBean listBean = new CourseReplyEntity.ListBean();
                // Seconds since the epoch as a string, the same field the reply rows format with
                // TimeUtils.getTime.
                listBean.setCreateTime(System.currentTimeMillis() / 1000 + "");
                listBean.setDiscussContent(content);
                // Name and avatar come from the stored login info. Without it the new row has
                // neither.
                LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                if (infoEntity != null) {
                    listBean.setUserName(infoEntity.getUserName());
                    listBean.setImg(infoEntity.getIcon());
                }
                // The new reply goes to the top, so it shows first without refetching the page.
                replyList.add(0, listBean);
                allReplyNum++;
                tvReplyNum.setText("评论（" + allReplyNum + ")");
                // Null when no reply page has loaded yet; the entry stays in replyList and appears
                // once getReply creates the adapter.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * Shows or removes the reply panel. GONE frees its layout space, unlike INVISIBLE.
     */
    public void showReply(boolean flag) {
        if (flag) {
            rlReply.setVisibility(View.VISIBLE);
        } else {
            rlReply.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh does nothing here; only load-more fetches replies.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request, and getReply's onError lowers it again on
        // failure.
        pageNum++;
        isRefresh = true;
        getReply();
    }

}
