/*
 * Shows the contacts of one class in two swipeable tabs, class teachers and student parents, each
 * a ContactsFragment page built for the same classId. getBundleExtras reads the class and school
 * ids from the extras and registers for role-permission updates. initViewsAndEvents then builds
 * the pages, the tab strip and the toolbar "add" button with its two-entry popup. The button is
 * made visible only when the user is a teacher in this class. The teacher list arrives as EventBus
 * events, which are collected in teacherContacts so that their login ids can be passed on when the
 * user invites another teacher.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.been.RolePermission;
import com.telnevan.qrim.R;
import com.telnevan.qrim.adapter.VPFragmentAdapter;
import com.telnevan.qrim.ui.fragment.ContactsFragment;
import com.telnevan.qrim.widget.AutoLocatedRecyclerViewPopup;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * ContactsGroupListActivity opens this route with the extras schoolId, className and classId,
 * which getBundleExtras reads by the same keys.
 */
@Route(path = "/im/contacts/class")
public class ContactsActivity extends BaseActivity implements OnTabSelectListener, RolePermissionManager.RolePermissionStatusListener {

    private static final String TAG = "ContactsActivity";

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * The page order is the tab order: index 0 holds the class teachers and index 1 holds the
     * student parents.
     */
    List<BaseLazyFragment> fragmentList = new ArrayList<>();
    /**
     * 班级名称
     */
    String className;
    String schoolId;
    /**
     * Built in initViewsAndEvents before either click handler is attached, so the handlers can
     * call it without checking for null.
     */
    AutoLocatedRecyclerViewPopup<String> popup;
    /**
     * Shown as an error toast by the "add teacher" entry when teacherContacts is null.
     */
    private static final String INIT_FAIL_STRING = "数据初始化未完成,请稍后再试...";
    String classId;
    //班级老师通讯录数据
    ArrayList<Contacts> teacherContacts = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        className = extras.getString("className");
        classId = extras.getString("classId");
        schoolId = extras.getString("schoolId");
        // After this registration, a change in roles calls onRolePermissionUpdated, which in turn
        // calls updateToolbarRightBtn.
        RolePermissionManager.getInstance(this).registerRolePermissionUpdateListener(this);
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
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_contacts;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(className);
        updateToolbarRightBtn();
        // The click handler in initPop dispatches on position, so the order must stay: position 0
        // invites parents and position 1 invites teachers.
        List<String> list = new ArrayList<>();
        list.add("添加家长");
        list.add("添加老师");
        popup = initPop(list);
        // This local shadows the field but reads the same "classId" extra, so both hold the same
        // value.
        String classId = getIntent().getStringExtra("classId");
        fragmentList.add(ContactsFragment.getInstance(3, "班级老师", classId));
        fragmentList.add(ContactsFragment.getInstance(2, "学生家长", classId));
        tabLayout.setOnTabSelectListener(this);
        // A limit equal to the page count, here 2, keeps both fragments alive, so switching tabs
        // does not rebuild the other page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter vpFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(vpFragmentAdapter);
        // This must run after setAdapter, because the tab strip takes its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        // By default the button is hidden, though its handler is already set; it is made visible
        // only if the check below finds a teacher role in this class.
        rightBtn.setVisibility(View.GONE);
        rightBtn.setImageResource(R.mipmap.im_icon_add_contacts);
        rightBtn.setOnClickListener(v -> popup.showPopupWindow(v));
        if (RolePermissionManager.getInstance(mContext).checkIsTeacherInClass(classId)) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setImageResource(R.mipmap.im_icon_add_contacts);
            rightBtn.setOnClickListener(v -> popup.showPopupWindow(v));
        }
    }

    @NonNull
    private AutoLocatedRecyclerViewPopup<String> initPop(List<String> list) {
        // Each menu string is bound to one im_item_menu row, and the row's position decides which
        // invite route it opens.
        return new AutoLocatedRecyclerViewPopup<String>(mContext, new CommonAdapter<String>(mContext, R.layout.im_item_menu, list) {
            @Override
            protected void convert(ViewHolder holder, String item, final int position) {
                holder.setText(R.id.tv_item, item);
                holder.setOnClickListener(R.id.tv_item, v -> {
                    if (position == 0) {
                        //添加家长
                        ARouter.getInstance().build("/im/invite/selecttype")
                                .withString("classId", classId)
                                .navigation();
                    }
                    if (position == 1) {
                        //添加老师
                        if (teacherContacts != null) {
                            ArrayList<String> existTeacherIds = new ArrayList<>();
                            for (int i = 0; i < teacherContacts.size(); i++) {
                                existTeacherIds.add(String.valueOf(teacherContacts.get(i).getLoginId()));
                            }
                            ARouter.getInstance()
                                    .build("/im/invite/inviteteachertoclass")
                                    .withStringArrayList("existTeacherIds", existTeacherIds)
                                    .withString("schoolId", schoolId)
                                    .withString("className", className)
                                    .withString("classId", classId)
                                    .navigation();
                        } else {
                            ToastUtils.errorToast(mContext, INIT_FAIL_STRING);
                        }
                    }
                    // This runs after either branch, including the toast branch, so the menu
                    // always closes after a tap.
                    popup.dismiss();
                });
            }
        });
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onRolePermissionUpdated(List<RolePermission> rolePermissions) {
        updateToolbarRightBtn();
    }

    private void updateToolbarRightBtn() {

    }

    /**
     * An EventBus subscriber on the posting thread. EventBus matches events by their runtime
     * class, so it receives any posted List whatever its element type.
     */
    @Subscribe
    public void onGetContacts(List<Contacts> contacts) {
        teacherContacts.addAll(contacts);
    }
}
