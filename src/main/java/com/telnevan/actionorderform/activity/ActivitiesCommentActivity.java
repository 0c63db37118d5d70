/*
 * Shows the comments for one activity passed in through the "detail" extra, with header stats from
 * that detail and four filter tabs above a paged, refreshable list. Each tab click sets
 * currentCommentType and calls setStatue, which restyles the tabs, resets paging and the list, and
 * fetches page 1. Pull-to-refresh refetches page 1 and load-more fetches the next page, all
 * through getComments. The isRefresh and isLoadmore flags, set before each request, tell the
 * shared callback whether to end the refresh or load-more animation or hide the full loading view,
 * and whether to replace or append to commentList. The adapter is built on the first successful
 * response and holds commentList by reference, so later responses change that list in place and
 * notify.
 */
package com.telnevan.actionorderform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.RatingBar;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesCommentActivity extends BaseActivity implements OnRefreshLoadmoreListener{

    @BindView(R2.id.tv_screen_all)
    TextView tvScreenAll;
    @BindView(R2.id.tv_screen_good)
    TextView tvScreenGood;
    @BindView(R2.id.tv_screen_lose)
    TextView tvScreenLose;
    @BindView(R2.id.tv_screen_image)
    TextView tvScreenImage;
    @BindView(R2.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R2.id.tv_score)
    TextView tvScore;
    @BindView(R2.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set only from the "detail" extra in getBundleExtras; without it this stays null, initUi
     * leaves the header untouched and getComments returns before any request.
     */
    private ActivityDetail detail;

    private EmptyCommonAdapter adapter;

    /**
     * 1-based page index sent as pageNum; raised before a load-more request, lowered again if that
     * request fails, and reset to 1 by refresh and filter changes.
     */
    private int pageNum = 1;
    /**
     * Together with isLoadmore this records what started the request in flight, and both false
     * means an initial, filter or retry load that uses the full loading view; both must be set
     * before getComments because the callback reads them when it runs.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    /**
     * Backing list handed to the adapter by reference; it is cleared and appended to in place,
     * never replaced, so the adapter keeps seeing the same data.
     */
    private List<Comments.Comment> commentList = new ArrayList<>();

    /**
     * Filter sent as commentType: empty for all, and "1", "2" and "3" set by the good, lose and
     * image tabs.
     */
    private String currentCommentType="";

    /**
     * Each tab handler sets the filter first and then calls setStatue with the tab's index 0 to 3,
     * because setStatue starts the request that reads the filter.
     */
    @OnClick(R2.id.tv_screen_all)
    void clickAll(){
        currentCommentType="";
        setStatue(0);
    }

    @OnClick(R2.id.tv_screen_good)
    void clickGood(){
        currentCommentType="1";
        setStatue(1);
    }

    @OnClick(R2.id.tv_screen_lose)
    void clickLose(){
        currentCommentType="2";
        setStatue(2);
    }
     @OnClick(R2.id.tv_screen_image)
    void clickImage(){
         currentCommentType="3";
         setStatue(3);
    }



    @Override
    protected void getBundleExtras(Bundle extras) {
        if(null!=extras){
            // A missing key leaves detail null; a value of another type would throw
            // ClassCastException on this cast.
            detail = (ActivityDetail) extras.getSerializable("detail");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_comment;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("全部评价");

        initUi();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        refreshLayout.setOnRefreshLoadmoreListener(this);

        // Tab 0 with the empty filter is the starting state, so this one call both styles the tabs
        // and makes the first load.
        setStatue(0);
    }

    private void initUi() {
        if(null!=detail){
            tvSatisfaction.setText(detail.getSatisfaction());
            // commentStar arrives as text and must parse as a float or Float.parseFloat throws; a
            // value such as "4.5" sets the bar to 4.5 and shows "4.5".
            float commentStar = Float.parseFloat(detail.getCommentStar());
            ratingBar.setStar(commentStar);
            tvScore.setText(""+commentStar);
        }
    }

    /**
     * Highlights the tab at pos with the select background and white text and dims the other
     * three, then restarts loading; an index outside 0 to 3 changes no styles but still reloads.
     */
    private void setStatue(int pos){
        switch (pos){
            case 0:
                tvScreenAll.setBackgroundResource(R.drawable.shape_comment_select);
                tvScreenGood.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenLose.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenImage.setBackgroundResource(R.drawable.shape_comment_normal);

                tvScreenAll.setTextColor(0xFFFFFFFF);
                tvScreenGood.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenLose.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenImage.setTextColor(Color.parseColor("#6E6D7A"));
                break;
            case 1:
                tvScreenAll.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenGood.setBackgroundResource(R.drawable.shape_comment_select);
                tvScreenLose.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenImage.setBackgroundResource(R.drawable.shape_comment_normal);

                tvScreenAll.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenGood.setTextColor(0xFFFFFFFF);
                tvScreenLose.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenImage.setTextColor(Color.parseColor("#6E6D7A"));
                break;
            case 2:
                tvScreenAll.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenGood.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenLose.setBackgroundResource(R.drawable.shape_comment_select);
                tvScreenImage.setBackgroundResource(R.drawable.shape_comment_normal);

                tvScreenAll.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenGood.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenLose.setTextColor(0xFFFFFFFF);
                tvScreenImage.setTextColor(Color.parseColor("#6E6D7A"));
                break;
            case 3:
                tvScreenAll.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenGood.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenLose.setBackgroundResource(R.drawable.shape_comment_normal);
                tvScreenImage.setBackgroundResource(R.drawable.shape_comment_select);

                tvScreenAll.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenGood.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenLose.setTextColor(Color.parseColor("#6E6D7A"));
                tvScreenImage.setTextColor(0xFFFFFFFF);
                break;
            default:
                break;
        }

        // Clearing both flags sends the callback down the full-loading path; the list is emptied
        // and paging and the no-more-data state are reset so the new filter starts at page 1,
        // though the adapter is not notified of the clear until the response arrives.
        isRefresh =false;
        isLoadmore=false;
        commentList.clear();
        pageNum=1;
        refreshLayout.resetNoMoreData();
        showLoading("",false);
        getComments();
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Names refreshLayout as the view the base class shows its loading and error states
        // against.
        return refreshLayout;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // isRefresh is cleared so the new page is appended rather than replacing the list; pageNum
        // rises before the call, say 2 to 3, and the error path lowers it back.
        isLoadmore = true;
        isRefresh= false;
        pageNum=pageNum+1;
        getComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more after an earlier empty page; the old items stay on screen until the
        // success callback clears commentList, because isRefresh is now true.
        refreshLayout.resetNoMoreData();
        isRefresh= true;
        pageNum = 1;
        getComments();
    }

    private void getComments(){
        // Without the detail there is no activity whose comments could be asked for.
        if (detail == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId",detail.getId());
        //用户标识（1-家长、2-教师）
        if(IdentityManager.isTeacherClient()){
            map.put("userFlag",2);
        }else if(IdentityManager.isParentClient()){
            map.put("userFlag",1);
        }
        // Fixed request fields: type 2 and a page size of 20 sent as a string, while pageNum goes
        // as an int.
        map.put("type",2);
        map.put("pageNum",pageNum);
        map.put("pageSize","20");
        map.put("commentType", currentCommentType);

        // bindToLifecycle ties the request to this activity's lifecycle.
        ActivityPresenter.getComments(bindToLifecycle(), map, new NewAPIObserver<Comments>() {

            @Override
            public void onSuccess(String code, String msg, Comments comments) {
                // A refresh or load-more ends both animations, since only one of them was running;
                // other loads close the full loading view instead.
                if(isRefresh||isLoadmore){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }else{
                    hideLoading();
                }

                // An empty page marks the end of the data and stops load-more; a short page such
                // as 7 items does not, so one more load-more runs and returns empty before it
                // stops.
                if(comments.getList().size()==0){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Refresh replaces the list with the new page 1; load-more and initial loads
                // append, the latter to a list setStatue has already emptied.
                if(isRefresh){
                    commentList.clear();
                }
                commentList.addAll(comments.getList());
                if(null==adapter){
                    // Created once, on the first success; because it holds commentList, later
                    // pages need only notifyDataSetChanged.
                    adapter = new EmptyCommonAdapter<Comments.Comment>(mContext, R.layout.item_evaluate_new, commentList) {
                        @Override
                        protected void convert(ViewHolder holder, Comments.Comment comment, int position) {
                            // An isAnonymous of "1" hides the commenter, passing an empty icon URL
                            // and the fixed anonymous name instead of the user's.
                            GlideUtils.loadPersonInfo(getApplicationContext(), comment.getIsAnonymous().equals("1")?"": comment.getIcon(), (ImageView) holder.getView(R.id.iv_icon));
                            holder.setText(R.id.tv_name, comment.getIsAnonymous().equals("1")?"匿名用户":comment.getUserName());
                            holder.setText(R.id.tv_time,comment.getCreateTime());

                            NineGridView nineGridView = holder.getView(R.id.nineGridView);
                            LinearLayout ll_reply = holder.getView(R.id.ll_reply);

                            // Each comment's commentStar must also parse as a float; the bar is
                            // made non-clickable so it only displays the rating.
                            float rating = Float.parseFloat(comment.getCommentStar());
                            RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingbar);
                            ratingBar.setClickable(false);
                            ratingBar.setStar(rating);

                            // Visibility is set in both branches because rows are recycled and
                            // would otherwise keep the previous comment's reply.
                            if (TextUtils.isEmpty(comment.getReplyContent())) {
                                ll_reply.setVisibility(View.GONE);
                            } else {
                                ll_reply.setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_reply,comment.getReplyContent());
                            }
                            ReadMoreTextView rtv = holder.getView(R.id.rtv);
                            if (!TextUtils.isEmpty(comment.getContent())){
                                rtv.setTrimCollapsedText("...展开");
                                rtv.setTrimExpandedText("收起");
                                rtv.setText(comment.getContent());
                            } else {
                                // recycled rows must not keep the previous comment's text
                                rtv.setText("");
                            }
                            if (!TextUtils.isEmpty(comment.getCommentImgUrls())) {
                                nineGridView.setVisibility(View.VISIBLE);
                                // commentImgUrls is comma-separated: "a.jpg,b.jpg" gives two
                                // ImageInfo entries, each using one URL for both thumbnail and
                                // large image.
                                String[] imgs = comment.getCommentImgUrls().split(",");
                                List<String> single_photos = Arrays.asList(imgs);

                                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                                for (int i = 0; i < single_photos.size(); i++) {
                                    ImageInfo info = new ImageInfo();
                                    info.setThumbnailUrl(single_photos.get(i));
                                    info.setBigImageUrl(single_photos.get(i));
                                    imageInfo.add(info);
                                }

                                // A fresh click adapter on every bind replaces whatever images the
                                // recycled row showed before.
                                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext,imageInfo);
                                nineGridView.setAdapter(nineGridViewClickAdapter);

                            } else {
                                nineGridView.setVisibility(View.GONE);
                            }

                        }
                    };
                    recyclerView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String code, String desc) {
                if(isRefresh||isLoadmore){
                    // Only a failed load-more undoes its page increment, e.g. 3 back to 2, so the
                    // next load-more asks for page 3 again; a refresh had already set page 1.
                    if(isLoadmore&&!isRefresh){
                        pageNum=pageNum-1;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext,desc);
                }else{
                    // For initial, filter or retry loads the failure swaps the loading view for
                    // the error view, whose retry action is set in showError.
                    hideLoading();
                    showError(desc);
                }
            }
        });
    }

    @Override
    public void showError(String desc) {
        super.showError(desc);
        // The retry clears both flags so its request takes the full-loading path, and leaves
        // pageNum and currentCommentType as they were.
        toggleShowError(true, desc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh=false;
                isLoadmore=false;
                showLoading("",true);
                getComments();
            }
        });
    }
}
