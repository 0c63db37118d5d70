/*
 * Shows one member's posts from a class community feed, with that member's post and like counts,
 * and lets the viewer like, unlike, reply to, delete or open each post. On start it asks for the
 * school year: a result of "1" closes the screen, and any other result or an error loads page 1
 * and the counts. Pages collect in the shared arrayList, which getCommunityList fills and hands
 * whole to the adapter. The like, unlike, reply and delete requests never edit that list. On
 * success they post an EventBus event, and onEventComming applies the change by post id and
 * refreshes the rows. The class and the profile to show come from intent extras read in
 * getBundleExtras, and every list and count request sends them.
 */
package com.telnevan.community.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.community.R;
import com.telnevan.community.R2;
import com.telnevan.community.adapter.CommunityActionListAdapter;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.service.CommunityService;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CommunityAddReplyEntity;
import com.telnevan.qrapi.been.CommunityDeleteEntity;
import com.telnevan.qrapi.been.CommunityEntity;
import com.telnevan.qrapi.been.CommunityListEntity;
import com.telnevan.qrapi.been.CommunityNumEntity;
import com.telnevan.qrapi.been.CommunityZanEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the ARouter path "/community/action". The activity serves both the
 * pull-to-refresh and load-more gestures and the row callbacks of CommunityActionListAdapter.
 */
@Route(path = "/community/action")
public class CommunityActionActivity extends BaseActivity implements OnRefreshLoadmoreListener, CommunityActionListAdapter.ClickListener {

    @BindView(R2.id.edit_text)
    EditText editText;
    @BindView(R2.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R2.id.community_icon)
    RoundImageView communityIcon;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The reply bar holding editText. clickReply shows it, and it is hidden only after a reply
     * succeeds.
     */
    @BindView(R2.id.ll_reply)
    LinearLayout llReply;
    @BindView(R2.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_action_num)
    TextView tvActionNum;
    @BindView(R2.id.tv_zan_num)
    TextView tvZanNum;
    /**
     * Placeholder made visible when the whole accumulated list, not just the last page, is empty
     * after a load.
     */
    @BindView(R2.id.null_data)
    RelativeLayout nullData;
    private String iconUrl;
    private String userName;
    private int classId;
    /**
     * The three personal* values identify the member whose posts are shown, and each list and
     * count request sends them. A missing extra leaves 0.
     */
    private int personalIdentify;
    private int personalUserId;
    private int personalChildrenId;

