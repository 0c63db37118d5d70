/*
 * Shows a group's members, passed in through the launch extras, as a list that can be filtered by
 * name or phone. When removal mode is on, the user can tick members and submit one request to
 * remove them. The extras fill two lists with the same member objects. allGroupMemberList is the
 * full set. realShowGroupMemberList is the filtered view the adapter draws from. Each filter pass
 * rebuilds the shown list from the full one. A member's checked flag lives on the member object
 * itself, so ticks survive filtering and removal reads them from the full list. On success it
 * posts event 4106 with the removed members and closes; touching outside the search field also
 * hides the keyboard.
 */
package com.telnevan.qrim.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.GroupDetail;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.utils.GroupInfoUtils;
import com.telnevan.qrim.utils.StringUtils;
import com.telnevan.qrim.widget.SearchEditText;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/im/group/delectmember")
public class SchoolGroupMemberActivity extends BaseActivity {

    /**
     * Both view fields are set by SchoolGroupMemberActivity_ViewBinding from the layout and set
     * back to null on unbind.
     */
    @BindView(R2.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R2.id.searchView)
    SearchEditText searchView;

    /**
     * The full member list is never filtered. It is the source for every filter pass and for
     * collecting checked members on removal.
     */
    private List<GroupDetail.UserRespVOSBean> allGroupMemberList = new ArrayList<>();//全员数据
    /**
     * The adapter is built on this exact list object, so the list is changed in place with
     * clear/addAll and never reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<GroupDetail.UserRespVOSBean> realShowGroupMemberList = new CopyOnWriteArrayList<>();//展示数据

    private MultiItemTypeAdapter<GroupDetail.UserRespVOSBean> multiItemTypeAdapter;
    private String groupId;
    private boolean isClass;
    /**
     * A value of 4 makes each row show the member's job; any other value shows subject text only
     * for identify 3 or 4.
     */
    private int conversationType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_delect_groupmember;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void getBundleExtras(Bundle extras) {
        ArrayList<GroupDetail.UserRespVOSBean> parcelableArrayList = extras.getParcelableArrayList("groupMember");
        groupId = extras.getString("groupId");
        // Removal mode is read from the "isRemove" extra and is on when the extra is absent. It
        // turns on the cancel/delete toolbar buttons and the row checkboxes.
        isClass = extras.getBoolean("isRemove", true);
        conversationType = extras.getInt("conversationType");
        // With no member list in the extras, both lists stay empty and the screen shows no rows.
        if (parcelableArrayList != null) {
            allGroupMemberList.addAll(parcelableArrayList);
            realShowGroupMemberList.addAll(parcelableArrayList);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("群成员");
        if (isClass) {
            leftBtn.setVisibility(View.GONE);
            leftText.setText("取消");
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(v -> finish());
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("删除");
            rightText.setOnClickListener(v -> removeGroupMember());
        }
        initRv();
        // Pressing search with an empty field does nothing. Restoring the full list on empty text
        // is left to the text watcher below.
        searchView.setOnSearchClickListener(v -> {
            String name = Objects.requireNonNull(searchView.getText()).toString();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            filterKeyWordAndRefreshRv(name);
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field puts the whole membership back. Any other text refilters on
                // every keystroke, so the search button only repeats the current filter.
                if (TextUtils.isEmpty(charSequence)) {
                    realShowGroupMemberList.clear();
                    realShowGroupMemberList.addAll(allGroupMemberList);
                    multiItemTypeAdapter.notifyDataSetChanged();
                } else {
                    filterKeyWordAndRefreshRv(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void filterKeyWordAndRefreshRv(CharSequence charSequence) {
        // A member matches when its non-empty name or non-empty phone contains the typed text,
        // case-sensitively. For example, "138" matches phone "13812345678" whatever the name is.
        // Members with both fields empty never match.
        Observable.fromIterable(allGroupMemberList).filter(userRespVOSBean -> {//按姓名或手机号过滤
            if (!TextUtils.isEmpty(userRespVOSBean.getName()) && userRespVOSBean.getName().contains(charSequence)) {
                return true;
            }
            return !TextUtils.isEmpty(userRespVOSBean.getPhone()) && userRespVOSBean.getPhone().contains(charSequence);
        }).toList().subscribe((list, throwable) -> {
            realShowGroupMemberList.clear();
            realShowGroupMemberList.addAll(list);
            multiItemTypeAdapter.notifyDataSetChanged();
        });
    }

    private void initRv() {
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        multiItemTypeAdapter = new MultiItemTypeAdapter<>(this, realShowGroupMemberList);
        // The row type is chosen by getIdentify(): 2 uses the parent layout with no row click, 3
        // or 4 use the teacher layout and open the user info page, and 1 uses the parent layout
        // and opens the user info page.
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<GroupDetail.UserRespVOSBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_group_member_parent;
            }

            @Override
            public boolean isForViewType(GroupDetail.UserRespVOSBean item, int position) {
                return item.getIdentify() == 2;
            }

            @Override
            public void convert(ViewHolder holder, GroupDetail.UserRespVOSBean userRespVOSBean, int position) {
                convertRvViewHolder(holder, userRespVOSBean, multiItemTypeAdapter);
            }
        });
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<GroupDetail.UserRespVOSBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_group_member_teacher;
            }

            @Override
            public boolean isForViewType(GroupDetail.UserRespVOSBean item, int position) {
                // Identify 3 and 4 share one layout; only 4 also shows the tv_master_string label
                // (see convertRvViewHolder).
                return item.getIdentify() == 3 || item.getIdentify() == 4;
            }

            @Override
            public void convert(ViewHolder holder, GroupDetail.UserRespVOSBean userRespVOSBean, int position) {
                convertRvViewHolder(holder, userRespVOSBean, multiItemTypeAdapter);
                // Tapping the row routes to "/im/userinfo" with the member id turned into a
                // string.
                holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/im/userinfo")
                        .withString("userId", String.valueOf(userRespVOSBean.getId()))
                        .navigation());
            }
        });
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<GroupDetail.UserRespVOSBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_group_member_parent;
            }

            @Override
            public boolean isForViewType(GroupDetail.UserRespVOSBean item, int position) {
                // Identify 1 uses the same layout as identify 2 but, unlike it, gets a row click.
                return item.getIdentify() == 1;
            }

            @Override
            public void convert(ViewHolder holder, GroupDetail.UserRespVOSBean userRespVOSBean, int position) {
                convertRvViewHolder(holder, userRespVOSBean, multiItemTypeAdapter);
                holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/im/userinfo")
                        .withString("userId", String.valueOf(userRespVOSBean.getId()))
                        .navigation());
            }
        });
        rvGroupMember.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvGroupMember.setAdapter(multiItemTypeAdapter);
    }

    /**
     * This shared binding serves all three row types. tv_job and tv_master_string are null-checked
     * because not every layout has them.
     */
    private void convertRvViewHolder(ViewHolder holder, GroupDetail.UserRespVOSBean userRespVOSBean, MultiItemTypeAdapter<GroupDetail.UserRespVOSBean> multiItemTypeAdapter) {

        holder.setText(R.id.tv_name, userRespVOSBean.getName());
        View viewJob = holder.getView(R.id.tv_job);
        if (viewJob != null) {
            // In conversation type 4 every row shows its job. Otherwise only teachers (identify 3
            // or 4) get subject text from GroupInfoUtils, and tv_job is left untouched for other
            // members.
            if (conversationType == 4) {
                holder.setText(R.id.tv_job, userRespVOSBean.getJob());
            } else {
                boolean isTeacher = userRespVOSBean.getIdentify() == 4 || userRespVOSBean.getIdentify() == 3;
                if (isTeacher) {
                    holder.setText(R.id.tv_job, GroupInfoUtils.getContactsAndClassGroupTeacherSubjectStr(userRespVOSBean));
                }   
            }
        }
        if (holder.getView(R.id.tv_master_string) != null) {
            holder.setVisible(R.id.tv_master_string, userRespVOSBean.getIdentify() == 4);
        }
        GlideUtils.loadPersonInfo(getApplicationContext(), userRespVOSBean.getIcon(), (ImageView) holder.getView(R.id.iv_icon));
        // Checkboxes appear only in removal mode. Tapping one flips the member's own checked flag,
        // so the tick is kept when the row is filtered out and later shown again.
        if (isClass) {
            holder.setVisible(R.id.iv_check, true);
            holder.setBackgroundRes(R.id.iv_check, userRespVOSBean.isChecked() ? R.mipmap.im_icon_check_state_checked : R.mipmap.im_check_state_normal);
            holder.setOnClickListener(R.id.iv_check, v -> {
                boolean checked = userRespVOSBean.isChecked();
                userRespVOSBean.setChecked(!checked);
                // Rebinding every row makes the checkbox background change to match the new flag.
                multiItemTypeAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * This walks the full list, not the shown one, so checked members hidden by the current filter
     * are still removed. Ids are joined with a comma after each one, e.g. ids 12 and 34 give
     * "12,34,", and StringUtils.delectLastComma then processes that string before it is sent.
     */
    private void removeGroupMember() {
        StringBuilder groupMemberBuilder = new StringBuilder();
        List<GroupDetail.UserRespVOSBean> willRemoveList = new ArrayList<>();
        for (GroupDetail.UserRespVOSBean userRespVOSBean : allGroupMemberList) {
            if (userRespVOSBean.isChecked()) {
                groupMemberBuilder.append(userRespVOSBean.getId());
                groupMemberBuilder.append(",");
                willRemoveList.add(userRespVOSBean);
            }
        }
        // With nothing ticked, no request is sent and the screen stays open.
        if (willRemoveList.isEmpty()) {
            return;
        }
        String groupMembers = StringUtils.delectLastComma(groupMemberBuilder.toString());
        IMPresent.quitGroup(bindToLifecycle(), ParameterMap.get()
                .put("groupId", groupId)
                .put("groupMembers", groupMembers)
                .put("token", APIManager.getToken())
                .build(), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String msg, String res, BaseResult bean) {
                // The toast shows the server's res text, not a fixed message.
                ToastUtils.successToast(mContext, res);
                // This activity does not register on the bus (isBindEventBusHere returns false),
                // so the removed members reach other subscribers only through this posted event
                // 4106, sent before finish().
                EventBus.getDefault().post(new EventCenter<>(4106, willRemoveList));
                finish();
            }

            @Override
            public void onError(String errorId, String errorMessage) {
                ToastUtils.errorToast(mContext, errorMessage);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the focused view is read before the event is
        // dispatched. super is always called, so the touch still reaches its target after the
        // keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 如果不是落在EditText区域，则需要关闭输入法
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The tap point is compared with the focused EditText's rectangle in window coordinates,
        // using strict bounds. Example: a field at left 40, top 200, 600 wide and 80 high keeps
        // the keyboard for a tap at (100, 230), but a tap at (100, 300), or exactly on an edge,
        // counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // Losing focus is a side effect of this check, so a tap outside also ends editing
                // in the search field.
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * These callbacks are empty: the bus is not bound here and network changes are ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * A null transition mode and a false toggle leave the default activity animations in place.
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
