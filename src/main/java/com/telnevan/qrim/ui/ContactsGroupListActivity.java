/*
 * Lists the user's school and classes as entry points into their contacts. onCreate defers
 * initData. initData requests the school and class list and flattens the reply into
 * contactsGroupBeans, one school row of type 2 if present, then one row of type 1 for each class.
 * initRv then builds a two-delegate adapter over that list. A class row opens the
 * /im/contacts/class screen with the school id, a combined grade-and-class label and the class id.
 * A school row opens the school contacts route.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyMultiItemTypeAdapter;
import com.telnevan.qrapi.been.ContactsGroupBean;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.present.IMPresent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This route is the entry point other screens use to open the school and class list.
 */
@Route(path = "/im/contacts/grouplist")
public class ContactsGroupListActivity extends BaseActivity {

    @BindView(R.id.rv_class_list)
    RecyclerView rvClassList;
    //数据源
    ArrayList<ContactsGroupBean> contactsGroupBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rvClassList must already be bound when super.onCreate returns, or this line throws a
        // null pointer. The post defers the request until after onCreate has finished.
        rvClassList.post(() -> initData());
    }

    private void initData() {
        showLoading("", true);
        // bindToLifecycle ties the request to this screen's lifecycle, so the callbacks are tied
        // to the screen's lifetime.
        IMPresent.querySchoolAndClassList(bindToLifecycle(), new NewAPIObserver<ContactsGroupBean>() {
            @Override
            public void onSuccess(String s, String s1, ContactsGroupBean contactsGroupBean) {
                hideLoading();
                //设置数据源
                contactsGroupBeans.clear();
                // The school row, if any, always comes first. For example, a school with three
                // classes gives four rows: the school, then the classes in the server's order.
                if (contactsGroupBean.getSchoolInfo() != null) {
                    ContactsGroupBean.SchoolInfoBean schoolInfo = contactsGroupBean.getSchoolInfo();
                    ContactsGroupBean temp = new ContactsGroupBean();
                    // The numeric school id is stored as a string, because the routes pass
                    // ownerSchoolId as a string extra.
                    temp.setOwnerSchoolId(String.valueOf(schoolInfo.getId()));
                    temp.setSchoolName(schoolInfo.getName());
                    temp.setType(2); //1 班级 2 学校
                    contactsGroupBeans.add(temp);
                }
                if (contactsGroupBean.getClassInfos() != null) {
                    List<ContactsGroupBean.ClassInfosBean> classInfos = contactsGroupBean.getClassInfos();
                    for (ContactsGroupBean.ClassInfosBean classInfo : classInfos) {
                        ContactsGroupBean temp = new ContactsGroupBean();
                        temp.setClassId(classInfo.getClassId());
                        temp.setClassName(classInfo.getClassName());
                        temp.setSchoolName(classInfo.getSchoolName());
                        temp.setOwnerSchoolId(classInfo.getOwnerSchoolId());
                        temp.setType(1); //1 班级 2 学校
                        temp.setGradeName(classInfo.getGradeName());
                        contactsGroupBeans.add(temp);
                    }
                }
                //展示数据
                rvClassList.post(() -> {
                    initRv();
                });
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                // The second string of the error is shown to the user as the toast text.
                ToastUtils.errorToast(mContext, s1);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
        return R.layout.im_activity_class_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading indicator from showLoading is placed over the class list.
        return rvClassList;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("通讯录");
    }

    /**
     * Two delegates share one list, and each item's type picks its row: 1 uses the class layout
     * and 2 uses the school layout.
     */
    final void initRv() {
        rvClassList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MultiItemTypeAdapter<ContactsGroupBean> multiItemTypeAdapter = new EmptyMultiItemTypeAdapter<>(this, contactsGroupBeans);
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<ContactsGroupBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_group_type_class;
            }

            @Override
            public boolean isForViewType(ContactsGroupBean item, int position) {
                return 1 == item.getType();
            }

            @Override
            public void convert(ViewHolder holder, ContactsGroupBean contactsGroupBean, int position) {
                holder.setText(R.id.tv_schoolname, contactsGroupBean.getSchoolName());
                // The label is the grade name followed by the class name, for example "Grade 3" +
                // "Class 2" gives "Grade 3Class 2". It is the class name alone when there is no
                // grade name.
                String classInfo = "";
                if (TextUtils.isEmpty(contactsGroupBean.getGradeName())) {
                    classInfo = TextUtils.isEmpty(contactsGroupBean.getClassName()) ? "" : contactsGroupBean.getClassName();
                } else {
                    classInfo = classInfo + contactsGroupBean.getGradeName() + (TextUtils.isEmpty(contactsGroupBean.getClassName()) ? "" : contactsGroupBean.getClassName());
                }
                // classInfo is reassigned above, so the lambda below needs this effectively final
                // copy.
                String finalClassInfo = classInfo;
                holder.setText(R.id.tv_classname, classInfo);
                // The keys match those ContactsActivity reads in getBundleExtras, and className
                // receives the combined label shown in the row.
                holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/im/contacts/class").withString("schoolId", contactsGroupBean.getOwnerSchoolId()).withString("className", finalClassInfo).withString("classId",
                        contactsGroupBean.getClassId()
                ).navigation());
            }
        });

        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<ContactsGroupBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_group_type_school;
            }

            @Override
            public boolean isForViewType(ContactsGroupBean item, int position) {
                return 2 == item.getType();
            }

            @Override
            public void convert(ViewHolder holder, ContactsGroupBean contactsGroupBean, int position) {
                holder.setText(R.id.tv_school_name, contactsGroupBean.getSchoolName());
                // A school row passes only its owning school id and its name to the school
                // contacts route.
                holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/im/contacts/school").withString("ownerSchoolId", contactsGroupBean.getOwnerSchoolId()).withString("schoolName", contactsGroupBean.getSchoolName()).navigation());
            }
        });
        rvClassList.setAdapter(multiItemTypeAdapter);

    }

}
