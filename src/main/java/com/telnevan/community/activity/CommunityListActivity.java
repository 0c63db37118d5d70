/*
 * Shows a paged list of class community posts and lets the user like, unlike, reply to, delete and
 * open each post. The class comes from the launch extras or, failing that, from the currently
 * selected child. Every request reads the class id back from the "community_class_id" preference
 * written in initViewsAndEvents. getCommunityList is the one fetch path for first load,
 * pull-to-refresh, load more, the teacher-only switch and retry. Posts live in arrayList, which is
 * handed to the adapter: adapter callbacks report positions into it, and the like, reply and
 * delete callbacks and bus events patch it in place instead of refetching. pageNum, lastPageNum
 * and isRefresh are shared between the refresh callbacks and getCommunityList to pick the page,
 * the loading indicator to stop and how a failure rolls back.
 */
package com.telnevan.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.community.R;
import com.telnevan.community.adapter.CommunityActionListAdapter;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.service.CommunityService;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.CommunityAddReplyEntity;
import com.telnevan.qrapi.been.CommunityDeleteEntity;
import com.telnevan.qrapi.been.CommunityEntity;
import com.telnevan.qrapi.been.CommunityListEntity;
import com.telnevan.qrapi.been.CommunityZanEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.telnevan.qrapi.util.SerializeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for router navigation under "/community/list". The activity itself receives the
 * adapter's item callbacks, the refresh layout's refresh and load-more events, the reply box's IME
 * action and the teacher-only switch.
 */
