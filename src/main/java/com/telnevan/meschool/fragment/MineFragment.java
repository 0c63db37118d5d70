/*
 * Builds the personal tab: the profile header, points and daily sign-in, a list of distribution
 * (sales) entries, an extra list that depends on identity and teacher status, and a fixed list of
 * functions. View setup and each pull to refresh call onRefresh, which starts three separate
 * queries (user info, sales, today's score); each callback writes into views and shared fields.
 * The user-info callback stores userName, iconUrl and examTeacherStatus, and rebuilds the extra
 * list from that status; getSales and goSaleWeb later read userName and iconUrl. The sales list is
 * filled in two steps: getSales creates the entries, then getSaleStatus writes status, reasons and
 * invite code into those same objects. Identity switching, sign-out and cache clearing run behind
 * confirmation dialogs and post EventBus events for other screens.
 */
package com.telnevan.meschool.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ClipboardUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okserver.OkDownload;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.login.present.LoginPresent;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.CheckTeacherWebActivity;
import com.telnevan.meschool.activity.ExchangeActivity;
import com.telnevan.meschool.activity.IntegralActivity;
import com.telnevan.meschool.activity.SalesActivity;
import com.telnevan.meschool.activity.SalesWebActivity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.presenter.MineFunctionPresent;
import com.telnevan.meschool.utils.GlideCacheUtil;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.Parent;
import com.telnevan.qrapi.been.SaleStatusEntity;
import com.telnevan.qrapi.been.SalesEntity;
import com.telnevan.qrapi.been.ScoreSignEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.UserBaseInfo;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.SerializeUtils;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.ui.NotificationLearnDetailWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment implements OnRefreshListener, IdentityManager.OnClientChangedListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.bt_change_identity)
    TextView btChangeIdentity;

    @BindView(R.id.tv_nickname)
    TextView ivNickname;
    @BindView(R.id.rv_extra)
    RecyclerView rvExtra;
    @BindView(R.id.rv_functions)
    RecyclerView rvFunctions;
    @BindView(R.id.rv_sales)
    RecyclerView rvSales;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built once in onCreate by initFunctionData, before any view exists, so refreshFunctionList
     * can only bind it after views are ready.
     */
    private List<MineFunctionPresent.MineFunction> mineFunctionList;
    private CommonAdapter functionCommonAdapter;
    private CommonAdapter extraAdapter;
    /**
     * Kept as a field so the clear-cache callback can set its displayed size to "0KB" and have the
     * list redraw it.
     */
    MineFunctionPresent.MineFunction clearCacheFunction;
    /**
     * Set only by the refreshUserInfo callback; it stays null until the first response, and
     * getSales and goSaleWeb read whatever value it holds at call time.
     */
    private String userName;
    private String iconUrl;
    CommonAdapter salesAdapter;
    /**
     * Starts at 0, so the extra list offers the "apply" entry until a user-info response supplies
     * the real status.
     */
    int examTeacherStatus = 0;
    /**
     * Shared with salesAdapter: getSales clears and refills it, getSaleStatus edits its items in
     * place, and both then notify the adapter instead of replacing the list.
     */
    List<SalesEntity> salesList = new ArrayList<>();
    /**
     * Backing list of extraAdapter; refreshExtra clears and refills it on every call.
     */
    private List<MineFunctionPresent.MineFunction> mineExtra = new ArrayList<>();

    @OnClick({R.id.ll_personinfo, R.id.tv_edit_person_info})
    void onEditPersonInfoBtnClick() {
        ARouter.getInstance().build("/identity/personinfo").navigation();

    }

    @OnClick(R.id.iv_icon)
    void onIconClick() {
        ARouter.getInstance().build("/identity/personinfo").navigation();

    }

    @OnClick({R.id.rl_store, R.id.tv_store})
    void onScoreBtnClick() {
        Bundle bundle = new Bundle();
        // The points text is passed on as it is currently shown, e.g. "120", not reloaded.
        bundle.putString("score_num", tvNum.getText().toString());
        readyGo(IntegralActivity.class, bundle);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my;
    }

    @OnClick(R.id.tv_sign)
    void clickSign() {
        // The loading view cannot be cancelled; both callbacks hide it.
        showLoading("", false);
        FindService.postSign(bindToLife(), new NewAPIObserver<Object>() {
            @Override
            public void onSuccess(String resultCode, String message, Object s) {
                hideLoading();
                // The server returns the points earned as a number in string form; decode turns it
                // into an int, e.g. "5" gives 5.
                Integer signNumber = Integer.decode(s.toString());
                Integer num = Integer.decode(tvNum.getText().toString());
                // The new total is shown locally without refetching: with "120" displayed and 5
                // earned, the text becomes "125".
                tvNum.setText(num + signNumber + "");
                Dialog.ShowSignDialog(mContext, signNumber, new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String s) {
                        tvSign.setText("今日已签到");
                        tvSign.setClickable(false);
                        tvSign.setBackground(getResources().getDrawable(R.drawable.shape_integral_is_sign));
                    }
                });
            }

            @Override
            public void onError(String resultCode, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the views are bound; the list is shown later by
        // refreshFunctionList in initViewsAndEvents.
        initFunctionData();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Registered on first visibility and removed in onDestroy, so button text follows identity
        // changes made anywhere in the app.
        IdentityManager.registerOnClientChangedListener(this);
        // Loads the points on first visibility, besides the load that onRefresh starts.
        getScore();
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and empty overlays from the base class cover the refresh layout.
        return refreshLayout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Enables onEventComming, which handles the profile-refresh and child-list events.
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        //获取用户信息
        onRefresh(refreshLayout);
        // The refresh listener is only attached once the layout is bound; without a layout the
        // rest of the setup is skipped.
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setOnRefreshListener(this);
        // The page only supports pull-down refresh, so load-more is turned off.
        refreshLayout.setEnableLoadmore(false);

        UserProfile nowUserProfile = IdentityManager.getNowUserProfile();
        // The guest flag passed on is the one for the selected client type; onClientChanged uses
        // only the type, to label the switch button.
        if (nowUserProfile.getSelectClientType() == IdentityType.PARENT) {
            onClientChanged(nowUserProfile.getSelectClientType(), nowUserProfile.getIsParentGuster());
        } else {
            onClientChanged(nowUserProfile.getSelectClientType(), nowUserProfile.isTeacherGuster());
        }
        // Shows the function list built in onCreate.
        refreshFunctionList();

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The profile-refresh event only reloads user info; points and sales are not fetched
        // again.
        if (Constants.EVENT_PERSON_REFRESH == eventCenter.getEventCode()) {
            //刷新账号信息
            refreshUserInfo();
        }

        if (Constants.EVENT_REFRESH_CHILDLIST == eventCenter.getEventCode()) {
            // The parent record and its children are fetched again and stored; then the selected
            // child is selected once more, which passes the newly synced data through
            // changeSelectedChild. Errors are ignored.
            IdentityPresent.queryParentInfo(bindToLifecycle(), new NewAPIObserver<LoginResult.DataBean>() {
                @Override
                public void onSuccess(String resultCode, String message, LoginResult.DataBean dataBean) {
                    IdentityManager.syncParentAndChildInfo(dataBean.getParentVO(), dataBean.getStudentVOS());
                    IdentityManager.changeSelectedChild(IdentityManager.getNowSelectedChildInfo());
                }

                @Override
                public void onError(String resultCode, String message) {

                }
            });
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // getSales does not wait for this request's callback; it sends whatever userName and
        // iconUrl hold right now, which on the first refresh is null.
        refreshUserInfo();
        //获取销售订单
        getSales();
        getScore();
        if (this.refreshLayout != null) {
            // Ends the pull animation after a 2000 ms delay, whatever state the three requests are
            // in.
            this.refreshLayout.finishRefresh(2000);
        }
    }


    @OnClick(R.id.bt_change_identity)
    void onChangeIdentityBtnClick() {
        UserProfile nowUserProfile = IdentityManager.getNowUserProfile();
        int selectClientType = nowUserProfile.getSelectClientType();
        // The dialog text describes the switch that will happen, based on the client type at the
        // moment of the click.
        String content = selectClientType == IdentityType.PARENT ? "您当前身份是家长，确定切换为老师身份?" :
                "您当前身份是老师，确定切换为家长身份?";
        IdentityDialog.getChangeIdentityDialog(mContext, content, "立即切换", R.mipmap.ic_change_identity, v -> {
            // selectClientType was captured before the dialog opened. PARENT switches to TEACHER;
            // any other value switches to PARENT. Both branches rebuild the extra list afterwards,
            // because its parent-only entry depends on the new client.
            if (selectClientType == IdentityType.PARENT) {
                // The loading view here can be cancelled; both callbacks hide it.
                showLoading("", true);
                IdentityPresent.queryTeacherInfo(bindToLifecycle(), new NewAPIObserver<LoginResult.DataBean>() {
                    @Override
                    public void onSuccess(String resultCode, String message, LoginResult.DataBean dataBean) {
                        hideLoading();
                        // Teacher data is stored first, so the guest check below sees the fresh
                        // record.
                        IdentityManager.syncTeacherInfo(dataBean.getTeacherInfo());

                        //游客模式切换过去之后有提示
                        boolean teacherGuster = IdentityManager.checkIdentityIsGuster(IdentityType.TEACHER);
                        // A teacher guest is switched directly only if the switch tip was already
                        // shown; otherwise the join-tip page opens and the client is not changed
                        // here.
                        if (teacherGuster) {
                            //是否游客模式
                            if (nowUserProfile.isHasTipChangeIdentityToTeacher()) {
                                // Guest switch with the tip already seen: the client becomes
                                // TEACHER with guest set to true.
                                IdentityManager.changeClient(IdentityType.TEACHER, teacherGuster);

                            } else {
                                //这里有个游客模式的提示
                                UserProfile currentProfile = IdentityManager.getNowUserProfile();
                                // All four add/remove identity tips are cleared so none of them
                                // pops up on top of the join-tip page.
                                currentProfile.setNeedTipTeacherIdentityAdd(false);
                                currentProfile.setNeedTipParentIdentityAdd(false);
                                currentProfile.setNeedTipParentIdentityRemoved(false);
                                currentProfile.setNeedTipTeacherIdentityRemoved(false);
                                IdentityManager.updateUserProfile(currentProfile);
                                // The join-tip page receives the client type from before the
                                // switch, i.e. PARENT in this branch.
                                ARouter.getInstance().build("/identity/jointip")
                                        .withInt("selectedClientType", selectClientType)
                                        .navigation();
                            }
                        } else {
                            IdentityManager.changeClient(IdentityType.TEACHER, teacherGuster);
                        }
                        //更新老师类型
                        refreshExtra(examTeacherStatus);
                        // Posted on each successful query, including the tip-page path where the
                        // client was not changed.
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_CUT));
                    }

                    @Override
                    public void onError(String resultCode, String message) {
                        hideLoading();
                    }
                });
            } else {
                showLoading("", true);
                IdentityPresent.queryParentInfo(bindToLifecycle(), new NewAPIObserver<LoginResult.DataBean>() {
                    @Override
                    public void onSuccess(String resultCode, String message, LoginResult.DataBean dataBean) {
                        hideLoading();
                        // A null parent record means the account has no parent identity; a parent
                        // with no children counts as a guest.
                        Parent parentVO = dataBean.getParentVO();

                        boolean hasStudent = true;
                        if (parentVO == null || dataBean.getStudentVOS() == null || dataBean.getStudentVOS().size() <= 0) {
                            // Example: a parent record with an empty student list gives hasStudent
                            // false, so the switch below uses guest true.
                            hasStudent = false;
                        }
                        //更新了数据到内存
                        IdentityManager.syncParentAndChildInfo(dataBean.getParentVO(), dataBean.getStudentVOS());
                        //游客模式切换过去之后有提示
                        if (parentVO != null) {
                            // An existing parent switches directly; guest is the reverse of
                            // hasStudent.
                            IdentityManager.changeClient(IdentityType.PARENT, !hasStudent);
                        } else {
                            //是否游客模式
                            if (nowUserProfile.isHasTipChangeIdenttiyToParent()) {
                                // No parent record but the tip was already seen: switch as a guest
                                // without showing it again.
                                IdentityManager.changeClient(IdentityType.PARENT, true);
                            } else {
                                //这里有个游客模式的提示
                                ARouter.getInstance().build("/identity/jointip")
                                        .withInt("selectedClientType", selectClientType)
                                        .navigation();
                            }
                        }
                        // Rebuilding after the switch adds or removes the parent-only entry; the
                        // status is the last value from refreshUserInfo.
                        refreshExtra(examTeacherStatus);
                        EventBus.getDefault().post(new EventCenter(Constants.EVENT_CUT));
                    }

                    @Override
                    public void onError(String resultCode, String message) {
                        hideLoading();
                    }
                });

            }
            // Runs right after the query starts, before either callback, so it saves the profile
            // as read at click time.
            IdentityManager.updateUserProfile(nowUserProfile);
        }).show();
    }

    //刷新用户基本信息
    private void refreshUserInfo() {
        // A null body is ignored, and so are errors; no fields or views change in those cases.
        IdentityPresent.queryUserBaseInfo(bindToLifecycle(), new NewAPIObserver<UserBaseInfo>() {
            @Override
            public void onSuccess(String resultCode, String message, UserBaseInfo userBaseInfo) {
                if (userBaseInfo == null) {
                    return;
                }

                //UI赋值
                examTeacherStatus = userBaseInfo.getExamTeacherStatus();
                // The extra list is rebuilt from the new status on every successful response.
                refreshExtra(examTeacherStatus);
                iconUrl = userBaseInfo.getIcon();
                // userName falls back to the real name when the nickname is empty; the nickname
                // view below shows an empty text instead of this fallback.
                userName = TextUtils.isEmpty(userBaseInfo.getUserName()) ? userBaseInfo.getName() : userBaseInfo.getUserName();
                GlideUtils.loadMineIcon(mContext, userBaseInfo.getIcon(), ivIcon);
                ivNickname.setText(TextUtils.isEmpty(userBaseInfo.getUserName()) ? "" : userBaseInfo.getUserName());

                //和老师放一块
                Teacher teacherInfo = IdentityManager.getTeacherInfo();
                // The teacher record in memory is updated only when one exists; there is no
                // teacher record to change for a user without one.
                if (teacherInfo != null) {
                    teacherInfo.setIcon(userBaseInfo.getIcon());
                    teacherInfo.setUserName(userBaseInfo.getUserName());
                    teacherInfo.setName(userBaseInfo.getName());
                    teacherInfo.setSex(userBaseInfo.getSex());
                    teacherInfo.setBirthDay(userBaseInfo.getBirthDay());
                    //内存更新
                    IdentityManager.updateTeacherInfo(teacherInfo);
                }

                LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                // The serialized info is created when absent, so name and icon are always saved
                // after a successful response.
                if (infoEntity == null) {
                    infoEntity = new LoginResult.DataBean();
                }
                infoEntity.setUserName(userBaseInfo.getUserName());
                infoEntity.setIcon(userBaseInfo.getIcon());
                infoEntity.setName(userBaseInfo.getName());
                SerializeUtils.setInfoEntity(mContext, infoEntity);

                //IM的信息更新
                String nowIdentityUUID = IdentityManager.getNowIdentityUUID();
                // The IM profile is updated only when an identity UUID is known.
                if (!TextUtils.isEmpty(nowIdentityUUID)) {
                    IMManager.refreshUserInfo(nowIdentityUUID, userBaseInfo.getPhone(), userBaseInfo.getName(), userBaseInfo.getUserName(), userBaseInfo.getIcon());
                }
            }

            @Override
            public void onError(String resultCode, String message) {

            }
        });
    }

    //销售
    private void getSales() {
        // A new layout manager is set on every refresh, before the request is sent.
        rvSales.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The phone number comes from saved preferences and defaults to an empty string.
        String phone = SharePreferencesUtil.getPreferences("PHONE", "", mContext);
        FindService.getSales(bindToLife(), iconUrl, phone, userName, new NewAPIObserver<List<SalesEntity>>() {
            @Override
            public void onSuccess(String resultCode, String message, List<SalesEntity> sales) {
                // The list is cleared first, so an empty or null response empties the shown list
                // instead of keeping old entries.
                salesList.clear();
                if (sales == null || sales.size() == 0) {
                    if (salesAdapter != null) {
                        salesAdapter.notifyDataSetChanged();
                    }
                    return;
                }

                // Each synCode maps to a local icon and label; any code other than the three known
                // ones becomes a "distGoods" entry, which opens SalesActivity when clicked instead
                // of a web page. The server's URL is kept for every entry.
                for (int i = 0; i < sales.size(); i++) {
                    if (sales.get(i).getSynCode().equals("distCenter")) {
                        salesList.add(new SalesEntity(R.mipmap.mine_sale_sales_icon, "分销中心", "distCenter", sales.get(i).getSynUrl()));
                    } else if (sales.get(i).getSynCode().equals("distUserApply")) {
                        salesList.add(new SalesEntity(R.mipmap.mine_sale_fail_icon, "申请成为分销员", "distUserApply", sales.get(i).getSynUrl()));
                    } else if (sales.get(i).getSynCode().equals("inviteUser")) {
                        salesList.add(new SalesEntity(R.mipmap.mine_sale_success_icon, "邀请分销员", "inviteUser", sales.get(i).getSynUrl()));
                    } else {
                        salesList.add(new SalesEntity(R.mipmap.mine_sale_shop_icon, "分销商品", "distGoods", sales.get(i).getSynUrl()));
                    }
                }
                // The adapter is created once over salesList; later responses only notify it.
                if (salesAdapter == null) {
                    salesAdapter = new CommonAdapter<SalesEntity>(mContext, R.layout.mine_sales_item, salesList) {

                        @Override
                        protected void convert(ViewHolder holder, SalesEntity salesEntity, int position) {
                            holder.setImageResource(R.id.iv_child, salesEntity.getIcon());
                            holder.setText(R.id.tv_functionname, salesEntity.getName());
                            RelativeLayout rlSale = (RelativeLayout) holder.getView(R.id.rl_sale);
                            LinearLayout llFail = (LinearLayout) holder.getView(R.id.ll_fail);
                            ImageView ivReject = (ImageView) holder.getView(R.id.iv_reject);
                            TextView tvReason = (TextView) holder.getView(R.id.tv_reason);
                            TextView tvCopy = (TextView) holder.getView(R.id.tv_copy);
                            // Only the apply entry shows a status: 0 means under review, 2
                            // rejected, 3 removed, and -1 hides the status row. Other status
                            // values leave the row visible as it was bound.
                            if (salesEntity.getSynCode().equals("distUserApply")) {
                                rlSale.setVisibility(View.VISIBLE);
                                if (salesEntity.getStatus() == 0) {
                                    ivReject.setVisibility(View.GONE);
                                    tvReason.setVisibility(View.VISIBLE);
                                    tvReason.setText("审核中");
                                    tvReason.setTextColor(Color.parseColor("#F9A415"));
                                } else if (salesEntity.getStatus() == 2) {
                                    ivReject.setVisibility(View.VISIBLE);
                                    tvReason.setVisibility(View.VISIBLE);
                                    tvReason.setText("已拒绝");
                                    tvReason.setTextColor(Color.parseColor("#FF2800"));
                                } else if (salesEntity.getStatus() == 3) {
                                    ivReject.setVisibility(View.VISIBLE);
                                    tvReason.setVisibility(View.VISIBLE);
                                    tvReason.setText("已清退");
                                    tvReason.setTextColor(Color.parseColor("#FF2800"));
                                } else if (salesEntity.getStatus() == -1) {
                                    // -1 is what getSaleStatus writes for every entry except the
                                    // apply entry.
                                    rlSale.setVisibility(View.GONE);
                                }
                            } else if (salesEntity.getSynCode().equals("inviteUser")) {
                                // The invite entry shows the copy button and hides the failure
                                // row; all other codes hide the whole status row.
                                rlSale.setVisibility(View.VISIBLE);
                                tvCopy.setVisibility(View.VISIBLE);
                                llFail.setVisibility(View.GONE);
                            } else {
                                rlSale.setVisibility(View.GONE);
                            }

                            // Reason popups are attached only for status 2 (shows rejectReason) or
                            // 3 (shows delReason).
                            if (salesEntity.getStatus() == 2 || salesEntity.getStatus() == 3) {
                                ivReject.setOnClickListener(v -> {  //展示原因
                                    showPopupWindow(tvReason, (salesEntity.getStatus() == 2) ? salesEntity.getRejectReason() : salesEntity.getDelReason());
                                });

                                tvReason.setOnClickListener(v -> {  //展示原因
                                    showPopupWindow(tvReason, (salesEntity.getStatus() == 2) ? salesEntity.getRejectReason() : salesEntity.getDelReason());
                                });
                            }

                            tvCopy.setOnClickListener(v -> {
                                // Copies the invite code that getSaleStatus wrote into each entry;
                                // before that call it is whatever SalesEntity holds by default.
                                ClipboardUtils.copyText(salesEntity.getInviteCode());
                                ToastUtils.showToast(mContext, "复制成功");
                            });

                            holder.itemView.setOnClickListener(v -> {
                                if (salesEntity.getSynCode().equals("distGoods")) {  //商品
                                    readyGo(SalesActivity.class);
                                } else {
                                    String[] perms = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // All three permissions must already be granted to open the
                                    // web page directly.
                                    if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                                        goSaleWeb(salesEntity.getSynUrl());
                                    } else {
                                        // The URL is saved because the permission result comes
                                        // back asynchronously; goPendingSaleWeb reads it once all
                                        // requested permissions are granted.
                                        pendingSynUrl = salesEntity.getSynUrl();
                                        EasyPermissions.requestPermissions(MineFragment.this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
                                    }
                                }

                            });
                        }
                    };
                    rvSales.setAdapter(salesAdapter);
                } else {
                    salesAdapter.notifyDataSetChanged();
                }

                //判断身份
                getSaleStatus();
            }

            @Override
            public void onError(String resultCode, String message) {
            }
        });
    }

    //获取销售状态
    final void getSaleStatus() {
        // Errors are ignored, leaving the entries with the status they already had.
        FindService.getSalesStatus(bindToLife(), new NewAPIObserver<SaleStatusEntity>() {
            @Override
            public void onSuccess(String resultCode, String message, SaleStatusEntity saleStatusEntity) {
                //是否展示
                if (saleStatusEntity.getUserType() == 1 && saleStatusEntity.getStatus() == 1) {          //官方销售身份
                    // "is_sales" is "1" only when both userType and status are 1; every other
                    // combination stores "0".
                    SharePreferencesUtil.putPreferences("is_sales", "1", mContext);
                } else {
                    SharePreferencesUtil.putPreferences("is_sales", "0", mContext);
                }
                //刷新UI
                for (SalesEntity sales : salesList) {
                    // Every entry gets the invite code, but status and reasons are copied only
                    // into the apply entry; the others get -1 and empty reasons so their rows
                    // hide.
                    sales.setInviteCode(saleStatusEntity.getInviteCode());
                    if (sales.getSynCode().equals("distUserApply")) {
                        sales.setStatus(saleStatusEntity.getStatus());
                        sales.setRejectReason(saleStatusEntity.getRejectReason());
                        sales.setDelReason(saleStatusEntity.getDelReason());
                    } else {
                        sales.setStatus(-1);
                        sales.setRejectReason("");
                        sales.setDelReason("");
                    }
                }
                salesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String resultCode, String message) {
            }
        });
    }

    //初始化我的功能
    private void initFunctionData() {
        // Each entry either carries a route, opened through ARouter on click, or its own click
        // listener, which takes priority in the adapter; the order added is the order shown.
        mineFunctionList = new ArrayList<>();
        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_mycourse,
                "我的课程", "/teacher/myCourseList"));

        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_course_order,
                "我的订单", "/teacherCourse/orderList"));
        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_meal,
                "我的套餐", false, v -> {
            String domain = "pro".equals("pro") ? "https://m.app.example" : "https://m.app-test.example";
            Bundle bundle = new Bundle();
            bundle.putString("monthReportUrl", domain + "/product");
            readyGo(NotificationLearnDetailWebActivity.class, bundle);
        }));

        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_exchange,
                "兑换中心", v -> {
            readyGo(ExchangeActivity.class);
        }));

        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_mycollection,
                "我的收藏", "/function/mycollect"));

        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_action,
                "我的动态", true, v -> {
            // Guests get a tip dialog that leads to the invite-code page for the current client
            // type instead of the feature.
            if (IdentityManager.isCurrentIdentityGuster()) {
                //如果还没有加入身份先加入身份
                UserProfile nowUserProfile = IdentityManager.getNowUserProfile();
                String tips;
                String shopName;
                if (IdentityManager.isTeacherClient()) {
                    tips = "该功能需要您成为老师后才能使用哦!";
                    shopName = "加入老师";
                } else {
                    tips = "该功能需要您加入班级后才能使用哦!";
                    shopName = "加入班级";
                }
                IdentityDialog.getTipsDialog(mContext, tips, shopName, R.mipmap.ic_identity, view -> {
                    ARouter.getInstance().build("/identity/input_invite_code")
                            .withInt("type", nowUserProfile.getSelectClientType())
                            .navigation();
                }).show();
            } else {
                if (IdentityManager.isTeacherClient()) {
                    //老师跳转到班级
                    ARouter.getInstance().build("/community/home")
                            .withBoolean("isAction", true)
                            .navigation();
                } else {
                    //家长
                    String childName = "";
                    String childIcon = "";
                    // Name and icon come from the serialized info entity and stay empty strings
                    // when none is stored.
                    LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                    if (infoEntity != null) {
                        childName = infoEntity.getName();
                        childIcon = infoEntity.getIcon();
                    }

                    // The identity, user id and child id are decoded from strings to ints, and the
                    // class id comes from the currently selected child.
                    ARouter.getInstance().build("/community/action")
                            .withInt("personalIdentify", Integer.decode(IdentityUtil.getNowIdentity()))
                            .withInt("personalUserId", Integer.decode(APIManager.getUserId()))
                            .withInt("personalChildrenId", Integer.decode(IdentityUtil.getNowChildId()))
                            .withInt("classId", IdentityManager.getNowSelectedChildInfo().getClassId())
                            .withString("name", childName)
                            .withString("icon", childIcon)
                            .navigation();
                }
            }
        }));

        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_myschool,
                "我的学校", v -> {

            // Guest check: a teacher-client guest that already has a teacher id above 0 can still
            // open the school page; every other guest sees the join tip.
            UserProfile nowUserProfile = IdentityManager.getNowUserProfile();
            if (IdentityManager.isCurrentIdentityGuster()) {
                //教师身份&&有老师
                if (nowUserProfile.getTeacherId() > 0
                        && nowUserProfile.getSelectClientType() == IdentityType.TEACHER) {
                    //是教师身份并且是游客模式
                    ARouter.getInstance().build("/identity/myschool")
                            .navigation();
                } else {
                    //如果还没有加入身份先加入身份
                    String tips;
                    String shopName;

                    if (IdentityManager.isTeacherClient()) {
                        tips = "该功能需要您成为老师后才能使用哦!";
                        shopName = "加入老师";
                    } else {
                        tips = "该功能需要您加入班级后才能使用哦!";
                        shopName = "加入班级";
                    }
                    IdentityDialog.getTipsDialog(mContext, tips, shopName, R.mipmap.ic_identity, view -> {
                        ARouter.getInstance().build("/identity/input_invite_code")
                                .withInt("type", nowUserProfile.getSelectClientType())
                                .navigation();
                    }).show();
                }

            } else {
                // Non-guests go straight to the school page.
                ARouter.getInstance().build("/identity/myschool")
                        .navigation();
            }
        }));

        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_qa,
                "常见问题", true, "/function/qa"));

        clearCacheFunction = new MineFunctionPresent.MineFunction(R.mipmap.function_icon_clear_cache, "清除缓存", v -> {
            // The dialog offers a single "确定" item; the cache is cleared only when that item is
            // chosen.
            String[] item = {"确定"};
            Dialog.showListDialog(mContext, "确认要清除缓存吗？", item, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String s) {
                    if (s.equals("确定")) {
                        //缓存清理
                        IMManager.clearCache();
                        //清楚下载记录
                        OkDownload.getInstance().removeAll();
                        // Clears IM cache, download records and the image disk cache, then shows
                        // "0KB" instead of measuring the size again.
                        GlideCacheUtil.getInstance().clearImageDiskCache(mContext);
                        clearCacheFunction.setContent("0KB");
                        refreshFunctionList();
                        ToastUtils.successToast(mContext, "缓存已清除");
                        // Other screens are told through EVENT_CLEAR_CACHE that cached data is
                        // gone.
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_CLEAR_CACHE));
                    }
                }
            });
        });
        //显示缓存大小;
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mContext);
        // The size is measured once, when the list is built in onCreate; it is only updated again
        // when the cache is cleared.
        clearCacheFunction.setContent(cacheSize);
        // The clear-cache row hides its right arrow and shows the size text instead.
        clearCacheFunction.setDismissRightIcon(true);
        mineFunctionList.add(clearCacheFunction);
        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_setting, "设置", "/function/settings"));
        mineFunctionList.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_logout, "退出登录", v -> {
            String[] item = {"确定"};
            Dialog.showListDialog(mContext, "确认要退出登录吗？", item, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String s) {
                    if (s.equals("确定")) {
                        LoginPresent loginPresent = new LoginPresent();
                        loginPresent.logout(MineFragment.this.bindToLifecycle(), new APIObserver<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult baseResult) {
                                // Success and error both run the local logout, so the user is
                                // signed out on the device even if the server call fails.
                                MineFragment.logout(MineFragment.this.mContext);
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable o) {
                                MineFragment.logout(MineFragment.this.mContext);
                            }
                        });
                    }
                }
            });
        }));
    }

    /**
     * Sets a vertical layout manager and binds mineFunctionList; the row layout and binding are
     * the same as for the extra list.
     */
    private void refreshFunctionList() {
        if (functionCommonAdapter == null) {
            rvFunctions.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rvFunctions.setAdapter(new CommonAdapter<MineFunctionPresent.MineFunction>(mContext, R.layout.mine_function_item,
                    mineFunctionList) {
                @Override
                protected void convert(ViewHolder holder, MineFunctionPresent.MineFunction mineFunction, int position) {
                    holder.setImageResource(R.id.iv_child, mineFunction.getIconRes());
                    holder.setText(R.id.tv_functionname, mineFunction.getName());
                    // The "view" child is shown or hidden from the entry's isView flag.
                    holder.getView(R.id.view).setVisibility((mineFunction.isView()) ? View.VISIBLE : View.GONE);
                    if (mineFunction.getOnClickListener() != null) {
                        // An entry's own listener wins; otherwise a click opens its navigation
                        // route through ARouter.
                        holder.getConvertView().setOnClickListener(mineFunction.getOnClickListener());
                    } else {
                        holder.getConvertView().setOnClickListener(v -> {
                            ARouter.getInstance().build(mineFunction.getNavigationUrl()).navigation();
                        });
                    }
                    // Rows without content get an empty text explicitly, because recycled rows
                    // would otherwise keep the text of an earlier entry.
                    if (!TextUtils.isEmpty(mineFunction.getContent())) {
                        holder.setText(R.id.tv_content, mineFunction.getContent());
                    } else {
                        holder.setText(R.id.tv_content, "");
                    }
                    holder.setVisible(R.id.iv_right_icon, !mineFunction.isDismissRightIcon());
                }
            });
        } else {
            functionCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the extra list from the teacher status. Example: status 0 while the parent client
     * is active gives two rows, "申请成为批阅老师" and "小饭桌活动订单"; status 1 while the teacher client is
     * active gives only "批阅老师信息".
     */
    final void refreshExtra(int teacherStatus) {
        rvExtra.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mineExtra.clear();
        //no
        if (teacherStatus == 0) {
            // Any status other than 0 shows the info entry; both entries open the same activity.
            mineExtra.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_teacher, "申请成为批阅老师", true, v -> {
                readyGo(CheckTeacherWebActivity.class);
            }));
        } else {
            //yes
            mineExtra.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_teacher, "批阅老师信息", true, v -> {
                readyGo(CheckTeacherWebActivity.class);
            }));
        }
        // The static field is written and event EVENT_HOME_TEACHERICON is posted on every call,
        // including each refresh and each identity switch.
        HomeFragmentThemeNew.ISTEACHER = teacherStatus;
        // The static status is set before this event is posted, so listeners that read
        // HomeFragmentThemeNew.ISTEACHER see the new value.
        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_HOME_TEACHERICON));

        if (IdentityManager.isParentClient()) {
            //家长才有
            mineExtra.add(new MineFunctionPresent.MineFunction(R.mipmap.function_icon_offlinejob,
                    "小饭桌活动订单", "/offline/orderList"));
        }
        // The adapter is created once over mineExtra; later calls refill the same list and notify
        // it.
        if (extraAdapter == null) {
            extraAdapter = new CommonAdapter<MineFunctionPresent.MineFunction>(mContext, R.layout.mine_function_item,
                    mineExtra) {

                @Override
                protected void convert(ViewHolder holder, MineFunctionPresent.MineFunction mineFunction, int position) {
                    holder.setImageResource(R.id.iv_child, mineFunction.getIconRes());
                    holder.setText(R.id.tv_functionname, mineFunction.getName());
                    holder.getView(R.id.view).setVisibility((mineFunction.isView()) ? View.VISIBLE : View.GONE);
                    if (mineFunction.getOnClickListener() != null) {
                        holder.getConvertView().setOnClickListener(mineFunction.getOnClickListener());
                    } else {
                        holder.getConvertView().setOnClickListener(v -> {
                            ARouter.getInstance().build(mineFunction.getNavigationUrl()).navigation();
                        });
                    }
                    if (!TextUtils.isEmpty(mineFunction.getContent())) {
                        holder.setText(R.id.tv_content, mineFunction.getContent());
                    } else {
                        holder.setText(R.id.tv_content, "");
                    }
                    holder.setVisible(R.id.iv_right_icon, !mineFunction.isDismissRightIcon());
                }
            };
            rvExtra.setAdapter(extraAdapter);
        } else {
            extraAdapter.notifyDataSetChanged();
        }
    }

    //获取今日积分和签到信息
    private void getScore() {
        // Called on first visibility and on each refresh; on error a toast shows the server
        // message.
        FindService.getScoreToday(bindToLife(), new NewAPIObserver<ScoreSignEntity>() {
            @Override
            public void onSuccess(String resultCode, String message, ScoreSignEntity scoreSignEntity) {
                // Both the points text and the sign button come from server data, which replaces
                // any local change that clickSign made.
                tvNum.setText(scoreSignEntity.getIntegral());
                if (scoreSignEntity.isSign()) {
                    tvSign.setText("今日已签到");
                    tvSign.setClickable(false);
                    tvSign.setBackground(getResources().getDrawable(R.drawable.shape_integral_is_sign));
                } else {
                    tvSign.setText("签到送积分");
                    // When not signed in today, the button is made clickable again with the normal
                    // background.
                    tvSign.setClickable(true);
                    tvSign.setBackground(getResources().getDrawable(R.drawable.shape_integral_normal));
                }
            }

            @Override
            public void onError(String resultCode, String message) {
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * Static so the logout callbacks only need a Context. The logout event is posted before the
     * API and IM sessions are cleared, and the login page opens with NEW_TASK and CLEAR_TASK,
     * which removes every activity in the current task.
     */
    static void logout(Context context) {
        ToastUtils.successToast(context, "退出成功");
        EventBus.getDefault().post(new EventCenter(Constants.EVENT_LOGOUT));

        //清理用户信息
        APIManager.logout();
        IMManager.logout();
        // The shop token is reset to an empty string instead of being removed.
        SharePreferencesUtil.putPreferences(Constants.SHOP_TOKEN, "", context);
        ARouter.getInstance()
                .build("/login/index")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("account", "")
                .navigation();
    }

    /**
     * Only clientType affects the button: PARENT offers a switch to teacher, any other value a
     * switch to parent; the guest flag is not used.
     */
    @Override
    public void onClientChanged(int clientType, boolean guster) {
        if (clientType == IdentityType.PARENT) {
            btChangeIdentity.setText("切换为老师");
        } else {
            btChangeIdentity.setText("切换为家长");
        }


    }

    @Override
    public void onDestroy() {
        // Removes the listener registered in onFirstUserVisible, so the manager stops calling into
        // a destroyed fragment.
        IdentityManager.unRegisterOnClientChangedListener(this);
        super.onDestroy();
    }

    /**
     * The same request code is used to request the permissions and to mark goPendingSaleWeb, which
     * is how EasyPermissions finds the method to run.
     */
    public static final int REQUEST_CALL_PHONE = 100;

    /**
     * Holds the URL of the last sales entry that needed permissions; it is overwritten on each
     * such click.
     */
    private String pendingSynUrl;

    /**
     * EasyPermissions calls this only once every permission requested under REQUEST_CALL_PHONE is
     * granted.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    private void goPendingSaleWeb() {
        goSaleWeb(pendingSynUrl);
    }

    final void goSaleWeb(String synUrl) {
        // Example: synUrl "U" and userName "Li Ming" give
        // "U?platform=app&userId=...&userName=Li%20Ming&account=...&headImage=...", because
        // Uri.encode turns the space into %20.
        Bundle bundle = new Bundle();
        // The parameters are concatenated after a "?". synUrl must therefore carry no query
        // string of its own; userName and iconUrl are URL-encoded. They come from the last
        // refreshUserInfo response; while they are still null, they are sent as empty values.
        bundle.putString("url", synUrl + "?platform=app&userId=" + APIManager.getUserId() + "&userName=" + Uri.encode(userName == null ? "" : userName)
                + "&account=" + APIManager.getAccount() + "&headImage=" + Uri.encode(iconUrl == null ? "" : iconUrl));
        // The built URL is passed to SalesWebActivity under the "url" key.
        readyGo(SalesWebActivity.class, bundle);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // The settings dialog appears only when a permission was denied permanently; an ordinary
        // denial does nothing, so the user can tap again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), list)) {
            dialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what triggers onPermissionsDenied and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MineFragment.this);
    }

    private void dialog() {
        Dialog.showSelectDialog(getActivity(), "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用" +
                "程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens the system settings page for this app's package, where the permissions can
                // be granted by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Points to the last popup shown; each call to showPopupWindow replaces it.
     */
    private PopupWindow mPopupWindow;

    /**
     * Shows a reason popup near the given view; tapping the text dismisses it. Example: a computed
     * x of 780 is moved 20 px left to 760 before showing.
     */
    final void showPopupWindow(View view, String reason) {
        //渲染界面
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_text, null);
        //实例化popupwindow
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // The popup position is worked out in screen coordinates, so it is shown with TOP|START
        // gravity, where the offsets are measured from the screen's top-left corner.
        int[] pos = calculatePopWindowPos(view, contentView);    //计算
        pos[0] -= 20;
        TextView tvReject = (TextView) contentView.findViewById(R.id.tv_reject);
        tvReject.setText(reason);

        //展示popupwindow
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0], pos[1]);

        // Dismissal uses the field, so it closes the most recently created popup.
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    //计算坐标
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns {x, y} for the popup's top-left corner. x always places the popup against the
        // right edge of the screen; y puts it below the anchor, or above it when there is too
        // little room below.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // anchorLoc[1] is the anchor's top edge on screen; its height is added to get the bottom
        // edge.
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so the content is measured at its natural size
        // before it is ever shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentHeight);
        // Example: screen height 1920, anchor top 1800, height 60 and content height 200 leave 60
        // px below, which is less than 200, so y = 1800 - 200 = 1600; with screen width 1080 and
        // content width 300, x = 780.
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] - contentHeight;
        } else {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
