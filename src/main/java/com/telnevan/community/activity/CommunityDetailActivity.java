/*
 * Shows one class-circle post with its images, likes and replies, and lets the user like or unlike
 * it, reply to it, delete it or delete a reply. postId and classId arrive as extras in
 * getBundleExtras. initViewsAndEvents then builds the reply adapter, wires the listeners and calls
 * getDetail, or shows a network-error view with a retry. getDetail stores the response in entity
 * and redraws the header, image grid, like strip and reply list from it. Each write request
 * reports success to other screens through EventBus and then refetches with getDetail, except a
 * deleted post, which closes the screen; the isReply flag carries state from toReply into the next
 * getDetail callback.
 */
package com.telnevan.community.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.DoubleClickUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RoundImageView;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.telnevan.community.R;
import com.telnevan.community.R2;
import com.telnevan.community.adapter.CommunityDetailListAdapter;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.community.service.CommunityService;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.community.widget.like.LikesView;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CommunityAddReplyEntity;
import com.telnevan.qrapi.been.CommunityDeleteEntity;
import com.telnevan.qrapi.been.CommunityListEntity;
import com.telnevan.qrapi.been.CommunityZanEntity;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnEditorActionListener for the reply field's send key and OnRefreshLoadmoreListener
 * for refreshLayout; setClick registers both.
 */
public class CommunityDetailActivity extends BaseActivity implements TextView.OnEditorActionListener, OnRefreshLoadmoreListener {

