/*
 * Shows one user's profile: it reads a uuid and an optional classId from the launching intent,
 * fetches that user's details from the server, and turns the reply into title/value rows for a
 * RecyclerView, with the avatar shown beside them. The rows depend on who is looking. Labels use a
 * plain form on your own profile and a "Ta" form for others. A phone row is added for teacher
 * viewers or when the entity's identify is 3. A class-circle row with a thumbnail grid is added
 * when a classId was given and the circle is open. The avatar, chat and call handlers return early
 * until the first reply has set userBaseInfo. Calling needs CALL_PHONE, which is requested through
 * EasyPermissions.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.InfoEntity;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.widget.NotShowLastIndexItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户信息详情页
 */
@Route(path = "/im/userinfo")
public class PrivateChatDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R2.id.rv_info_list)
    RecyclerView rvInfoList;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    /**
     * Identifies the user shown; it is sent as the uuid request parameter and checked against the
     * current user to pick labels and hide the chat button.
     */
    String uuid;
    /**
     * Optional class context, sent with the request; when it is null or empty, the class-circle
     * row is never added.
     */
    String classId;
    /**
     * Rows backing the info adapter; this list is cleared and refilled in place on every
     * successful fetch, and each adapter made by initRv reads this same list.
     */
    List<InfoShowBean> infoShowBeanList = new ArrayList<>();
    /**
     * Most recent non-null reply; it stays null until the first success, which is why the click
     * handlers check it first.
     */
    InfoEntity userBaseInfo;
    private static Pattern pattern = Pattern.compile("[0-9]*");
    public static final int REQUEST_CALL_PHONE = 100;
    /**
     * initRv runs after every successful fetch, and each addItemDecoration call would stack
     * another divider, so this flag limits it to one.
     */
    private boolean dividerAdded;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        // A new intent replaces uuid and classId and triggers a fresh fetch; a null intent is
        // ignored entirely, including the super call.
        if (intent != null) {
            super.onNewIntent(intent);
            uuid = intent.getStringExtra("uuid");
            classId = intent.getStringExtra("classId");
            getUserBaseInfo();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads from getIntent() rather than the passed bundle; a missing extra leaves the field
        // null.
        uuid = getIntent().getStringExtra("uuid");
        classId = getIntent().getStringExtra("classId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_userinfo;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Initial fetch; later refreshes come only through onNewIntent.
        getUserBaseInfo();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the results to EasyPermissions, which dispatches to
        // onPermissionsGranted/onPermissionsDenied and reruns any @AfterPermissionGranted method
        // for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings prompt; after an ordinary denial nothing
        // happens, and tapping the phone button asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {

            @Override
            public void confirm() {
                // A "package" URI carrying this app's package name opens the app's own system
                // details page, where the permission can be granted by hand.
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
    @OnClick(R2.id.iv_icon)
    void onIconClick() {
        if (userBaseInfo == null) {
            return;
        }
        // A preview opens only when there is an icon URL; an empty icon makes the tap do nothing.
        if (!TextUtils.isEmpty(userBaseInfo.getIcon())) {
            ARouter.getInstance().build("/photo/preview")
                    .withString("url", userBaseInfo.getIcon()).navigation();
        }

    }

    @OnClick(R2.id.iv_message)
    void onStartChatBtnClick() {
        if (userBaseInfo == null) {
            return;
        }
        //开启私聊
        GroupMember groupMember = IMManager.getGroupMemberByUUID(userBaseInfo.getUuid());
        // Chat opens only when IMManager has a group member record for this uuid, which supplies
        // the nickname; otherwise the tap does nothing.
        if (groupMember != null) {
            IMManager.startPrivateConversation(mContext, userBaseInfo.getUuid(), groupMember.getNickName());
        }
    }

    @OnClick({R2.id.iv_back, R2.id.iv_back_container})
    void onBackBtnClick() {
        finish();
    }
    /**
     * EasyPermissions calls this method again once REQUEST_CALL_PHONE is granted, so one tap goes:
     * no permission, request, grant, rerun, confirm dialog.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @OnClick(R2.id.iv_phone)
    @SuppressLint("MissingPermission")
    void onCallPhoneBtnClick() {
        if (userBaseInfo == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                // The number is dialled only after the user confirms in the dialog;
                // PhoneUtils.call places the call directly, which relies on the CALL_PHONE
                // permission.
                IdentityDialog.showConfirmCallDialog(mContext, getSupportFragmentManager(), userBaseInfo.getPhone(), (view) -> {
                    PhoneUtils.call(userBaseInfo.getPhone());
                });
        } else {
            EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * 根据UUID获取用户详细信息
     */
    private void getUserBaseInfo() {
        // Request parameters are token, uuid and classId; the observer is bound to this activity's
        // lifecycle through bindToLifecycle().
        ParameterMap map = ParameterMap.get();
        map.put("token", APIManager.getToken());
        map.put("uuid", uuid);
        map.put("classId", classId);
        IMPresent.getUserBaseInfoByUUID(bindToLifecycle(), map.build(), new NewAPIObserver<InfoEntity>() {
            @Override
            public void onSuccess(String code, String message, InfoEntity entity) {
                // A null entity leaves the previous rows and userBaseInfo unchanged.
                if (entity == null) {
                    return;
                }
                UserProfile profile = IdentityManager.getNowUserProfile();
                // Sex "0" maps to 女 and "1" to 男; any other value leaves the gender row empty.
                String gemder = "";
                if ("0".equals(entity.getSex())) {
                    gemder = "女";
                } else if ("1".equals(entity.getSex())) {
                    gemder = "男";
                }
                // Set before the rows are rebuilt, because the adapter's class-circle branch and
                // the row click handlers read userBaseInfo.
                userBaseInfo = entity;
                // Clearing first makes a repeat fetch replace the rows instead of appending a
                // second set.
                infoShowBeanList.clear();
                // checkIsSelfByUUID picks the label form; for example, on your own profile this
                // row reads "姓名", and on someone else's it reads "Ta的姓名".
                infoShowBeanList.add(new InfoShowBean(IdentityManager.checkIsSelfByUUID(uuid) ? "姓名" : "Ta的姓名", entity.getName()));
                infoShowBeanList.add(new InfoShowBean(IdentityManager.checkIsSelfByUUID(uuid) ? "昵称" : "Ta的昵称", entity.getUserName()));
                infoShowBeanList.add(new InfoShowBean(IdentityManager.checkIsSelfByUUID(uuid) ? "性别" : "Ta性别", gemder));
                infoShowBeanList.add(new InfoShowBean(IdentityManager.checkIsSelfByUUID(uuid) ? "生日" : "Ta生日", entity.getBirthDay()));
                // The phone row appears when the viewer's selected client type is TEACHER or the
                // viewed entity's identify is 3; tapping it runs the same permission and confirm
                // flow as the phone button, with the value drawn in #4990e2.
                if (profile.getSelectClientType() == IdentityType.TEACHER || 3 == entity.getIdentify()) {
                    infoShowBeanList.add(new InfoShowBean(IdentityManager.checkIsSelfByUUID(uuid) ? "手机号" : "Ta手机号",
                            entity.getPhone(), (view) -> {
                                onCallPhoneBtnClick();
                            }, Color.parseColor("#4990e2")));
                }
                // The class-circle row carries an empty value because the adapter hides the text
                // view for it and shows the thumbnail grid instead; tapping it routes to
                // /community/action with the circle parameters, icon and name.
                if (!TextUtils.isEmpty(classId) && entity.isOpenClassCircleFlag()) {
                    infoShowBeanList.add(new InfoShowBean(IdentityManager.checkIsSelfByUUID(uuid) ? "班级圈" : "Ta的班级圈",
                            "", (view) -> {

                                //跳转动态
                                ARouter.getInstance().build("/community/action")
                                        .withInt("personalIdentify", entity.getClassCircleParamMap().getIdentify())
                                        .withInt("personalUserId", entity.getClassCircleParamMap().getUserId())
                                        .withInt("personalChildrenId", entity.getClassCircleParamMap().getChildrenId())
                                        .withInt("classId", entity.getClassCircleParamMap().getClassId())
                                        .withString("icon", entity.getIcon())
                                        .withString("name", entity.getName()).navigation();
                            }, View.VISIBLE));
                }

                // Posting queues the adapter setup and avatar load on the UI thread after this
                // callback returns; each success builds a new adapter rather than notifying the
                // old one.
                rvInfoList.post(() -> initRv());
                ivIcon.post(() -> {
                    GlideUtils.loadMineIcon(getApplicationContext(), entity.getIcon(), ivIcon);
                });

                // The chat button is hidden on your own profile, since there is nobody to message.
                findViewById(R.id.iv_message).setVisibility(IdentityManager.checkIsSelfByUUID(uuid) ? View.GONE : View.VISIBLE);
                // Passes the fresh phone, name, nickname and icon to IMManager for this uuid.
                IMManager.refreshUserInfo(uuid, entity.getPhone(), entity.getName(), entity.getUserName(), entity.getIcon());
            }

            @Override
            public void onError(String code, String message) {
                // On failure only a toast is shown; earlier rows and userBaseInfo stay as they
                // were.
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * Installs a vertical linear layout and a new adapter over infoShowBeanList on every call, and
     * adds the divider only on the first call.
     */
    final void initRv() {
        rvInfoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvInfoList.setAdapter(new CommonAdapter<InfoShowBean>(this, R.layout.im_item_infoshow_list, infoShowBeanList) {
            @Override
            protected void convert(ViewHolder holder, InfoShowBean s, int position) {
                String title = s.title;
                holder.setText(R.id.tv_info_title, title);
                final TextView detailTv = holder.getView(R.id.tv_info_value);
                final LinearLayout llCommunity = holder.getView(R.id.ll_community);
                final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                detailTv.setText(s.value);
                // The row click is attached only for rows that carry a listener.
                if (s.onClickListener!=null){
                    holder.setOnClickListener(R.id.constraintLayout, s.onClickListener);
                }
                // Zero means no color was given, so the layout's own text color is kept.
                if (s.textColorRes!=0){
                    holder.setTextColor(R.id.tv_info_value,s.textColorRes);
                }
                // The class-circle row is recognised by its title text, so these strings must
                // match the labels built in getUserBaseInfo.
                if (title.equals("Ta的班级圈") || title.equals("班级圈")) {
                    detailTv.setVisibility(View.GONE);
                    llCommunity.setVisibility(View.VISIBLE);

                    // When there are no images, the circle container is shown but its grid stays
                    // empty.
                    if (userBaseInfo.getClassCircleImageList() == null || userBaseInfo.getClassCircleImageList().size()<=0){
                        return;
                    }
                    // The span count equals the image count, so every thumbnail sits in one row;
                    // for example, 4 images give 4 equal-width columns.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, userBaseInfo.getClassCircleImageList().size());
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(gridLayoutManager);
                    CommonAdapter<String> adapter = new CommonAdapter<String>(mContext,
                            R.layout.im_item_community_image,
                            userBaseInfo.getClassCircleImageList()) {
                        @Override
                        protected void convert(ViewHolder holder, String sss, int position) {
                            ImageView imageView = holder.getView(R.id.icon);
                            GlideUtils.loadBanner(getApplicationContext(), sss, imageView);
                            // Each thumbnail opens the same class-circle page as the row itself,
                            // using userBaseInfo as it is at click time.
                            holder.itemView.setOnClickListener(v -> {
                                //跳转动态
                                ARouter.getInstance().build("/community/action")
                                        .withInt("personalIdentify", userBaseInfo.getClassCircleParamMap().getIdentify())
                                        .withInt("personalUserId", userBaseInfo.getClassCircleParamMap().getUserId())
                                        .withInt("personalChildrenId", userBaseInfo.getClassCircleParamMap().getChildrenId())
                                        .withInt("classId", userBaseInfo.getClassCircleParamMap().getClassId())
                                        .withString("icon", userBaseInfo.getIcon())
                                        .withString("name", userBaseInfo.getName()).navigation();
                            });
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    // Other rows restore the text view and hide the circle container, undoing the
                    // class-circle branch if this holder showed that row before.
                    detailTv.setVisibility(View.VISIBLE);
                    llCommunity.setVisibility(View.GONE);
                }
            }
        });
        if (!dividerAdded) {
            rvInfoList.addItemDecoration(new NotShowLastIndexItemDecoration(this, LinearLayoutManager.VERTICAL));
            dividerAdded = true;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * One profile row: a label, a value text, an optional click listener and a color int applied
     * to the value when it is nonzero. The two-argument constructor leaves the listener null and
     * the color 0, giving a plain row.
     */
    public static class InfoShowBean {
        String title, value;
        View.OnClickListener onClickListener;
        int textColorRes;

        public InfoShowBean(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public InfoShowBean(String title, String value, View.OnClickListener onClickListener, int textColorRes) {
            this.title = title;
            this.value = value;
            this.onClickListener = onClickListener;
            this.textColorRes = textColorRes;
        }
    }
}
