/*
 * Lists a class's contacts fetched from the server and draws each one as a teacher row or a
 * parent-lookup row, depending on the type argument. getInstance stores the type and class id as
 * arguments and onCreate reads them back. The first time the fragment becomes visible,
 * onFirstUserVisible asks IMPresent for the phone book, refills the shared contacts list and
 * builds the RecyclerView adapter. A teacher row can open a profile, start a phone call behind a
 * CALL_PHONE permission request, or open a private RongIM conversation. The number to dial is kept
 * in needCallPhoneNumber so that the EasyPermissions callback can place the call once permission
 * is granted.
 */
package com.telnevan.qrim.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.adapter.EmptyMultiItemTypeAdapter;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.utils.GroupInfoUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactsFragment extends BaseLazyFragment implements EasyPermissions.PermissionCallbacks {

    public static final int REQUEST_CALL_PHONE = 100;

    @BindView(R2.id.rv_contacts)
    RecyclerView rvContacts;

    /**
     * Defaults to 3 when there are no arguments. Types 3 and 4 select the teacher row layout and 2
     * selects the parent row layout.
     */
    int type = 3;
    String classId = null;
    /**
     * The adapter is built over this same list, so the rows show whatever the list holds when they
     * are bound.
     */
    List<Contacts> contacts = new ArrayList<>();

    /**
     * The title goes to setName on the base fragment rather than into the bundle. Only the type
     * and class id survive as arguments.
     */
    public static ContactsFragment getInstance(int type, String title, String classId) {
        ContactsFragment contactsFragment = new ContactsFragment();
        contactsFragment.setName(title);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("classId", classId);
        contactsFragment.setArguments(bundle);
        return contactsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            classId = getArguments().getString("classId");
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_fragment_contacts;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void onFirstUserVisible() {
        // The type is sent as its decimal string, so 3 becomes "3".
        IMPresent.getPhoneBook(bindToLifecycle(), classId, String.valueOf(type), new NewAPIObserver<List<Contacts>>() {
            @Override
            public void onSuccess(String t, String msg, List<Contacts> o) {
                // Clearing first means a repeated successful load replaces the rows instead of
                // appending duplicates.
                contacts.clear();
                if (o != null)
                    contacts.addAll(o);
                // The raw result is broadcast only when it is not null.
                if (o != null)
                    EventBus.getDefault().post(o);
                // Adapter setup is posted to the RecyclerView's queue so that it runs on the UI
                // thread.
                rvContacts.post(() -> initRv());
            }

            @Override
            public void onError(String e, String msg) {
                // On failure the server message is shown and the list and adapter are left
                // untouched.
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }


    /**
     * The parent delegate is registered before the teacher one. Both choose from the
     * fragment-level type alone, so at most one matches any row; a type of 3 gives teacher rows
     * for every contact.
     */
    final void initRv() {
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContacts.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        EmptyMultiItemTypeAdapter<Contacts> adapter = new EmptyMultiItemTypeAdapter<>(getActivity(), contacts);
        addRvParentViewDelegate(adapter);
        addTeacherViewDelegate(adapter);
        rvContacts.setAdapter(adapter);
    }

    private void addTeacherViewDelegate(MultiItemTypeAdapter<Contacts> adapter) {
        adapter.addItemViewDelegate(new ItemViewDelegate<Contacts>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_contacts_teacher;
            }

            @Override
            public boolean isForViewType(Contacts item, int position) {
                // The item and position are ignored. Every row uses this layout when type is 3 or
                // 4.
                return type == 3 || type == 4;
            }

            @SuppressLint("MissingPermission")
            @Override
            public void convert(ViewHolder holder, Contacts contacts, int position) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                //  加载头像
                if (contacts.getIcon() != null) {
                    GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), contacts.getIcon(), iv_icon);
                }
                // Tapping the avatar opens the user-info route, keyed by the contact's login id as
                // a string.
                holder.setOnClickListener(R.id.iv_icon, view ->
                        ARouter.getInstance().build("/im/userinfo")
                                .withString("userId", String.valueOf(contacts.getLoginId()))
                                .navigation());

                String teacherSubject = GroupInfoUtils.getContactsAndClassGroupTeacherSubjectStr(contacts);
                holder.setText(R.id.tv_job, teacherSubject);
                // Falls back to the user name when the display name is null.
                String name = contacts.getName() != null ? contacts.getName() : contacts.getUserName();
                holder.setText(R.id.tv_name, name);
                // isMaster 为 "1" 时显示标签
                holder.setVisible(R.id.tv_master_string, "1".equals(contacts.getIsMaster()));
                if (!TextUtils.isEmpty(contacts.getPhone())) {
                    holder.setOnClickListener(R.id.iv_phone, view -> {
                        // The number is stored before the permission check so that callPhone can
                        // dial it after a grant that arrives asynchronously.
                        needCallPhoneNumber = contacts.getPhone();
                        // When the permission is already held, the call is placed at once.
                        // Otherwise the request is shown and callPhone runs after it is granted.
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                            PhoneUtils.call(contacts.getPhone());
                        } else {
                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                            EasyPermissions.requestPermissions(ContactsFragment.this,
                                    "APP需要拨打电话的权限", REQUEST_CALL_PHONE, permissions);
                        }
                    });
                } else {
                    // With an empty or null phone number, the phone icon only shows an error
                    // toast.
                    holder.setOnClickListener(R.id.iv_phone, view ->
                            ToastUtils.errorToast(mContext, "号码为空无法拨打"));
                }
                //    跳转到对话
                holder.setOnClickListener(R.id.iv_message, view -> {
                    // The class id is added to the conversation bundle only when the fragment has
                    // one.
                    Bundle bundle = new Bundle();
                    if (classId != null) {
                        bundle.putString("classId", classId);
                    }
                    // Opens a private chat keyed by the contact's uuid as a string, with the
                    // contact's name as the title.
                    RongIM.getInstance().startConversation(mContext,
                            Conversation.ConversationType.PRIVATE, String.valueOf(contacts.getUuid()), contacts.getName(), bundle);
                });
            }

        });
    }


    private void addRvParentViewDelegate(MultiItemTypeAdapter<Contacts> adapter) {
        adapter.addItemViewDelegate(new ItemViewDelegate<Contacts>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_contacts_parent;
            }

            @Override
            public boolean isForViewType(Contacts item, int position) {
                // Parent-lookup rows are used only when type is 2, again regardless of the item.
                return type == 2;
            }

            @Override
            public void convert(ViewHolder holder, Contacts contacts, int position) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                //  加载头像
                if (contacts.getIcon() != null) {
                    GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), contacts.getIcon(), iv_icon);
                }

                String name = contacts.getName() != null ? contacts.getName() : contacts.getUserName();
                holder.setText(R.id.tv_name, name);
