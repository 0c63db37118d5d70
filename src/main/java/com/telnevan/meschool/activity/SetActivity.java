/*
 * Settings screen listing three rows in a RecyclerView: password management, about us and the
 * current version. Password management opens a route directly, and about us fetches a page address
 * from the server and opens it in a web activity. The version row shows the installed version
 * name, and once getVersion's response arrives it also shows a marker when an update exists. That
 * response is held in updateEntity and read by the version row's click handler, so a tap before it
 * arrives does nothing.
 */
package com.telnevan.meschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.update.UpdateVersionUtil;
import com.pelrolio.library.utils.CommonUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.presenter.MineFunctionPresent.MineFunction;
import com.telnevan.qrapi.been.AboutEntity;
import com.telnevan.qrapi.been.UpdateEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */
@Route(path = "/function/settings")
public class SetActivity extends BaseActivity {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.rv_functions)
    RecyclerView rvFunctions;
    private CommonAdapter commonAdapter;
    UpdateEntity updateEntity;
    /**
     * Kept as a field so getVersion's callback can add the update marker to this row after the
     * list is built.
     */
    MineFunction version;
    @Override
    protected void initViewsAndEvents() {
        setTitle("设置");
        List<MineFunction> entityList = new ArrayList<>();

        //密码管理
        entityList.add(new MineFunction(R.mipmap.function_icon_password, "密码管理",
                (view) -> ARouter
                        .getInstance()
                        .build("/login/get_back_password")
                        .withString("title", "修改密码")
                        .withString("buttonText", "确认")
                        .navigation()));

        //关于我们
        entityList.add(new MineFunction(R.mipmap.function_icon_about_us, "关于我们",
                (view) -> {
                    // The loading state is cleared in both callbacks of getAbout.
                    showLoading("", false);

                    getAbout();

                }));

        //版本号
        version = new MineFunction(R.mipmap.function_icon_version, "当前版本", (view) -> {
            // 版本信息尚未获取到
            if (updateEntity == null) {
                return;
            }
            boolean isForceUpdate = false;
            // Forced only when the flag is "2". For example, "1" gives a dialog the user can
            // cancel, and "0" or null gives no dialog.
            if (!"1".equals(updateEntity.getIsNeedUpdate()) && "2".equals(updateEntity.getIsNeedUpdate())) {
                isForceUpdate = true;
            }
            // Any flag other than null or "0" shows the dialog with the server's tip and content.
            if (updateEntity.getIsNeedUpdate() != null && !"0".equals(updateEntity.getIsNeedUpdate())){
                Dialog.ShowUpdateVersionDialog(SetActivity.this, updateEntity.getTip(), updateEntity.getContent(), new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // The download starts only for a URL containing "http"; otherwise
                        // confirming does nothing.
                        if (updateEntity.getUrl().contains("http")) {
                            UpdateVersionUtil.downVersion(mContext,updateEntity.getUrl());
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }, isForceUpdate);
            }


        });
        // The version row hides the right arrow icon because tapping it opens no route.
        version.setDismissRightIcon(true);
        // For example, version name 2.3.1 is shown as "v2.3.1".
        version.setContent("v"+ CommonUtils.getVersionName(mContext));
        entityList.add(version);

        rvFunctions.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commonAdapter = new CommonAdapter<MineFunction>(mContext, R.layout.mine_function_item, entityList) {
            @Override
            protected void convert(ViewHolder holder, MineFunction entity, int position) {
                // Each row sets its name, click handling, arrow visibility, optional marker and
                // content text.
                holder.getView(R.id.iv_child).setVisibility(View.GONE);
                holder.setText(R.id.tv_functionname, entity.getName());
                // A row with its own listener uses it; any other row navigates through ARouter to
                // its navigation URL. All three rows here have listeners.
                if (entity.getOnClickListener() != null) {
                    holder.getConvertView().setOnClickListener(entity.getOnClickListener());
                } else {
                    holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build(entity.getNavigationUrl()).navigation());
                }
                holder.setVisible(R.id.iv_right_icon, !entity.isDismissRightIcon());
                // The marker view is made visible only when the row has spannable content, which
                // only the version row gets, from getVersion.
                if (!TextUtils.isEmpty(entity.getSpannableContent())) {
                    TextView textView =holder.getView(R.id.tv_update);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(entity.getSpannableContent());
                }
                holder.setText(R.id.tv_content, entity.getContent());
            }
        };
        rvFunctions.setAdapter(commonAdapter);
        // Requested after the adapter is set because the callback changes the version row and
        // refreshes commonAdapter.
        getVersion();
    }

    private void getVersion() {
        // Sends the installed version code; the update flag in the response drives both the marker
        // and the dialog.
        FindService.getVersion(bindToLife(),
                String.valueOf(AppUtils.getAppVersionCode()),
                new NewAPIObserver<UpdateEntity>() {
                    @Override
                    public void onSuccess(String code, String msg, UpdateEntity updateEntity) {
                        if (null != updateEntity) {
                            // The parameter shadows the field, so the activity's field is written
                            // through SetActivity.this.
                            SetActivity.this.updateEntity = updateEntity;
                            if (updateEntity.getIsNeedUpdate() != null) {
                                // Any flag other than "0" marks the row with "有更新" in white.
                                if (!updateEntity.getIsNeedUpdate().equals("0")){
                                    SpannableString spannableString = new SpannableString("有更新");
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    version.setSpannableContent(spannableString);
                                }
                                // Redraws the rows so convert picks up the new marker.
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });

    }


    /**
     * 关于我们
     */
    private void getAbout() {
        FindService.aboutWe(bindToLife(),new NewAPIObserver<AboutEntity>() {
            @Override
            public void onSuccess(String code, String msg, AboutEntity aboutEntity) {
                // Hides the loading that was shown when the row was tapped, before navigating.
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                bundle.putString("BUNDLE_KEY_URL", aboutEntity.getUrl());
                bundle.putString("BUNDLE_KEY_TITLE", "关于我们");
                // Passes a colour resource id, not a resolved colour value.
                bundle.putInt("BUNLDE_KEY_STATUS_BAR_COR", R.color.new_toolbar);
                readyGo(BaseWebActivity.class, bundle);
            }

            @Override
            public void onError(String code, String msg) {
                // On failure only the loading state is cleared, and no page opens.
                hideLoading();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class uses this layout as the target for its loading state.
        return linearLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
