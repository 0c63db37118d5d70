/*
 * Shows one news item by id: it loads the item's detail, renders its page in a WebView with a
 * paged comment list below, and lets the user like, collect, share and post comments. Control
 * starts in initViewsAndEvents, which calls getDetail when the network is up. Its success fills
 * the header and icon state, loads the page URL, attaches the page-finished listener and fetches
 * comment page pageNum; later pages come from load-more. newsDetailEntity is the shared state:
 * like, collect and share do nothing until it is set. The resultCode set by the detail load and by
 * collect is handed back in finish.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pelrolio.library.base.CollectType;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.CommentType;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.NewsDetailAdapter;
import com.telnevan.meschool.entity.NewsZanNumEntity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CommentEntity;
import com.telnevan.qrapi.been.CourseCommentListEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.NewsCommentEntity;
import com.telnevan.qrapi.been.NewsDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.SerializeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

@Route(path = "/find/newsDetail")
public class NewsDetailActivity extends BaseShareActivity implements OnRefreshLoadmoreListener, TextView.OnEditorActionListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_collects)
    ImageView ivCollect;

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.listView)
    WrapHeightListView listView;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.ll_action)
    LinearLayout llAction;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.ll_bg_comment)
    LinearLayout llBgComment;

    @BindView(R.id.tv_reply)
    TextView tvReply;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Filled from the "id" extra by router injection and again by getBundleExtras. It is the key
     * for every request in this screen.
     */
    @Autowired
    public String id;
    /**
     * Read from the "type" int extra, which is 0 when absent. Its only use is inside the like
     * events posted by zan.
     */
    private int type;
    private NewsDetailAdapter adapter;

    /**
     * Total reported by the last comment page, plus one per reply posted since then; it is the
     * number shown on the comment badge.
     */
    private int totalNum;

    /**
     * Comments posted in this session, added to the header count from the detail load.
     */
    private int postedCount = 0;

    private static final int RC_CAMERA_PERM = 123;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until getDetail succeeds. The like, collect and share handlers return early while it is
     * null, because their callbacks read its flags.
     */
    private NewsDetailEntity newsDetailEntity;
    /**
     * Once the first load-more sets it, it stays true. Comment callbacks then finish the load-more
     * footer instead of hiding the loading view.
     */
    private boolean isLoadmore = false;

    /**
     * 1-based comment page to request. onLoadmore raises it before the request, and a failed
     * load-more lowers it back.
     */
    private int pageNum = 1;

    /**
     * Every comment loaded so far, plus local entries for replies. The adapter is given the whole
     * list each time it changes.
     */
    List<CourseCommentListEntity.ListBean> arrList = new ArrayList<CourseCommentListEntity.ListBean>();

    private Badge badge;

    @OnClick(R.id.iv_zan)
    void clickZan() {
        if (newsDetailEntity == null) {
            return;
        }
        showLoading("", false);
        zan();
    }

    @OnClick(R.id.iv_collects)
    void clickCollect() {
        if (newsDetailEntity == null) {
            return;
        }
        showLoading("", false);
        collect();
    }

    @OnClick(R.id.tv_send)
    void sendReply() {
        String trim = editText.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToast(mContext, "你还没有输入内容~");
            return;
        }
        editText.setText("");
        hideInputMethod();
        showLoading("", false);
        toReply(trim);
    }

    @OnClick(R.id.iv_comment)
    void sendComment() {
        if (scrollView.getScrollY() == 0) {
            scrollView.scrollTo(0, llBgComment.getTop());
        } else {
            scrollView.scrollTo(0, webView.getTop());
        }
    }

    /**
     * Passed to setResult in finish. It starts at 0, becomes 1 when the detail loads, becomes 2
     * after un-collecting and returns to 0 after collecting.
     */
    private int resultCode = 0;

    @AfterPermissionGranted(RC_CAMERA_PERM)
    @OnClick(R.id.iv_right_btn)
    void toShare() {
        if (newsDetailEntity == null) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            String shareUrl = newsDetailEntity.getNews().getShareUrl();
            String title = newsDetailEntity.getNews().getTitle();
            // A local that shadows the id field. It is built from the loaded entity's numeric id,
            // not from the extra.
            String id = "" + newsDetailEntity.getNews().getId();
            Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String item) {
                    if ("QQ".equals(item)) {
                        shareQQ(title, shareUrl, "1", id, "", "");
                    } else if ("微信".equals(item)) {
                        shareWei(title, shareUrl, "1", id, "", "");

                    } else if ("微博".equals(item)) {
                        shareWB(title, shareUrl, "1", id, "", "");

                    } else if ("朋友圈".equals(item)) {
                        shareFriends(title, shareUrl, "1", id, "", "");

                    } else if ("空间".equals(item)) {
                        shareSpace(title, shareUrl, "1", id, "", "");
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), RC_CAMERA_PERM, perms);
        }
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
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            this.id = extras.getString("id");
            type = extras.getInt("type");
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return relativeLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("资讯详情");
        SharePreferencesUtil.putPreferences("reques_id", "" + id, mContext);

        initListener();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.share_icon);
        initWeb();
        adapter = new NewsDetailAdapter(mContext);
        listView.setAdapter(adapter);
        badge = new QBadgeView(mContext)
                .bindTarget(ivComment)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(8, true);
        // With a network, the loading view and the fetch are posted to run after the current
        // message. Offline, the error view's retry fetches only if the network is back by then,
        // and it shows no loading view.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (relativeLayout != null) {
                relativeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getDetail();

                    }
                }, 0);
            }
        } else {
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

    private void initListener() {
        // While the keyboard is visible (height above 0), the action row is replaced by the send
        // button. Any scroll clears focus and closes the keyboard, which brings the action row
        // back.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(watcher);
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    llAction.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    llAction.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                editText.clearFocus();

                hideInputMethod();
            }
        });
    }

    private void initWeb() {
        // Cache and history are cleared so that each opening starts fresh. JavaScript is enabled,
        // and on API 21 and later mixed HTTP content is never loaded.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Refuse pages whose certificate cannot be verified
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

    }


    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getDetail();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum++;
        isLoadmore = true;
        getCommentList();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {

            String reply = editText.getText().toString();
            if (TextUtils.isEmpty(reply)) {
                //空
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                editText.setText("");
                hideInputMethod();
                showLoading("", false);
                toReply(reply);
            }
        }
        return true;
    }

    private void getDetail() {
        // The loading view shown before this call is not hidden on success. onPageFinished hides
        // it once the page renders, while an error hides it and shows a retry view. A flag value
        // of exactly 1 selects the filled like or collect icon.
        FindService.getNewsDetail(bindToLife(), id, new NewAPIObserver<NewsDetailEntity>() {
            @Override
            public void onSuccess(String code, String msg, NewsDetailEntity newsDetailEntity1) {

                newsDetailEntity = newsDetailEntity1;
                resultCode = 1;
                tvReply.setText(newsDetailEntity.getNews().getCommentcount() + "条评论");
                if (newsDetailEntity.getNews().getMyFabulousAccount() == 1) {
                    ivZan.setImageResource(R.mipmap.news_islike_icon);
                } else {
                    ivZan.setImageResource(R.mipmap.news_like_icon);
                }

                if (newsDetailEntity.getNews().getMyCollectionAccount() == 1) {
                    ivCollect.setImageResource(R.mipmap.news_is_collect_icon);
                } else {
                    ivCollect.setImageResource(R.mipmap.news_collect_icon);
                }

                String iscomment = "" + newsDetailEntity.getNews().getIscomment();
                if (!TextUtils.isEmpty(iscomment)) {
                    // An iscomment of "0" makes the box unfocusable and replaces its hint, so no
                    // reply can be typed for this item.
                    if (iscomment.equals("0")) {
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        editText.setOnClickListener(null);
                        editText.setHint("当前不能评论");
                    }
                }
                // Loading the page, attaching the page-finished listener and fetching the comments
                // all depend on the entity just stored.
                webView.loadUrl(newsDetailEntity.getNews().getDetailUrl());
                setWebviewListener();
                getCommentList();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    private void getComment() {
    }

    private void getCommentList() {

        FindService.getCommentList(bindToLife(), pageNum, CommentType.NEWS_TYPE, id, new NewAPIObserver<CourseCommentListEntity>() {
            @Override
            public void onSuccess(String code, String msg, CourseCommentListEntity courseCommentListEntity) {

                if (isLoadmore) {
                    refreshLayout.finishLoadmore();
                }
                totalNum = courseCommentListEntity.getTotal();

                List<CourseCommentListEntity.ListBean> list = courseCommentListEntity.getList();
                if (list != null) {
                    if (list.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    arrList.addAll(list);
                    adapter.addRest(arrList);
                }
                badge.setBadgeNumber(totalNum);
            }

            @Override
            public void onError(String code, String msg) {
                // A failed load-more restores the page number. A failed first page only hides the
                // loading view and shows no error.
                if (isLoadmore) {
                    pageNum--;
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
            }
        });
    }

    private void toReply(String reply) {
        // On success, the header count and the badge are both raised, and a local entry timed "刚刚"
        // is put at the top of the list. That entry uses the stored login name and icon, which
        // stay unset if no login info is stored.
        FindService.postComment(bindToLife(), reply, CommentType.NEWS_TYPE, id, new NewAPIObserver<CommentEntity>() {
            @Override
            public void onSuccess(String code, String msg, CommentEntity commentEntity) {
                hideLoading();
                hideInputMethod();
                editText.setText("");

                // The count shown is the server count from the detail load plus the comments
                // posted in this session; the cached entity is not updated.
                postedCount += 1;
                int commentcount = newsDetailEntity.getNews().getCommentcount() + postedCount;
                tvReply.setText(commentcount + "条评论");

                LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                NewsCommentEntity.ListBeanX.ListBean.UserVOBean userVOBean = new NewsCommentEntity.ListBeanX.ListBean.UserVOBean();
                if (infoEntity != null) {
                    userVOBean.setUserName(infoEntity.getUserName());
                    userVOBean.setIcon(infoEntity.getIcon());
                }
                CourseCommentListEntity.ListBean listBean = new CourseCommentListEntity.ListBean();
                listBean.setContent(reply);
                listBean.setCreateTime("刚刚");
                if (infoEntity != null) {
                    listBean.setUserName(infoEntity.getUserName());
                    listBean.setIcon(infoEntity.getIcon());
                }
                // Prepending puts the new reply first without reloading a page; the full list is
                // then handed to the adapter again.
                arrList.add(0, listBean);
                adapter.addRest(arrList);

                // Tells other screens listening for EVENT_FIND_DETAIL_REFRESH that a comment was
                // added.
                EventBus.getDefault().post(new EventCenter<Boolean>(Constants.EVENT_FIND_DETAIL_REFRESH, true));

                // The badge grows from the last page total. For example, a total of 12 shows 13
                // after one reply.
                totalNum += 1;
                badge.setBadgeNumber(totalNum);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                hideInputMethod();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void zan() {
        // The local flag is flipped only after the server accepts the request. 1 becomes 0 with
        // the plain icon and an event carrying false; any other value becomes 1 with an event
        // carrying true. Each event carries type.
        FindService.postNewsZan(bindToLife(), id, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult baseResult) {
                hideLoading();
                if (newsDetailEntity.getNews().getMyFabulousAccount() == 1) {
                    ivZan.setImageResource(R.mipmap.news_like_icon);
                    newsDetailEntity.getNews().setMyFabulousAccount(0);

                    EventBus.getDefault().post(new EventCenter<NewsZanNumEntity>(Constants.EVENT_NEWS_ZAN, new NewsZanNumEntity(type, false)));

                } else {
                    ivZan.setImageResource(R.mipmap.news_islike_icon);
                    newsDetailEntity.getNews().setMyFabulousAccount(1);

                    EventBus.getDefault().post(new EventCenter<NewsZanNumEntity>(Constants.EVENT_NEWS_ZAN, new NewsZanNumEntity(type, true)));
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void collect() {
        // Works like zan but also sets resultCode: 2 after un-collecting and 0 after collecting,
        // so the caller learns whether the item left the collection.
        FindService.postNewsCollect(bindToLife(), id, CollectType.NEWS_TYPE, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult baseResult) {
                hideLoading();
                if (newsDetailEntity.getNews().getMyCollectionAccount() == 1) {
                    ivCollect.setImageResource(R.mipmap.news_collect_icon);
                    newsDetailEntity.getNews().setMyCollectionAccount(0);
                    resultCode = 2;
                    ToastUtils.successToast(mContext, "取消收藏");
                } else {
                    ivCollect.setImageResource(R.mipmap.news_is_collect_icon);
                    newsDetailEntity.getNews().setMyCollectionAccount(1);
                    resultCode = 0;
                    ToastUtils.successToast(mContext, "收藏成功");
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    @Override
    public void finish() {
        setResult(resultCode);
        super.finish();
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
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result is what makes EasyPermissions call the callbacks here and rerun
        // toShare after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void dialog() {
        // Confirming opens this app's details page in system settings, built from a "package" URI
        // of the app's package name. Cancelling does nothing.
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog),
                getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    private void setWebviewListener() {
        // This client hides the loading view started before getDetail, scrolls to the top and
        // reveals the comment block once the page has finished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                if (scrollView != null) {
                    scrollView.smoothScrollTo(0, 0);
                }
                llBgComment.setVisibility(View.VISIBLE);
            }
        });
    }
}