//                    跳转到家长
                holder.getConvertView().setOnClickListener(view -> {
                    // Navigation happens only when the student has at least one linked parent. An
                    // empty or null list shows a toast instead.
                    if (contacts.getParentVOS() != null && contacts.getParentVOS().size() > 0) {
                        ARouter.getInstance().build("/im/contacts/parentlist")
                                .withString("classId", classId)
                                .withParcelableArrayList("parentlist", contacts.getParentVOS())
                                .navigation();
                        ImageView ivIcon = holder.getView(R.id.iv_icon);
                        //  加载头像
                        GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), contacts.getIcon(), ivIcon);
                    } else {
                        ToastUtils.errorToast(mContext, "该学生没有绑定家长");
                    }
                });
            }

        });
    }

    /**
     * EasyPermissions calls this once REQUEST_CALL_PHONE is granted, and it dials the last number
     * stored by a phone-icon tap.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone() {
        if (null != needCallPhoneNumber) {
            PhoneUtils.call(needCallPhoneNumber);
        }
    }

    /**
     * Holds the last number tapped. It stays null until a phone icon is tapped, so callPhone does
     * nothing before then.
     */
    String needCallPhoneNumber = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the results to EasyPermissions is what drives onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because callPhone already places the call after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings prompt. An ordinary denial does nothing, and
        // the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's own details page in system settings, identified by a package
                // URI, where the user can grant the permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }
}
