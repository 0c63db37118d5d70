/*
 * Shows a paged, pull-to-refresh list of homework tasks grouped by date, for the parent's selected
 * child or for the teacher. On start, initViewsAndEvents sets up the list and checks the school
 * year before the first getWorkList call. onRefresh and onLoadmore change pageNum and isRefresh
 * and call getWorkList, which appends each page to the shared arrayList behind a two-level
 * adapter. Tapping a task stores its indices and opens the detail screen, and an OK result removes
 * that task locally. Teachers also get a right-hand button that asks for camera, storage and audio
 * permissions before opening WorkSetActivity, and its OK result triggers a refresh.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.NoEndDividerItemDecoration;
import com.telnevan.qrapi.been.WorkListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Reachable through the ARouter path /work/home. The class is its own pull-down/pull-up listener
 * for refreshLayout and its own EasyPermissions callback for the assign-homework permission
 * request.
 */
@Route(path = "/work/home")
public class WorkHomeActivity extends BaseActivity implements OnRefreshLoadmoreListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    RecyclerViewScrollview scrollView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * One-based page number sent by getWorkList. onLoadmore raises it before the request, onError
     * lowers it again when it is above 1, and onRefresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Chooses how a finished request is reported. When true, the refresh and load-more indicators
     * are closed and errors are toasted; when false, the full-screen loading view is hidden and
     * the error view is shown. Gestures set it to true, and only the error-view retry sets it back
     * to false, so the first load starts as false.
     */
    boolean isRefresh = false;
    /**
     * Date groups collected across all loaded pages. The adapter holds this same list, so it is
     * changed in place and then notified, never replaced.
     */
    List<WorkListEntity.ListBean> arrayList = new ArrayList<>();
    CommonAdapter adapter;
    /**
     * Index of the last tapped task inside its group; clickBgPosition is that group's index in
     * arrayList. Both are read by onActivityResult for request code 2.
     */
    int clickPosition;
    int clickBgPosition;
    private static final int RC_CAMERA_PERM = 123;

    @Override
    protected View getLoadingTargetView() {
        // The base class draws its loading, error and network-error views over the refresh layout.
        return refreshLayout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i("WorkHomeActivity", "-------onCreate-------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.i("WorkHomeActivity", "-------onResume-------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.i("WorkHomeActivity", "-------onDestroy-------");
    }

    @Override
    protected void initViewsAndEvents() {
        initUi();
        // Offline, the network-error view is shown instead. Its retry calls getWorkList directly,
        // only if the device is connected by then, and skips the school-year check.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // Posted with zero delay, so the loading view and the school-year request run
                // after the current setup call returns.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        //开学时间
                        IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(), new NewAPIObserver<Integer>() {
                            @Override
                            public void onSuccess(String code, String msg, Integer djal) {
                                // A result of 1 shows the school_year message and closes the
                                // screen without loading anything. Any other value, or an error,
                                // goes on to load the first page.
                                if (djal.toString().equals("1")) {
                                    hideLoading();
                                    ToastUtils.showToast(mContext, getString(R.string.school_year));
                                    finish();
                                } else {
                                    getWorkList();
                                }
                            }

                            @Override
                            public void onError(String code, String msg) {
                                getWorkList();
                            }
                        });
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getWorkList();
                    }
                }
            });
        }
    }

    private void initUi() {
        setTitle("课程作业");
        // Only teacher clients see the assign button; for other clients it keeps its layout
        // visibility.
        if (IdentityManager.isTeacherClient()) {
            rightText.setText("布置作业");
            rightText.setVisibility(View.VISIBLE);
        }
        // Pull-down calls onRefresh and pull-up calls onLoadmore on this activity.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration dividerItemDecoration = new NoEndDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_line_color);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_work_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts out of event-bus binding; onEventComming is left empty to match.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // No transition mode is given, because toggleOverridePendingTransition returns false.
        return null;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum moves ahead before the request. If it fails, onError steps it back, so the next
        // pull-up asks for the same page again. For example, a failed page 3 resets pageNum to 2,
        // and the next pull-up asks for 3 again.
        isRefresh = true;
        pageNum++;
        getWorkList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared and the adapter notified right away, so no stale rows stay bound
        // while the request runs. resetNoMoreData turns load-more back on after an earlier empty
        // page had switched it off.
        isRefresh = true;
        pageNum = 1;
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.resetNoMoreData();
        getWorkList();
    }

    /**
     * Requests page pageNum for the current identity and merges the result into arrayList.
     * bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no callback
     * touches views after that.
     */
    private void getWorkList() {
        int clientType; //身份
        // Parent clients query by the selected child's id; every other client is treated as a
        // teacher and queries by the teacher id. Either id is turned into a string by
        // concatenation with an empty string.
        if (IdentityManager.isParentClient()) {
            clientType = IdentityType.PARENT;
        } else {
            clientType = IdentityType.TEACHER;
        }
        String userId = "";
        if (clientType == IdentityType.PARENT) {
            userId = "" + IdentityManager.getNowSelectedChildInfo().getId();
        } else {
            userId = "" + IdentityManager.getTeacherInfo().getId();
        }
        FindService.getWorkList(bindUntilEvent(ActivityEvent.DESTROY), clientType, userId, pageNum, new NewAPIObserver<WorkListEntity>() {
            @Override
            public void onSuccess(String code, String msg, WorkListEntity workListEntity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the end and switches load-more off until onRefresh resets
                // it. A short but non-empty last page does not switch it off, so the next pull-up
                // gets the empty page that does.
                if (workListEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Pages are appended, and the empty view and the info text follow the total
                // collected so far, not just this page.
                arrayList.addAll(workListEntity.getList());
                if (arrayList.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                    tvInfo.setVisibility(View.GONE);
                } else {
                    nullData.setVisibility(View.GONE);
                    tvInfo.setVisibility(View.VISIBLE);
                }
                // The outer adapter is built once, on the first successful response. Later pages
                // only notify it, because it already holds arrayList.
                if (adapter == null) {
                    adapter = new CommonAdapter<WorkListEntity.ListBean>(mContext, R.layout.item_work_home_parent, arrayList) {

                        @Override
                        protected void convert(ViewHolder bgHolder, WorkListEntity.ListBean bgBean, int bgPosition) {
                            bgHolder.setText(R.id.tv_time, bgBean.getDate());
                            // Each date row holds its own nested list of that date's tasks.
                            RecyclerView recyclerView = (RecyclerView) bgHolder.getView(R.id.recyclerView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            // The tag marks that a divider was already added to this nested list.
                            // Recycled rows keep their decorations, so without the check each
                            // rebind would stack another divider.
                            if (recyclerView.getTag(R.id.recyclerView) == null) {
                                NoEndDividerItemDecoration dividerItemDecoration = new NoEndDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_line_color);
                                dividerItemDecoration.setDrawable(drawable);
                                recyclerView.addItemDecoration(dividerItemDecoration);
                                recyclerView.setTag(R.id.recyclerView, dividerItemDecoration);
                            }
                            List<WorkListEntity.ListBean.TaskDataBean> taskDataBeanList = bgBean.getTaskData();
                            // A new inner adapter is made on every bind over the group's current
                            // taskData, so tasks removed in onActivityResult vanish on the next
                            // notify.
                            CommonAdapter<WorkListEntity.ListBean.TaskDataBean> adapter = new CommonAdapter<WorkListEntity.ListBean.TaskDataBean>(mContext, R.layout.item_work_home_child, taskDataBeanList) {
                                @Override
                                protected void convert(ViewHolder holder, WorkListEntity.ListBean.TaskDataBean bean, int position) {
                                    // Builds the preview text. Null content becomes empty, then
                                    // the [图片] and [语音] markers are appended when the task has
                                    // images or voice, each on a new line if text comes before it.
                                    // For example, content "Read ch.2" with one image and one
                                    // voice gives "Read ch.2\n[图片]\n[语音]", and no content with
                                    // only an image gives "[图片]".
                                    String content = "";
                                    if (bean.getContent() == null) {
                                        content = "";
                                    } else {
                                        content = bean.getContent();
                                    }
                                    if (bean.getImgData().size() != 0) {
                                        content = content + (TextUtils.isEmpty(content) ? "[图片]" : "\n[图片]");
                                    }
                                    if (bean.getVoiceData().size() != 0) {
                                        content = content + (TextUtils.isEmpty(content) ? "[语音]" : "\n[语音]");
                                    }
                                    holder.setText(R.id.tv_class, bean.getSchoolName() + bean.getGradeName() + bean.getClassName());
                                    holder.setText(R.id.tv_subject, bean.getSubName());
                                    holder.setText(R.id.tv_content, content);
                                    holder.setText(R.id.tv_time, "截止日期：" + bean.getEndTime());
                                    // Both indices are stored before the detail screen opens with
                                    // request code 2. The taskId is passed as a string.
                                    holder.itemView.setOnClickListener(v -> {
                                        clickBgPosition = bgPosition;
                                        clickPosition = position;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("taskId", "" + bean.getTaskId());
                                        readyGoForResult(WorkDetailActivity.class, 2, bundle);
                                    });
                                }
                            };
                            recyclerView.setAdapter(adapter);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Undoes the page increment from onLoadmore, so a failed page is requested again
                // next time. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Failed gestures keep the current list and only toast. Failed initial loads and
                // retries replace the content with the error view through showError.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, msg);
                } else {
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog appears only when some permission was permanently denied. A
            // plain denial does nothing here, and the user can tap the button again.
            dialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions, grantResults, this);
    }

    /**
     * 布置作业
     */
    @OnClick(R.id.ib_rightTxt)
    void toSetWork() {
        // Runs when the right-hand text button is tapped; the button is shown only to teachers in
        // initUi.
        workTask();
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void workTask() {
        // All four permissions are needed. If any is missing, all are requested with the camera
        // rationale, and once all are granted the annotation calls workTask again, which then
        // opens WorkSetActivity with request code 1.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            readyGoForResult(WorkSetActivity.class, 1);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, perms);
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system settings page, so denied permissions can be granted
                // there; cancel does nothing.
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

    @Override
    public void showError(String message) {
        super.showError(message);
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry sets isRefresh back to false, so its result uses the loading view and
                // the error view again instead of the refresh indicators. pageNum is unchanged, so
                // the same page is requested.
                isRefresh = false;
                showLoading("", true);
                getWorkList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK leave the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // After homework is assigned, the list scrolls to the top and autoRefresh starts
        // onRefresh, which reloads from page 1.
        if (requestCode == 1) {
            scrollView.scrollTo(0, 0);
            refreshLayout.autoRefresh();
        }
        if (requestCode == 2) {
            // After an OK from the detail screen, the viewed task is removed locally with no
            // reload, and its date group is dropped once it is empty. For example, a group at
            // index 0 with two tasks keeps one; with only one task, group 0 is removed and later
            // groups move up by one.
            arrayList.get(clickBgPosition).getTaskData().remove(clickPosition);
            if (arrayList.get(clickBgPosition).getTaskData().size() == 0) {
                arrayList.remove(clickBgPosition);
            }
            adapter.notifyDataSetChanged();
            if (arrayList.size() == 0) {
                nullData.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.GONE);
            } else {
                nullData.setVisibility(View.GONE);
                tvInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