    private CommunityActionListAdapter adapter;
    /**
     * Current page, starting at 1. Load-more raises it before the request, and onError moves it
     * back if the request fails.
     */
    private int pageNum = 1;
    /**
     * Page in use before the last pull-to-refresh, kept so a failed refresh can restore it.
     */
    private int lastPageNum = 1;
    /**
     * False only for the first load, whose response hides the loading view. Once a gesture sets
     * it, it stays true, and responses then finish the refresh header and footer instead.
     */
    private boolean isRefresh = false;
    /**
     * Every post loaded so far, across all pages. The event handlers find rows in it by post id.
     */
    ArrayList<CommunityListEntity> arrayList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Values are read from getIntent() rather than the extras argument. Missing ints default
        // to 0 and missing strings to null.
        personalIdentify = getIntent().getIntExtra("personalIdentify", 0);
        personalUserId = getIntent().getIntExtra("personalUserId", 0);
        personalChildrenId = getIntent().getIntExtra("personalChildrenId", 0);
        classId = getIntent().getIntExtra("classId", 0);
        iconUrl = getIntent().getStringExtra("icon");
        userName = getIntent().getStringExtra("name");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.community_activity_action;
    }

    /**
     * Events come from the default EventBus, including the ones this activity posts after its own
     * successful requests.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            // EVENT_COMMUNITY_REPLY: reply added, EVENT_COMMUNITY_DELETE: post deleted,
            // EVENT_COMMUNITY_ZAN: like state changed
            if (Constants.EVENT_COMMUNITY_REPLY == eventCenter.getEventCode()) {
                // Prepends the new reply so it shows first under its post, then gives the whole
                // list back to the adapter. If no post id matches, nothing changes.
                CommunityAddReplyEntity entity = (CommunityAddReplyEntity) eventCenter.getData();
                for (int position = 0; position < arrayList.size(); position++) {
                    if (arrayList.get(position).getId().equals(entity.getId())) {
                        arrayList.get(position).getClassCircleDiscussList().add(0, entity.getBean());
                        adapter.addRest(arrayList);
                        break;
                    }
                }
            } else if (Constants.EVENT_COMMUNITY_DELETE == eventCenter.getEventCode()) {
                // The entity's classId holds the post id, since deleteCommunity builds it from
                // classCircleId. The counts are fetched again even when no row matched.
                CommunityDeleteEntity entity = (CommunityDeleteEntity) eventCenter.getData();
                if (entity != null) {
                    for (int position = 0; position < arrayList.size(); position++) {
                        if (arrayList.get(position).getId().equals(entity.getClassId())) {
                            arrayList.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.addRest(arrayList);
                            break;
                        }
                    }
                    getCommunityNum();
                }
            } else if (Constants.EVENT_COMMUNITY_ZAN == eventCenter.getEventCode()) {
                // clickPosition is reset to -1 and then set to the matching row, so the check
                // below stops when the post is no longer loaded. This overwrites the value
                // onItemClick stored.
                getCommunityNum();
                CommunityZanEntity entity = (CommunityZanEntity) eventCenter.getData();
                clickPosition = -1;
                for (int position = 0; position < arrayList.size(); position++) {
                    if (arrayList.get(position).getId().equals(entity.getId())) {
                        clickPosition = position;
                        break;
                    }
                }
                if (clickPosition < 0) {
                    return;
                }
                if (entity.isZan()) {
                    // The like entry is built from the current identity. A teacher is shown by
                    // name, or by user name when the name is empty, plus a fixed suffix. A parent
                    // is shown by the selected child's name plus relation. The entry goes first in
                    // the list.
                    LoginResult.DataBean dataBean = SerializeUtils.getInfoEntity(mContext);
                    arrayList.get(clickPosition).setLiked(true);
                    CommunityListEntity.ClassCircleLikeListBean bean = new CommunityListEntity.ClassCircleLikeListBean();
                    if (IdentityManager.isTeacherClient()) {
                        String userName = (!TextUtils.isEmpty(IdentityManager.getTeacherInfo().getName())) ? IdentityManager.getTeacherInfo().getName() + "老师" : IdentityManager.getTeacherInfo().getUserName() + "老师";
                        bean.setLikeUserName(userName);
                    } else {
                        bean.setLikeUserName(IdentityManager.getNowSelectedChildInfo().getName() + IdentityManager.getNowSelectedChildInfo().getRelation());
                    }
                    bean.setLikeUserId(APIManager.getUserId());
                    bean.setLikeUserIcon(dataBean.getIcon());
                    bean.setUuid(IdentityManager.getNowIdentityUUID());
                    bean.setIdentify(IdentityUtil.getNowIdentity());
                    bean.setChildrenId(IdentityUtil.getNowChildId());
                    arrayList.get(clickPosition).getClassCircleLikeList().add(0, bean);
                    adapter.notifyItemChanged(clickPosition);
                } else {
                    // Removes only the first entry that has the current identity, because of the
                    // break. Teachers are matched by uuid and parents by child id. If nothing
                    // matches, only the liked flag changes.
                    arrayList.get(clickPosition).setLiked(false);
                    List<CommunityListEntity.ClassCircleLikeListBean> list = arrayList.get(clickPosition).getClassCircleLikeList();
                    for (int position = 0; position < list.size(); position++) {
                        if (IdentityUtil.getNowIdentity().equals(list.get(position).getIdentify())) {
                            if (IdentityManager.isTeacherClient()) {
                                if (TextUtils.equals(IdentityManager.getNowIdentityUUID(), list.get(position).getUuid())) {
                                    list.remove(position);
                                    break;
                                }
                            } else if (IdentityManager.isParentClient()) {
                                // The stored childrenId is a string, so the selected child's
                                // numeric id is turned into one before comparing, for example 7
                                // becomes "7".
                                if (list.get(position).getChildrenId().equals(IdentityManager.getNowSelectedChildInfo().getId() + "")) {
                                    list.remove(position);
                                    break;
                                }
                            }
                        }
                    }
                    adapter.notifyItemChanged(clickPosition);
                }


            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return relativeLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // initUi runs first so the adapter exists before any response or event uses it.
        initUi();
        if (NetUtils.isNetworkConnected(mContext)) {
            if (null != relativeLayout) {
                // A delay of 0 still queues the runnable on the main looper, so the loading view
                // and the school-year request start after initViewsAndEvents has returned. Nothing
                // loads if relativeLayout is not bound.
                relativeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(), new NewAPIObserver<Integer>() {
                            @Override
                            public void onSuccess(String status, String message, Integer data) {
                                // Only a school-year value of 1 closes the screen, after a toast.
                                // Any other value loads the list and counts, whose first response
                                // hides the loading view.
                                if (data.toString().equals("1")) {
                                    hideLoading();
                                    ToastUtils.showToast(mContext, getString(com.telnevan.identity.R.string.school_year));
                                    finish();
                                } else {
                                    getCommunityList();
                                    getCommunityNum();
                                }
                            }

                            @Override
                            public void onError(String status, String message) {
                                // A failed school-year check does not block the screen. The
                                // loading view is hidden and loading goes ahead.
                                hideLoading();
                                getCommunityList();
                                getCommunityNum();
                            }
                        });
                    }
                }, 0);
            }
        } else {
            // With no network an error view is shown. Its retry loads only if a connection exists
            // by then, and it skips the school-year check.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getCommunityList();
                        getCommunityNum();
                    }
                }
            });
        }

    }

    private void initUi() {
        // The viewer's user id string is compared with personalUserId as text. For example "42"
        // and 42 match, which picks the first title.
        if (APIManager.getUserId().equals(personalUserId + "")) {
            setTitle("我的动态");
        } else {
            setTitle("他的动态");
        }
        GlideUtils.loadCommnuity(getApplicationContext(), iconUrl, communityIcon);
        tvName.setText(userName);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter = new CommunityActionListAdapter(mContext, classId + "", this);
        // The image loader is set through a static NineGridView method before the adapter is
        // attached.
        NineGridView.setImageLoader(new PicassoImageLoader());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With pageNum at 2, a load-more asks for page 3. If that fails, onError brings it back to
        // 2.
        pageNum++;
        isRefresh = true;
        getCommunityList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: on page 3 a refresh sets pageNum to 1 and lastPageNum to 3. If the refresh
        // fails, onError restores 3, which matches the three pages still held in the list.
        lastPageNum = pageNum;
        pageNum = 1;
        isRefresh = true;
        // The list is cleared when page 1 arrives so page 1 is appended to an empty list.
        // resetNoMoreData turns load-more back on after an earlier empty page.
        this.refreshLayout.resetNoMoreData();
        getCommunityList();
    }

    private void getCommunityList() {
        // Reads pageNum when the request is built. Besides the viewer's identity and the viewed
        // profile, it always asks for 20 items and sets showPersonalClassCircle to "1".
        ParameterMap map = ParameterMap.get().put("classId", classId)
                .put("userId", APIManager.getUserId())
                .put("showTeachers", "")
                .put("pageNum", pageNum)
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("showPersonalClassCircle", "1")
                .put("personalIdentify", personalIdentify)
                .put("personalUserId", personalUserId)
                .put("personalChildrenId", personalChildrenId)
                .put("pageSize", "20");
        CommunityService.getCommunityList(bindToLife(), map.build(), new APIObserver<BaseResult<CommunityEntity>>() {
            @Override
            public void onSuccess(BaseResult<CommunityEntity> data) {
                // One response path serves both gestures, so it finishes both the refresh header
                // and the load-more footer.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();

                } else {
                    hideLoading();
                }
                // This local list hides the field of the same name, so the field is reached
                // through CommunityActionActivity.this.
                ArrayList<CommunityListEntity> arrayList = data.data.list;
                if (arrayList == null
                        || arrayList.size() == 0) {
                    // An empty or null page during a gesture marks the footer as having no more
                    // data. onRefresh clears that mark through resetNoMoreData.
                    if (isRefresh) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }
                // Page 1 replaces the list, which covers the first load, a retry and a refresh.
                // Later pages are appended. For example, page 2 with 20 posts after 20 already
                // loaded gives 40.
                if (pageNum == 1) {
                    CommunityActionActivity.this.arrayList.clear();
                }
                if (arrayList != null) {
                    CommunityActionActivity.this.arrayList.addAll(arrayList);
                }
                if (CommunityActionActivity.this.arrayList.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                } else {
                    nullData.setVisibility(View.GONE);
                }
                adapter.addRest(CommunityActionActivity.this.arrayList);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (isRefresh) {
                    // A failed load-more steps back one page, for example from 3 to 2. A failed
                    // refresh has pageNum 1 and takes back lastPageNum.
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        pageNum = lastPageNum;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtils.showToast(mContext, getString(R.string.net_error));
                } else {
                    // The first load, with isRefresh false, fails to the full error view, which
                    // has a retry in showError.
                    hideLoading();
                    showError(getString(R.string.common_error_msg));
                }
            }
        });

    }

    private void getCommunityNum() {

        // Unlike the list request, this sends no token and sends personalChildrenId 0 as an empty
        // string.
        ParameterMap map = ParameterMap.get()
                .put("classId", classId)
                .put("userId", APIManager.getUserId())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("personalIdentify", personalIdentify)
                .put("personalUserId", personalUserId)
                .put("personalChildrenId", personalChildrenId == 0 ? "" : personalChildrenId + "");
        CommunityService.getCommunityNum(bindToLife(), map.build(), new APIObserver<BaseResult<CommunityNumEntity>>() {
            @Override
            public void onSuccess(BaseResult<CommunityNumEntity> data) {
                // A missing payload, like any error, leaves the counts showing their previous
                // text.
                if (null == data.data) return;

                tvActionNum.setText(data.data.getClassCircleCount() + "");
                tvZanNum.setText(data.data.getClassCircleLikeCount() + "");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry shows the loading view and reloads the list and the counts at the current
        // pageNum. It does not repeat the school-year check.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getCommunityList();
                getCommunityNum();
            }
        });
    }

    @Override
    public void clickZan(int position, boolean b) {
        // When b is true cancleZan is sent, otherwise zan. The row changes only after the request
        // succeeds, through the EVENT_COMMUNITY_ZAN event handled in onEventComming.
        showLoading("", false);
        if (b) {
            // position is used only to read the post id when the user taps. The event handler
            // finds the row again by that id.
            cancleZan(position, APIManager.getUserId(), arrayList.get(position).getId());
        } else {
            zan(position, APIManager.getUserId(), arrayList.get(position).getId());
        }
    }

    @Override
    public void clickDelete(int position) {
        // Only confirm sends the request. Cancel leaves everything as it was.
        Dialog.showSelectDialog(mContext, "确定删除吗？", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // deleteCommunity hides this loading view on both success and failure.
                showLoading("", false);
                deleteCommunity(position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onItemClick(int _clickPosition) {
        // Records the row in the clickPosition field shared with the like event handler. The
        // detail screen is opened with request code 1 and gets the post id and classId as strings.
        clickPosition = _clickPosition;
        Bundle bundle = new Bundle();
        bundle.putString("community_id", arrayList.get(clickPosition).getId());
        bundle.putString("classId", classId + "");
        readyGoForResult(CommunityDetailActivity.class, 1, bundle);
    }

    @OnClick(R2.id.tv_reply)
    void toReply() {
        String discussContent = editText.getText().toString();
        // TextUtils.isEmpty rejects only empty text, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(discussContent)) {
            ToastUtils.showToast(mContext, "你还没有输入内容~");
        } else {
            hideInputMethod();
            showLoading("", false);
            // The target post is the one at clickReplyPosition, recorded by the last clickReply
            // call.
            toReply(discussContent, arrayList.get(clickReplyPosition).getId());
        }
    }

    @Override
    public void clickReply(int _clickReplyPosition) {
        llReply.setVisibility(View.VISIBLE);
        clickReplyPosition = _clickReplyPosition;
        // The field is made focusable before requestFocus, because Android does not focus a view
        // that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showInputMethod();
    }

    @Override
    public void clickIcon(String uuid) {
        // A null or empty uuid does nothing. Otherwise the user info route opens with the uuid and
        // this classId.
        if (!TextUtils.isEmpty(uuid)) {
            ARouter.getInstance()
                    .build("/im/userinfo")
                    .withString("uuid", uuid)
                    .withString("classId", classId + "")
                    .navigation();

        }
    }

    /**
     * On success, posts an EVENT_COMMUNITY_ZAN event with true. The local like entry is added by
     * onEventComming, not here.
     */
    private void zan(int position, String userId, String classCircleId) {
        ParameterMap map = ParameterMap.get().put("token", APIManager.getToken())
                .put("likeUserId", userId)
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId", classCircleId);
        CommunityService.communityZan(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                // The post id comes from the argument captured when the request was made, so the
                // event refers to the post that was tapped even if rows have moved since.
                EventBus.getDefault().post(new EventCenter<CommunityZanEntity>(Constants.EVENT_COMMUNITY_ZAN, new CommunityZanEntity(classCircleId, true)));
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * On success, posts an EVENT_COMMUNITY_ZAN event with false. The local like entry is removed by
     * onEventComming.
     */
    private void cancleZan(int position, String userId, String classCircleId) {
        // Sends the same keys as zan, in another order, to the cancel-like service.
        ParameterMap map = ParameterMap.get().put("likeUserId", userId)
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId", classCircleId);
        CommunityService.communityCancleZan(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                EventBus.getDefault().post(new EventCenter<CommunityZanEntity>(Constants.EVENT_COMMUNITY_ZAN, new CommunityZanEntity(classCircleId, false)));
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * The post id is read by position once, when the request is built, and reused when it succeeds.
     * The EVENT_COMMUNITY_DELETE event then removes that row in onEventComming.
     */
    private void deleteCommunity(int position) {
        final String classCircleId = arrayList.get(position).getId();
        ParameterMap map = ParameterMap.get().put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("userId", APIManager.getUserId())
                .put("classCircleId", classCircleId);
        CommunityService.deleteCommunity(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                EventBus.getDefault().post(new EventCenter<CommunityDeleteEntity>(Constants.EVENT_COMMUNITY_DELETE, new CommunityDeleteEntity(classCircleId)));
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * On success the reply is built locally from the current identity, using the same name rules as
     * zan, and posted as an EVENT_COMMUNITY_REPLY event. The input is cleared and the bar hidden
     * only on success, so the text stays in place after a failure.
     */
    private void toReply(String discussContent, String classCircleId) {

        // The reply is tied to the post by its id and sent with the current user's id and
        // identity.
        ParameterMap map = ParameterMap.get().put("discussContent", discussContent)
                .put("token", APIManager.getToken())
                .put("discussUserId", APIManager.getUserId())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId", classCircleId);
        CommunityService.communityReply(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                SerializeUtils.getInfoEntity(mContext);
                CommunityListEntity.ClassCircleDiscussListBean bean = new CommunityListEntity.ClassCircleDiscussListBean();
                bean.setDiscussUserId(APIManager.getUserId());
                if (IdentityManager.isTeacherClient()) {
                    String teacherName = (!TextUtils.isEmpty(IdentityManager.getTeacherInfo().getName())) ? IdentityManager.getTeacherInfo().getName() + "老师" : IdentityManager.getTeacherInfo().getUserName() + "老师";
                    bean.setDiscussUserName(teacherName);
                } else {
                    bean.setDiscussUserName(IdentityManager.getNowSelectedChildInfo().getName() + IdentityManager.getNowSelectedChildInfo().getRelation());
                }

                bean.setDiscussContent(discussContent);
                bean.setUuid(IdentityManager.getNowIdentityUUID());
                // The event is posted before the input is cleared, and onEventComming adds the
                // reply under the post with this id.
                EventBus.getDefault().post(new EventCenter<CommunityAddReplyEntity>(Constants.EVENT_COMMUNITY_REPLY, new CommunityAddReplyEntity(classCircleId, bean)));
                hideInputMethod();
                editText.setText("");
                llReply.setVisibility(View.GONE);
                ToastUtils.showToast(mContext, "评论成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * Written by onItemClick and by the like event handler, which sets it to -1 or the matched
     * row. It starts at 0.
     */
    private int clickPosition;
    /**
     * Written by clickReply and read by toReply when send is tapped. It starts at 0.
     */
    private int clickReplyPosition;

    /**
     * Image loader for NineGridView that loads with Glide. The same drawable is used while loading
     * and on failure. Images are cropped to fill the view and shown without animation.
     */
    public static class PicassoImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.community_default_color)//预加载的图片
                    .error(R.drawable.community_default_color)//失败时加载的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context).load(url).apply(options).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Always returns null, so no cached bitmap is ever supplied.
            return null;
        }
    }

}
