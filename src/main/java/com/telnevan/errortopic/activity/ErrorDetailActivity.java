/*
 * Shows a paged list of one subject's wrong questions, with pull-to-refresh, load-more, an
 * empty-state view and an export action. getBookList fetches one page, merges it into arrayRows
 * and passes the whole list to the adapter. onRefresh and onLoadmore change pageNum and set
 * isRefresh before calling it, and its error branch rolls pageNum back. Tapping the download row
 * runs getDownLoad, which requests an export file URL and posts an event. postErrorFilePath then
 * sends that URL with a derived school stage, the subject and the first question's text, and
 * finally offers two screens to go to.
 */
package com.telnevan.errortopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.R2;
import com.telnevan.errortopic.adapter.ErrorTopicDetailAdapter;
import com.telnevan.errortopic.present.ErrorService;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.ErrorDetailEntity;
import com.telnevan.qrapi.been.ErrorExportEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ErrorDetailActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R2.id.listView)
    ListView listView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.null_data)
    RelativeLayout nullData;
    @BindView(R2.id.ll_download)
    LinearLayout llDown;

    /**
     * Subject id and display name come from the launch extras; the name is the title and is also
     * parsed by getGradle and getSubjectName.
     */
    private String subjectId;
    private String subjectName;
    /**
     * Page being requested; it starts at 1 and is moved by onLoadmore, onRefresh and the error
     * rollback in getBookList.
     */
    private int pageNum = 1;
    /**
     * Page number saved by onRefresh, so a failed refresh can restore the page the user had
     * reached.
     */
    private int lastPageNum = 1;
    /**
     * Rows per page, sent to the service as a string.
     */
    private String pageSize = "5";
    private ErrorTopicDetailAdapter adapter;
    /**
     * Once any refresh or load-more has run this stays true, so later responses end the refresh
     * layout's animations instead of hiding the full-screen loader.
     */
    private boolean isRefresh = false;
    /**
     * Holds every row fetched since the last refresh; a page-1 response clears it.
     */
    private List<ErrorDetailEntity.RowsBean> arrayRows = new ArrayList<>();
    /**
     * Matches one whole <img ...> tag up to its first '>', so question text can be sent without
     * images.
     */
    private String regex = "<img[^>]*>";

    @OnClick(R2.id.ll_download)
    void clickDown() {
        // The loader stays up through both export requests and is hidden at the end of
        // postErrorFilePath or on either failure.
        showLoading("", false);
        getDownLoad();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            subjectId = extras.getString("subjectId");
            subjectName = extras.getString("subjectName");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.error_activity_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.linearLayout);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(subjectName);
        // This activity is the listener, so pull and load-more gestures call onRefresh and
        // onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter = new ErrorTopicDetailAdapter(mContext);
        listView.setAdapter(adapter);
        // Without a connection nothing is fetched; the error view retries only when the network is
        // back.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (listView != null) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBookList(pageNum);
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext))
                        getBookList(pageNum);
                }
            });
        }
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
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        toggleShowError(true, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                // The retry uses the current pageNum, which may be above 1 after load-more.
                getBookList(pageNum);

            }
        });
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * The parameter shadows the field: the callbacks read the page that was requested, while the
     * error branch writes the field through ErrorDetailActivity.this.
     */
    private void getBookList(final int pageNum) {
        String fengId = PreferencesUtil.getPreferences("fengId", "", mContext);
        ErrorService.getTopicDetailList(bindToLife(), pageNum, pageSize, fengId, subjectId, new NewAPIObserver<ErrorDetailEntity>() {
            @Override
            public void onSuccess(String code, String msg, ErrorDetailEntity entity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<ErrorDetailEntity.RowsBean> rowsList = entity.getRows();
                // An empty page marks the end of the data, so load-more stops asking for more
                // pages.
                if (rowsList.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Page 1 replaces everything held; for example, after a refresh the rows of pages
                // 1 to 3 are dropped before the new page 1 is added.
                if (pageNum == 1) {
                    arrayRows.clear();
                }
                arrayRows.addAll(rowsList);
                // The empty view and the download row are shown in turn, so export is offered only
                // while at least one row is held.
                if (arrayRows.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                    llDown.setVisibility(View.GONE);
                } else {
                    nullData.setVisibility(View.GONE);
                    llDown.setVisibility(View.VISIBLE);
                }
                // The adapter always receives the full accumulated list, not just the newest page.
                adapter.addRest(arrayRows);
            }

            @Override
            public void onError(String code, String msg) {
                if (isRefresh) {
                    // A failed load-more undoes its increment. For example, if onLoadmore moved
                    // pageNum from 2 to 3, a failure sets it back to 2, so the next load-more asks
                    // for 3 again. A failed page-1 refresh restores lastPageNum.
                    if (pageNum > 1) {
                        ErrorDetailActivity.this.pageNum = pageNum - 1;
                    } else {
                        ErrorDetailActivity.this.pageNum = lastPageNum;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    // A failure outside refresh and load-more replaces the content with the
                    // retrying error view.
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }

    private void getDownLoad() {
        String fengId = PreferencesUtil.getPreferences("fengId", "", mContext);
        ErrorService.postTopicExport(bindToLife(), fengId, subjectId, subjectName, "0",
                new NewAPIObserver<ErrorExportEntity>() {
                    @Override
                    public void onSuccess(String code, String msg, ErrorExportEntity entity) {
                        String pathUrl = entity.getFileUrl();
                        // The event goes to the default EventBus before the second request; this
                        // screen does not subscribe itself, because isBindEventBusHere returns
                        // false.
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SUBMIT, true));
                        postErrorFilePath(pathUrl);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, msg);
                    }
                });
    }

    private void postErrorFilePath(String pathUrl) {
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first held row's content is sent; the download row that leads here is hidden
        // while arrayRows is empty.
        String content = arrayRows.get(0).getContent();
        // strip <img> tags from the first question's content
        stringBuffer.append(content.replaceAll(regex, ""));
        // Id of the currently selected child from IdentityManager, turned into a string by
        // concatenation.
        String childId = IdentityManager.getNowSelectedChildInfo().getId() + "";

        // getGradle and getSubjectName derive the stage and subject from the display name passed
        // in the extras.
        ErrorService.postErrorFilePath(bindToLife(), getGradle(subjectName), stringBuffer.toString(), pathUrl, childId,
                getSubjectName(subjectName), new NewAPIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(String code, String msg, BaseResult entity) {
                        hideLoading();
                        Dialog.showSelectErrorDialog(mContext,
                                "您已下载到手机，是继续上传错题还是立即查看？", new Dialog.DialogClickListener() {
                                    @Override
                                    public void confirm() {
                                        // Confirm opens ErrorMineNewActivity and closes this
                                        // screen; cancel opens the home screen and leaves this one
                                        // on the stack.
                                        readyGoThenKill(ErrorMineNewActivity.class);
                                    }

                                    @Override
                                    public void cancel() {
                                        readyGo(ErrorTopicHomeActivity.class);
                                    }
                                });
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, msg);
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is incremented before the fetch, so onError must undo it if the request fails.
        pageNum += 1;
        isRefresh = true;
        getBookList(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // For example, at page 3 a refresh stores 3 in lastPageNum and requests page 1; if page 1
        // fails, pageNum goes back to 3.
        lastPageNum = pageNum;
        pageNum = 1;
        isRefresh = true;
        // The page-1 response clears the list, so it rebuilds the list starting from page 1.
        refreshLayout.resetNoMoreData();
        getBookList(pageNum);
    }

    /**
     * Returns the first of nine subject names that the input contains, checked in this fixed
     * order, or the unknown label; for example, "初中数学" gives "数学".
     */
    private String getSubjectName(String subjectName) {
        if (subjectName.contains("语文"))
            return "语文";
        else if (subjectName.contains("数学"))
            return "数学";
        else if (subjectName.contains("英语"))
            return "英语";
        else if (subjectName.contains("物理"))
            return "物理";
        else if (subjectName.contains("化学"))
            return "化学";
        else if (subjectName.contains("生物"))
            return "生物";
        else if (subjectName.contains("历史"))
            return "历史";
        else if (subjectName.contains("政治"))
            return "政治";
        else if (subjectName.contains("地理"))
            return "地理";
        else
            return "未知";
    }

    /**
     * Same substring approach for the school stage; for example, "初中数学" gives "初中", and a name
     * with none of the three gives "未知".
     */
    private String getGradle(String grade) {
        if (grade.contains("小学"))
            return "小学";
        else if (grade.contains("初中"))
            return "初中";
        else if (grade.contains("高中"))
            return "高中";
        else return "未知";
    }


}