@Route(path = "/community/list")
public class CommunityListActivity extends BaseActivity implements CommunityActionListAdapter.ClickListener, OnRefreshLoadmoreListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.category_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.category_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_category_relative)
    RelativeLayout relativeLayout;
    @BindView(R.id.rl_null_data)
    RelativeLayout nullData;
    @BindView(R.id.tv_read_all)
    TextView textView;
    /**
     * Page requested by the next getCommunityList call, starting at 1. Load more raises it first,
     * and a failed request lowers it again.
     */
    private int pageNum = 1;
    /**
     * Page reached before the last pull-to-refresh, restored when that refresh fails so load more
     * continues from where it was.
     */
    private int lastPageNum = 1;
    /**
     * True for requests started by the refresh layout, so the response stops its animations. False
     * for requests shown with the full loading view, whose errors replace the page with the error
     * view.
     */
    private boolean isRefresh = false;
    /**
     * Mirrors the switch and is sent as showTeachers through isOnlyteacher.
     */
    private boolean showOnlyTeacher = false;
    @BindView(R.id.community_et_reply)
    EditText editText;
    /**
     * Backing list passed to adapter.addRest. Every position given by an adapter callback indexes
     * into this list.
     */
    ArrayList<CommunityListEntity> arrayList = new ArrayList<>();
    private CommunityActionListAdapter adapter;
    /**
     * Also reused by the like event handler, which sets it to -1 when the liked post is not in
     * this list.
     */
    private int clickPosition;//点击的位置，用来刷新点赞信息
    @BindView(R.id.category_recyclerview_scroll)
    RecyclerViewScrollview scrollView;
    private TeacherClass teacherClassEntity;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.community_sc_only_teacher)
    Switch aSwitch;
    /**
     * Set only by clickReply and read both when sending and in the reply success callback. It
     * defaults to 0 until a reply button is pressed.
     */
    private int clickReplyPosition;//回复的位置
    /**
     * Send button of the reply bar. It runs the same check and request as the IME send action in
     * onEditorAction.
     */
    @OnClick(R.id.tv_reply)
    void toReply() {
        String replyContent = editText.getText().toString();
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtils.showToast(mContext, "你还没有输入内容~");
        } else {
            hideInputMethod();
            showLoading("", false);
            toReply(replyContent, arrayList.get(clickReplyPosition).getId());
        }
    }

    /**
     * The "community_class" parcelable is present when a class was picked before launch. When it
     * is absent, initViewsAndEvents falls back to the currently selected child's class.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            teacherClassEntity = extras.getParcelable("community_class");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.community_activity_list;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }


    /**
     * Keeps this list in step with reply, delete and like events posted on the event bus. Each
     * branch finds the post by id and patches it locally; an event whose id matches no post is
     * ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            //回复的结果
            if (Constants.EVENT_COMMUNITY_REPLY == eventCenter.getEventCode()) {
                CommunityAddReplyEntity communityAddReplyEntity = (CommunityAddReplyEntity) eventCenter.getData();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getId().equals(communityAddReplyEntity.getId())) {
                        // The new reply goes to index 0, the same newest-first order that toReply
                        // uses for replies sent from this screen.
                        arrayList.get(i).getClassCircleDiscussList().add(0, communityAddReplyEntity.getBean());
                        adapter.addRest(arrayList);
                        break;
                    }
                }
            } else if (Constants.EVENT_COMMUNITY_DELETE == eventCenter.getEventCode()) {
                CommunityDeleteEntity communityDeleteEntity = (CommunityDeleteEntity) eventCenter.getData();
                if (communityDeleteEntity != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Matched against the event's getClassId() value, and only the first post
                        // whose id equals it is removed.
                        if (arrayList.get(i).getId().equals(communityDeleteEntity.getClassId())) {
                            arrayList.remove(i);
                            adapter.notifyItemRemoved(i);
                            adapter.addRest(arrayList);
                            break;
                        }
                    }
                }
            } else if (Constants.EVENT_COMMUNITY_ZAN == eventCenter.getEventCode()) {
                CommunityZanEntity communityZanEntity = (CommunityZanEntity) eventCenter.getData();
                // Reset before the search, so a like for a post that is not loaded leaves -1 and
                // the handler returns below.
                clickPosition = -1;
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getId().equals(communityZanEntity.getId())) {
                        clickPosition = i;
                        break;
                    }
                }
                if (clickPosition < 0) {
                    return;
                }
                // A like adds an entry built the same way as in zan(); an unlike removes the
                // current identity's entry as cancleZan() does.
                if (communityZanEntity.isZan()) {
                    LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                    arrayList.get(clickPosition).setLiked(true);
                    CommunityListEntity.ClassCircleLikeListBean communityZanInfoEntity = new CommunityListEntity.ClassCircleLikeListBean();
                    // Display name rule: a teacher shows the name plus the 老师 suffix, or the user
                    // name when the name is empty. A parent shows the selected child's name
                    // followed by the relation. For example, an empty name and the user name "li"
                    // give "li老师".
                    communityZanInfoEntity.setLikeUserName(IdentityManager.isTeacherClient() ? (!TextUtils.isEmpty(IdentityManager.getTeacherInfo().getName()) ? (IdentityManager.getTeacherInfo().getName() + "老师") : (IdentityManager.getTeacherInfo().getUserName() + "老师")) : (IdentityManager.getNowSelectedChildInfo().getName() + IdentityManager.getNowSelectedChildInfo().getRelation()));
                    communityZanInfoEntity.setLikeUserId(APIManager.getUserId());
                    communityZanInfoEntity.setLikeUserIcon(infoEntity.getIcon());
                    communityZanInfoEntity.setUuid(IdentityManager.getNowIdentityUUID());
                    communityZanInfoEntity.setIdentify(IdentityUtil.getNowIdentity());
                    communityZanInfoEntity.setChildrenId(IdentityUtil.getNowChildId());
                    arrayList.get(clickPosition).getClassCircleLikeList().add(0, communityZanInfoEntity);
                    adapter.notifyItemChanged(clickPosition);
                } else {
                    arrayList.get(clickPosition).setLiked(false);
                    List<CommunityListEntity.ClassCircleLikeListBean> classCircleLikeList = arrayList.get(clickPosition).getClassCircleLikeList();
                    // Only the first like matching the current identity is removed. A teacher
                    // also needs the uuid to match. A parent also needs the child id to match,
                    // compared as text, so a child id of 12 matches the stored "12".
                    for (int i = 0; i < classCircleLikeList.size(); i++) {
                        if (IdentityUtil.getNowIdentity().equals(classCircleLikeList.get(i).getIdentify())) {
                            if (IdentityManager.isTeacherClient()) {
                                if (TextUtils.equals(IdentityManager.getNowIdentityUUID(), classCircleLikeList.get(i).getUuid())) {
                                    classCircleLikeList.remove(i);
                                    break;
                                }
                            } else if (IdentityManager.isParentClient()) {
                                //如果数据中的childId和现在选择的childId一样，那么就是同一个孩子点赞的，可以删除。
                                if (classCircleLikeList.get(i).getChildrenId().equals("" + IdentityManager.getNowSelectedChildInfo().getId())) {
                                    classCircleLikeList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Notified even when no matching like entry was found, because the liked flag
                    // was cleared above either way.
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }



    /**
     * Returning true subscribes this screen to the event bus, which is what delivers events to
     * onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Before anything else, asks for the school-year state of the current identity's school. A
        // result of 1 shows a toast and closes the screen. An error only hides the loading view
        // and leaves the screen open.
        showLoading("",true);
        IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(), new NewAPIObserver<Integer>() {
            @Override
            public void onSuccess(String s, String s1, Integer integer) {
                hideLoading();
                if(integer.toString().equals("1")){
                    ToastUtils.showToast(mContext,getString(com.telnevan.identity.R.string.school_year));
                    finish();
                }
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
            }
        });
        aSwitch.setOnCheckedChangeListener(this);
        // The right toolbar button opens CommunityIssueActivity through goIssue.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.community_issue);
        // Installed through a static setter, so it applies to every NineGridView that uses this
        // loader from now on.
        NineGridView.setImageLoader(new PicassoImageLoader());
        setTextPaint(textView);
        // The class id must reach the preference before the adapter is built and before the first
        // fetch, because both read it from there and not from these objects.
        if (teacherClassEntity != null) {
            setTitle(teacherClassEntity.getGradeName() + teacherClassEntity.getClassName());
            PreferencesUtil.putPreferences("community_class_id", "" + teacherClassEntity.getId(), mContext);
        } else {
            Child nowSelectedChildInfo = IdentityManager.getNowSelectedChildInfo();
            setTitle(nowSelectedChildInfo.getGradeName() + nowSelectedChildInfo.getClassName());
            PreferencesUtil.putPreferences("community_class_id", "" + nowSelectedChildInfo.getClassId(), mContext);
        }
        refreshLayout.setOnRefreshLoadmoreListener(this);
        editText.setOnEditorActionListener(this);
        adapter = new CommunityActionListAdapter(mContext, PreferencesUtil.getPreferences("community_class_id", "", mContext), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Any scroll of the outer scroll view drops focus from the reply box and hides the
        // keyboard.
        scrollView.setOnScrollListener(new RecyclerViewScrollview.OnScrollListener() {
            @Override
            public void onScroll(int l) {
                editText.clearFocus();
                hideInputMethod();
            }
        });
        // The first load is posted to the layout's message queue with zero delay, so it runs after
        // the current setup pass finishes. When offline, the network error view is shown instead,
        // and its retry click fetches only if a connection is now present.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (null != relativeLayout) {
                relativeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getCommunityList();
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getCommunityList();
                    }
                }
            });
        }
    }

    @OnClick(R.id.ivBtnRight)
    void goIssue() {
        // Request code 1 is shared with the detail screen. A result code of 2 from either screen
        // triggers a refresh in onActivityResult.
        readyGoForResult(CommunityIssueActivity.class, 1);
    }

    @Override
    public void clickZan(int position, boolean isZan) {
        showLoading("", false);
        // isZan is the post's current state, so true means the user already liked it and the tap
        // cancels the like.
        if (isZan) {
            cancleZan(position, APIManager.getUserId(), arrayList.get(position).getId());
        } else {
            zan(position, APIManager.getUserId(), arrayList.get(position).getId());
        }
    }

    @Override
    public void clickDelete(int position) {
        // Deletion starts only after the user confirms the dialog; cancel does nothing.
        Dialog.showSelectDialog(mContext, "确定删除吗？", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                showLoading("", false);
                deleteCommunity(position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Records the opened position and passes the post id and the stored class id to the detail
        // screen.
        this.clickPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("community_id", arrayList.get(position).getId());
        bundle.putString("classId", PreferencesUtil.getPreferences("community_class_id", "", mContext));
        readyGoForResult(CommunityDetailActivity.class, 1, bundle);
    }

    @Override
    public void clickReply(int position) {
        llReply.setVisibility(View.VISIBLE);
        this.clickReplyPosition = position;
        // Makes the reply box focusable again before requesting focus, so the keyboard can open
        // for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showInputMethod();
    }

    @Override
    public void clickIcon(String uuid) {
        // An empty uuid is ignored. Otherwise opens the user info route with that uuid and the
        // current class id.
        if (!TextUtils.isEmpty(uuid)) {
            ARouter.getInstance()
                    .build("/im/userinfo")
                    .withString("uuid", uuid)
                    .withString("classId", PreferencesUtil.getPreferences("community_class_id", "", mContext))
                    .navigation();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raises the page before the fetch. If the fetch fails, getCommunityList lowers it back.
        // For example, a failed load of page 3 leaves pageNum at 2.
        pageNum = pageNum + 1;
        isRefresh = true;
        getCommunityList();
    }

    /**
     * Pull-to-refresh saves the current page in lastPageNum before asking for page 1. For example,
     * while on page 3, a failed refresh sets pageNum back to 3, so the next load more asks for
     * page 4.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared when page 1 arrives so the response replaces rather than
        // appends. resetNoMoreData turns load more back on after a previous last page.
        lastPageNum = pageNum;
        pageNum = 1;
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        getCommunityList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String replyContent = editText.getText().toString();
            if (TextUtils.isEmpty(replyContent)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                hideInputMethod();
                showLoading("", false);
                toReply(replyContent, arrayList.get(clickReplyPosition).getId());
            }
        }
        // Returns true for every IME action, not only send, so the editor's default handling never
        // runs.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 on request code 1 scrolls both the list and the outer scroll view to the
        // top, then starts the refresh animation, which calls onRefresh.
        if (resultCode == 2 && requestCode == 1) {
            recyclerView.scrollToPosition(0);
            scrollView.scrollTo(0,0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showOnlyTeacher = isChecked;
        // The switch reloads from page 1 with the full loading view. The list is cleared first and
        // the no-more-data flag is reset, so load more works again in the new filter.
        isRefresh = false;
        pageNum = 1;
        arrayList.clear();
        refreshLayout.resetNoMoreData();
        showLoading("", false);
        getCommunityList();
    }

    /**
     * Shows the error view with a retry click that reloads the current page with the loading view.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getCommunityList();
            }
        });
    }

    /**
     * 获取社区列表
     */
    private void getCommunityList() {
        // pageSize is fixed at 20. showTeachers is "1" when the switch is on and "" otherwise.
        // Identity and child id come from IdentityUtil, so the same request gives different
        // results after the user switches identity.
        ParameterMap map = ParameterMap.get()
                .put("classId", PreferencesUtil.getPreferences("community_class_id", "", mContext))
                .put("userId", APIManager.getUserId())
                .put("showTeachers", isOnlyteacher())
                .put("pageNum", pageNum + "")
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("pageSize", "20");
        CommunityService.getCommunityList(bindToLife(), map.build(), new APIObserver<BaseResult<CommunityEntity>>() {
            @Override
            public void onSuccess(BaseResult<CommunityEntity> t) {
                // Stops only the indicator that the request started: the refresh layout's
                // animations for refresh and load more, or the full loading view otherwise.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                List<CommunityListEntity> classCircleList = t.data.list;
                // An empty or missing page ends load more only for refresh-layout requests. An
                // empty first load leaves load more enabled and shows the empty-data view below.
                if ((classCircleList == null || classCircleList.size() == 0) && isRefresh) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Results are appended; page 1 replaces the list.
                if (pageNum == 1) {
                    arrayList.clear();
                }
                if (classCircleList != null) {
                    arrayList.addAll(classCircleList);
                }
                // The empty-data view depends on the whole accumulated list, not on the page just
                // received.
                if (arrayList.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                } else {
                    nullData.setVisibility(View.GONE);
                }
                adapter.addRest(arrayList);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // On a refresh-layout failure, the page change is undone and a toast is shown.
                // Load more always leaves pageNum at 2 or more, so a value of 1 here means a
                // pull-to-refresh, which gets back lastPageNum.
                if (isRefresh) {
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                    } else {
                        pageNum = lastPageNum;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtils.showToast(mContext, getString(R.string.net_error));
                } else {
                    hideLoading();
                    showError(getString(R.string.common_error_msg));
                }
            }
        });
    }

    /**
     * Converts the switch state into the value the list request expects: "1" when on, an empty
     * string when off.
     */
    private String isOnlyteacher() {
        if (showOnlyTeacher) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * 回复
     *
     * @param discussContent 回复内容
     * @param classCircleId  讨论版块ID
     */
    private void toReply(String discussContent, String classCircleId) {
        // The reply is sent for the post at clickReplyPosition. Its identity and child id match
        // those used for likes, so the server can tell parent replies for different children
        // apart.
        ParameterMap map = ParameterMap.get()
                .put("discussContent", discussContent)
                .put("token", APIManager.getToken())
                .put("discussUserId", APIManager.getUserId())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId", classCircleId);
        CommunityService.communityReply(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult t) {
                hideLoading();
                SerializeUtils.getInfoEntity(mContext);
                // On success, the reply is built locally and put at the head of the post's
                // discussion list instead of being fetched again. Its name follows the same
                // teacher and parent rule as likes.
                CommunityListEntity.ClassCircleDiscussListBean communityReplyEntity = new CommunityListEntity.ClassCircleDiscussListBean();
                communityReplyEntity.setDiscussUserId(APIManager.getUserId());
                communityReplyEntity.setDiscussUserName(IdentityManager.isTeacherClient() ? (!TextUtils.isEmpty(IdentityManager.getTeacherInfo().getName()) ? (IdentityManager.getTeacherInfo().getName() + "老师") : (IdentityManager.getTeacherInfo().getUserName() + "老师")) : (IdentityManager.getNowSelectedChildInfo().getName() + IdentityManager.getNowSelectedChildInfo().getRelation()));
                communityReplyEntity.setDiscussContent(discussContent);
                communityReplyEntity.setUuid(IdentityManager.getNowIdentityUUID());
                arrayList.get(clickReplyPosition).getClassCircleDiscussList().add(0, communityReplyEntity);
                adapter.addRest(arrayList);
                hideInputMethod();
                // Clears the input and hides the reply bar only on success, so a failed send keeps
                // the typed text for another try.
                editText.setText("");
                llReply.setVisibility(View.GONE);
                ToastUtils.showToast(mContext, "评论成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * 删除社区说说
     */
    private void deleteCommunity(int position) {
        // The position is captured when the dialog is confirmed and used again in the callback to
        // remove the row from both the list and the adapter.
        ParameterMap map = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("userId", APIManager.getUserId())
                .put("classCircleId", arrayList.get(position).getId());
        CommunityService.deleteCommunity(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult t) {
                hideLoading();
                arrayList.remove(position);
                adapter.removeRest(position);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * On success, marks the post as liked and puts a like entry for the current identity at index
     * 0 of its like list. The entry carries the uuid, identity and child id that cancleZan later
     * matches on.
     */
    private void zan(final int position, String userId, String classCircleId) {
        ParameterMap map = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("likeUserId", userId)
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId", classCircleId);
        CommunityService.communityZan(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult t) {
                hideLoading();
                LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                arrayList.get(position).setLiked(true);
                CommunityListEntity.ClassCircleLikeListBean communityZanInfoEntity = new CommunityListEntity.ClassCircleLikeListBean();
                communityZanInfoEntity.setLikeUserName(IdentityManager.isTeacherClient() ? (!TextUtils.isEmpty(IdentityManager.getTeacherInfo().getName()) ? (IdentityManager.getTeacherInfo().getName() + "老师") : (IdentityManager.getTeacherInfo().getUserName() + "老师")) : (IdentityManager.getNowSelectedChildInfo().getName() + IdentityManager.getNowSelectedChildInfo().getRelation()));
                communityZanInfoEntity.setLikeUserId(APIManager.getUserId());
                communityZanInfoEntity.setLikeUserIcon(infoEntity.getIcon());
                communityZanInfoEntity.setUuid(IdentityManager.getNowIdentityUUID());
                communityZanInfoEntity.setIdentify(IdentityUtil.getNowIdentity());
                communityZanInfoEntity.setChildrenId(IdentityUtil.getNowChildId());
                arrayList.get(position).getClassCircleLikeList().add(0, communityZanInfoEntity);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * On success, clears the liked flag and removes the first like entry whose identity matches
     * the current one. That entry must also match the uuid for a teacher, or the selected child's
     * id compared as text for a parent. The row is redrawn even if no entry matched.
     */
    private void cancleZan(final int position, String userId, String classCircleId) {
        ParameterMap map = ParameterMap.get()
                .put("likeUserId", userId)
                .put("token", APIManager.getToken())
                .put("identify", IdentityUtil.getNowIdentity())
                .put("childrenId", IdentityUtil.getNowChildId())
                .put("classCircleId", classCircleId);
        CommunityService.communityCancleZan(bindToLife(), map.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                hideLoading();
                arrayList.get(position).setLiked(false);
                List<CommunityListEntity.ClassCircleLikeListBean> classCircleLikeList = arrayList.get(position).getClassCircleLikeList();
                for (int i = 0; i < classCircleLikeList.size(); i++) {
                    if (IdentityUtil.getNowIdentity().equals(classCircleLikeList.get(i).getIdentify())) {
                        if (IdentityManager.isTeacherClient()) {
                            if (TextUtils.equals(IdentityManager.getNowIdentityUUID(), classCircleLikeList.get(i).getUuid())) {
                                classCircleLikeList.remove(i);
                                break;
                            }
                        } else if (IdentityManager.isParentClient()) {
                            //如果数据中的childId和现在选择的childId一样，那么就是同一个孩子点赞的，可以删除。
                            if (classCircleLikeList.get(i).getChildrenId().equals("" + IdentityManager.getNowSelectedChildInfo().getId())) {
                                classCircleLikeList.remove(i);
                                break;
                            }
                        }
                    }
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }

    /**
     * Image loader for the nine-grid pictures, backed by Glide.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // The same drawable serves as placeholder and error image. Every image is disk-cached,
            // center-cropped and shown without a fade.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.community_default_color)
                    .error(R.drawable.community_default_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

        /**
         * Returns null for every url, so no cached bitmap is ever supplied through this method.
         */
        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }
}