    /**
     * The title-bar icon doubles as the like toggle; initUserInfo swaps its image between the
     * liked and unliked mipmaps.
     */
    @BindView(R2.id.title_right_iv2)
    ImageView ivZan;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.icon)
    RoundImageView icon;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_reply_num)
    TextView tvReplyNum;
    @BindView(R2.id.list_view)
    WrapHeightListView listView;
    @BindView(R2.id.nineGrid)
    NineGridView nineGrid;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page counter for refreshLayout; it starts at 1, onRefresh resets it to 1 and onLoadmore
     * increments it.
     */
    private int page = 1;
    private CommunityDetailListAdapter listAdapter;

    /**
     * postId comes from the "community_id" extra and is sent as classCircleId. classId is passed
     * to the adapter, the like strip and the user-info route.
     */
    private String postId, classId;
    /**
     * Read in getDetail's success callback to decide whether to broadcast the newest reply.
     */
    private boolean isReply = false;
    @BindView(R2.id.edi_reply)
    EditText editText;
    @BindView(R2.id.ll_reply)
    LinearLayout llBgReply;
    @BindView(R2.id.ll_bg)
    LinearLayout llBg;
    @BindView(R2.id.view_tab_line)
    View line;

    /**
     * Built lazily by initpop and then reused; tvDelete belongs to its content view.
     */
    private PopupWindow popupWindow;
    private TextView tvDelete;
    /**
     * Latest detail from getDetail. It stays null until the first successful fetch, which is why
     * ivZan and clickIcon check it.
     */
    private CommunityListEntity entity;
    @BindView(R2.id.tv_zan)
    LikesView tvZan;
    /**
     * Unlike popupWindow, this one is rebuilt on every showPopupWindow call.
     */
    private PopupWindow mPopupWindow;
    @BindView(R2.id.tv_delete_view)
    TextView tvDeleteView;
    @BindView(R2.id.ll_bg1)
    LinearLayout bgLinearLayout;


    @OnClick(R2.id.title_right_iv2)
    void ivZan(){
        // Rapid repeat taps and taps before the detail has loaded are ignored. The current
        // entity.isLiked() picks the request: a liked post gets cancleZan, otherwise zan. isReply
        // is cleared so the refetch that follows does not post a reply event.
        if(!DoubleClickUtils.isFastClick() && entity != null){
            isReply = false;
            showLoading("",false);
            if(entity.isLiked()){
                cancleZan(APIManager.getUserId(),entity.getId());
            }else {
                zan(APIManager.getUserId(),entity.getId());
            }
        }
    }

    @OnClick(R2.id.tv_describe)
    void clickShowReply(){
        // Shows the reply bar and forces focus onto the field before opening the keyboard, so
        // typed text lands in editText.
        llBgReply.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showInputMethod();
    }

    @OnClick(R2.id.tv_send)
    void clickReply(){
        String content = editText.getText().toString();
        // An empty field only shows a toast. Otherwise the bar and keyboard are hidden and the
        // request is sent; the text stays in the field until toReply succeeds and clears it.
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(mContext,"你还没有输入内容~");
        }else {
            llBgReply.setVisibility(View.GONE);
            hideInputMethod();
            showLoading("",false);
            toReply(content);
        }
    }

    @OnClick(R2.id.tv_delete_view)
    void deleteDetail(){
        // The post is deleted only from the dialog's confirm branch; cancel changes nothing.
        Dialog.showSelectDialog(mContext, "确定删除吗？", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                showLoading("", false);
                deleteCommunity();
            }
            @Override
            public void cancel() {
            }
        });
    }

    @OnClick(R2.id.icon)
    void clickIcon(){
        // Opens the publisher's profile through route "/im/userinfo" with the post's uuid and
        // classId; does nothing before the detail has loaded.
        if (entity == null) {
            return;
        }
        ARouter.getInstance()
                .build("/im/userinfo")
                .withString("uuid",entity.getUuid())
                .withString("classId",classId)
                .navigation();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If no extras are passed, postId and classId both stay null.
        if (extras != null) {
            postId = extras.getString("community_id");
            classId = extras.getString("classId");

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.community_activity_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return bgLinearLayout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected void initViewsAndEvents() {
        setTitle("班级圈详情");
        listAdapter = new CommunityDetailListAdapter(mContext,classId);
        listView.setAdapter(listAdapter);
        setClick();
        // With a connection, the first fetch is posted to bgLinearLayout with zero delay, so it
        // runs after the current setup finishes; the loading view is shown first.
        if (NetUtils.isNetworkConnected(this.mContext)) {
            if (bgLinearLayout != null) {
                bgLinearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("",true);
                        getDetail();
                    }
                }, 0);
            }
        } else {
            // When offline, the error view's retry fetches only once the network is back, and it
            // does so without showing the loading view; taps made while still offline do nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getDetail();
                    }
                }
            });
        }
    }

    /**
     * Fills the header from a fetched entity: image grid, name, avatar, delete label, time, text
     * and like icon.
     */
    private void initUserInfo(CommunityListEntity entity) {
        final String urls = entity.getUrls();
        if(!TextUtils.isEmpty(urls)){

            // urls is a comma-separated list. Each entry becomes one ImageInfo used as both
            // thumbnail and full image, e.g. "a.jpg,b.jpg" gives two items.
            String[] split = urls.split(",");
            final List<ImageInfo> imageInfo = new ArrayList<>();
            for(int i=0; i<split.length;i++){
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(split[i]);
                info.setBigImageUrl(split[i]);
                imageInfo.add(info);
            }

            // For a single image, the bitmap is loaded first so the grid can size it by its own
            // aspect ratio, e.g. 800x400 gives 2.0. The adapter is set only inside that callback,
            // after the ratio.
            if(split.length==1){
                Glide.with(mContext)
                        .asBitmap()
                        .load(split[0])
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                float v = (float) resource.getWidth() / (float) resource.getHeight();
                                nineGrid.setSingleImageRatio(v);
                                nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                            }
                        });
            }else {
                nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            }
        }else{
            // A post without images hides the grid.
            nineGrid.setVisibility(View.GONE);
        }
        tvName.setText(entity.getName());
        GlideUtils.loadCommnuity(getApplicationContext(), entity.getPublishUserIcon(), icon);

        // When called from getDetail, this.entity and the parameter are the same object. The
        // delete label shows only when isMineClassCircle() is true.
        if(this.entity.isMineClassCircle()){
            tvDeleteView.setVisibility(View.VISIBLE);
        }else {
            tvDeleteView.setVisibility(View.GONE);
        }

        tvTime.setText(entity.getPublishTime());
        tvContent.setText(entity.getPublishContent());
        if(this.entity.isLiked()){
            ivZan.setImageResource(R.mipmap.community_islike_icon);
        }else {
            ivZan.setImageResource(R.mipmap.community_like_icon);
        }
    }

    private void setClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        editText.setOnEditorActionListener(this);
        // rightBtn2 is not declared in this class; its clicks open the delete-post popup from
        // initpop.
        rightBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initpop();
            }
        });
    }

    private void initpop(){
        // The popup and its delete label are inflated only on the first call and reused
        // afterwards.
        if (popupWindow == null) {
            LayoutInflater win = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = win.inflate(R.layout.community_pop_delete, null);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // The listener is reattached on every show, replacing the previous one. A tap starts the
        // delete request and then dismisses the popup.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePost();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(rightBtn2);
    }

    /**
     * Anchors a fresh delete popup for one reply; position indexes the reply list in entity and id
     * is the reply's id sent to the server.
     */
    private void showPopupWindow(final int position, View anchorView, final String id) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.community_pop_delete, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = calculatePopWindowPos(anchorView, contentView);
        // Shifts the popup 20 pixels left of the computed x before showing it at absolute screen
        // coordinates.
        location[0] = location[0]-20;
        TextView tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, location[0], location[1]);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReply(position,id);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Returns the screen x and y for a popup so it sits just below the anchor, or just above it
     * when there is too little room below.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View popupWindowView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 屏幕高度
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so the popup reports its natural size before it
        // has been shown.
        popupWindowView.measure(0, 0);
        int popupHeight = popupWindowView.getMeasuredHeight();
        int popupWidth = popupWindowView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
        // On a 1920-pixel-high screen, an anchor at y=1800 with height 100 leaves 20 pixels below,
        // less than a 150-pixel popup, so y becomes 1800-150=1650. An anchor at y=500 leaves 1320,
        // so y becomes 600.
        if (isNeedShowUp) {
            // On both branches x right-aligns the popup to the screen, e.g. 1080-200=880, which
            // showPopupWindow then moves to 860.
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] - popupHeight;
        } else {
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Both wrappers show the loading view and then call the request method, whose callbacks hide
     * it.
     */
    private void deletePost(){
        showLoading("",false);
        deleteCommunity();
    }

    private void deleteReply(int position,String id){
        showLoading("",false);
        toDeleteReply(position,id);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action submits. Here the field is cleared before the request, not on
        // success. Returning true for every action consumes all editor actions, including non-send
        // ones.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = editText.getText().toString();
            if(TextUtils.isEmpty(content)){
                ToastUtils.showToast(mContext,"你还没有输入内容~");
            }else {
                editText.setText("");
                hideInputMethod();
                llBgReply.setVisibility(View.GONE);
                showLoading("",false);
                toReply(content);
            }
        }
        return true;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        ToastUtils.showToast(mContext, "加载");
        // Raises the page by one, e.g. from 1 to 2.
        page++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ToastUtils.showToast(mContext, "刷新");
        // Puts page back to its starting value of 1.
        page = 1;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void showError(String errorMsg) {
        // Failed fetches from getDetail land here. After the base handling, the error view gets a
        // retry that shows loading and fetches again.
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("",true);
                getDetail();

            }
        });
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 班级圈详情
     */
    private void getDetail() {
        // Asks for the post by postId along with the user's token, identity, child id and user id.
        ParameterMap parameterMap = ParameterMap.get().put("classCircleId", postId)
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("userId", APIManager.getUserId());

        CommunityService.getCommunityDetail(
                bindToLife(),
                parameterMap.build(),
                new APIObserver<BaseResult<CommunityListEntity>>() {
                    @Override
                    public void onSuccess(BaseResult<CommunityListEntity> result) {
                        // The loading view is hidden here for every flow that ends in a refetch:
                        // zan, cancleZan, toReply and toDeleteReply all leave it up until this
                        // callback.
                        hideLoading();
                        entity = result.data;
                        if(entity != null){
                            List<CommunityListEntity.ClassCircleLikeListBean> classCircleLikeList = entity.getClassCircleLikeList();
                            List<CommunityListEntity.ClassCircleDiscussListBean> classCircleDiscussList = entity.getClassCircleDiscussList();

                            // The response's reply list is handed to the adapter on each fetch,
                            // including the refetches after a write.
                            listAdapter.addRest(classCircleDiscussList);
                            initUserInfo(entity);

                            // The counts are list sizes turned into text, e.g. three likes show
                            // "3".
                            tvZanNum.setText(""+classCircleLikeList.size());
                            tvReplyNum.setText(""+classCircleDiscussList.size());
                            //点赞和评论
                            if(classCircleLikeList.size() > 0){
                                tvZan.setVisibility(View.VISIBLE);
                                tvZan.setList(classCircleLikeList);
                                tvZan.notifyDataSetChanged(classId,true);
                            }else {
                                tvZan.setVisibility(View.GONE);
                            }

                            // The divider shows only when both sections have entries, and llBg
                            // hides only when both are empty. For example, 2 likes and 0 replies
                            // keep llBg and the like strip visible but hide the divider.
                            if(classCircleLikeList.size() > 0 && classCircleDiscussList.size() > 0){
                                line.setVisibility(View.VISIBLE);
                            }else {
                                line.setVisibility(View.GONE);
                            }

                            if(classCircleLikeList.size() <= 0 && classCircleDiscussList.size() <= 0){
                                llBg.setVisibility(View.GONE);
                            }else {
                                llBg.setVisibility(View.VISIBLE);
                            }

                            // isReply is true only after a reply succeeds; the like and delete
                            // paths reset it so their refetches don't broadcast event
                            // EVENT_COMMUNITY_REPLY again.
                            if(isReply){
                                // The first entry of the refreshed reply list is sent, with
                                // postId, as the new reply.
                                CommunityListEntity.ClassCircleDiscussListBean bean = classCircleDiscussList.get(0);
                                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_COMMUNITY_REPLY, new CommunityAddReplyEntity(postId,bean)));
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        hideLoading();
                        // Routes to showError, which replaces the content with an error view that
                        // has a retry.
                        showError(getString(R.string.common_error_msg));
                    }
                });

    }


    /**
     * 删除班级圈
     */
    private void deleteCommunity() {
        // Sends the post id with the same identity fields that getDetail uses.
        ParameterMap parameterMap = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("userId", APIManager.getUserId())
                .put("classCircleId",postId);

        CommunityService.deleteCommunity(
                bindToLife(),
                parameterMap.build(),
                new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        hideLoading();
                        ToastUtils.showToast(mContext, "删除成功");
                        // Event EVENT_COMMUNITY_DELETE carries postId so listeners can drop the
                        // post. The screen closes only after the delete succeeds.
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_COMMUNITY_DELETE, new CommunityDeleteEntity(postId)));
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // On failure the screen stays open and only a toast is shown.
                        hideLoading();
                        ToastUtils.showToast(mContext,getString(R.string.net_error));
                    }
                });

    }

    /**
     * 删除评论
     */
    private void toDeleteReply(final int position,String id) {
        // Only the token and the reply's id are sent.
        ParameterMap parameterMap = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("id",id);

        CommunityService.deleteReply(
                bindToLife(),
                parameterMap.build(),
                new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        isReply = false;
                        // The bean is read from the list still held in entity, so position refers
                        // to the list the user saw. Listeners receive it before the refetch
                        // replaces entity.
                        CommunityListEntity.ClassCircleDiscussListBean bean = entity.getClassCircleDiscussList().get(position);
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_COMMUNITY_DELETE_REPLY, bean));
                        // hideLoading is left to getDetail's callbacks, so the spinner stays until
                        // the list reloads.
                        getDetail();
                        ToastUtils.showToast(mContext, "删除成功");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        hideLoading();
                        ToastUtils.showToast(mContext,getString(R.string.net_error));
                    }
                });
    }

    /**
     * 评论
     */
    private void toReply(final String content) {
        ParameterMap parameterMap = ParameterMap.get()
                .put("discussContent", content)
                .put("classCircleId", entity != null ? entity.getId() : postId)
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("discussUserId",APIManager.getUserId());

        CommunityService.communityReply(
                bindToLife(),
                parameterMap.build(),
                new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                         hideInputMethod();
                         editText.setText("");
                         // Set before the refetch so that getDetail's success callback broadcasts
                         // the new reply.
                         isReply = true;
                         ToastUtils.showToast(mContext, "评论成功");
                         getDetail();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // On failure the reply bar stays hidden, but the typed text remains in the
                        // field.
                        hideLoading();
                        ToastUtils.showToast(mContext,getString(R.string.net_error));
                    }
                });

    }

    /**
     * 取消点赞
     */
    private void cancleZan(final String likeUserId, final String classCircleId) {
        ParameterMap parameterMap = ParameterMap.get()
                .put("likeUserId", likeUserId)
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId",classCircleId);

        CommunityService.communityCancleZan(
                bindToLife(),
                parameterMap.build(),
                new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Other screens learn the new like state through event EVENT_COMMUNITY_ZAN
                        // before the refetch. hideLoading() is left to getDetail()'s callbacks, so
                        // the spinner from ivZan() stays up until the detail reloads.
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_COMMUNITY_ZAN, new CommunityZanEntity(classCircleId,false)));
                        getDetail();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        hideLoading();
                        ToastUtils.showToast(mContext,getString(R.string.net_error));
                    }
                });

    }


    /**
     * 点赞
     */
    private void zan(final String likeUserId, final String classCircleId) {
        // Works like cancleZan, but calls communityZan and posts the event with liked set to true.
        ParameterMap parameterMap = ParameterMap.get()
                .put("likeUserId", likeUserId)
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("token", APIManager.getToken())
                .put("classCircleId",classCircleId);

        CommunityService.communityZan(
                bindToLife(),
                parameterMap.build(),
                new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The event goes out before the refetch, and the spinner stays up until
                        // getDetail's callback hides it.
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_COMMUNITY_ZAN, new CommunityZanEntity(classCircleId,true)));
                        getDetail();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        hideLoading();
                        ToastUtils.showToast(mContext,getString(R.string.net_error));
                    }
                });

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Returns no transition mode, alongside toggleOverridePendingTransition returning false.
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

}
