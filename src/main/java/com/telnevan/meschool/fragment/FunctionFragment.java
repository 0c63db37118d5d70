/*
 * Shows a grid of function entries grouped into sections, built from the role permissions under
 * three fixed parent ids. The list is rebuilt each time the fragment becomes visible and whenever
 * RolePermissionManager reports an update. The listener is registered in onCreate and removed in
 * onDestroy. A tap is first offered to onFunctionClick, which opens some screens itself (the error
 * book only after camera and location permissions are granted). Any entry it does not handle is
 * opened through ARouter using the permission's jump module URI.
 */
package com.telnevan.meschool.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.errortopic.activity.ErrorTopicHomeActivity;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.CourseSelectActivity;
import com.telnevan.meschool.view.GridSectionAverageGapItemDecoration;
import com.telnevan.qrapi.been.RolePermission;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FunctionFragment extends BaseFragment implements RolePermissionManager.RolePermissionStatusListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_functons)
    RecyclerView rvFunctons;
    /**
     * Created by the first initFunctions call that finds no adapter on the list, and reused after
     * that.
     */
    private SectionAdapter sectionAdapter;
    /**
     * Flat list of header and child entries that the adapter reads directly; initFunctions clears
     * and refills it in place.
     */
    private List<FunctionSectionEntity> rolePermissionList = new ArrayList<>();
    private final static int RC_CAMERA_PERM = 123;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_function;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so updates can arrive while the fragment
        // exists even if it is not visible.
        RolePermissionManager.getInstance(mContext).registerRolePermissionUpdateListener(this);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {
        // Called on each return to visibility, so the grid always reflects the manager's current
        // permissions.
        initFunctions();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    private void initFunctions() {
        rolePermissionList.clear();
        // Sections appear in the order these parent ids are given.
        addFunctionsData("003", "004", "002");
        // The layout manager and decoration are set only once per view. Adding the decoration on every
        // rebuild would stack the gaps.
        if (sectionAdapter == null || rvFunctons != null && rvFunctons.getAdapter() == null) {
            rvFunctons.setLayoutManager(new GridLayoutManager(mContext, 4));
            rvFunctons.addItemDecoration(new GridSectionAverageGapItemDecoration(10, 10, 5, 5));
            sectionAdapter = new SectionAdapter(R.layout.function_item_section_content, R.layout.function_item_section_head, rolePermissionList);
            rvFunctons.setAdapter(sectionAdapter);
        } else {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each parent that has at least one child, a header named after the parent's permission is
     * added, followed by its children in the order returned. Example: if "004" has no children, no
     * header appears for it and the next section follows "003" directly.
     */
    private void addFunctionsData(String... parentIds) {
        if (parentIds == null) {
            return;
        }
        RolePermissionManager instance = RolePermissionManager.getInstance(getContext());
        for (String parentId : parentIds) {
            List<RolePermission> instanceChild = instance.getChildPermissionByParentId(parentId);
            if (instanceChild.size() > 0) {
                RolePermission permission = instance.getRolePermissionByPermissionId(parentId);
                rolePermissionList.add(new FunctionSectionEntity(true, permission.getName()));
                for (RolePermission rolePermission : instanceChild) {
                    rolePermissionList.add(new FunctionSectionEntity(rolePermission));
                }
            }
        }
    }

    @Override
    public void onRolePermissionUpdated(List<RolePermission> permissionList) {
        // Rebuilds from the manager's current state rather than from permissionList.
        initFunctions();
    }

    @Override
    public void onDestroy() {
        RolePermissionManager.getInstance(mContext).unRegisterRolePermissionUpdateListener(this);
        super.onDestroy();
    }

    /**
     * The first constructor makes a content item holding a permission in t; the second makes a
     * header holding only its name.
     */
    private class FunctionSectionEntity extends SectionEntity<RolePermission> {
        private FunctionSectionEntity(RolePermission rolePermission) {
            super(rolePermission);
        }

        private FunctionSectionEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

    }

    public class SectionAdapter extends BaseSectionQuickAdapter<FunctionSectionEntity, BaseViewHolder> {
        public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, FunctionSectionEntity item) {
            // An empty header name leaves the tv_name text unchanged.
            if (!TextUtils.isEmpty(item.header)) {
                helper.setText(R.id.tv_name, item.header);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, final FunctionSectionEntity item) {
            // The icon is looked up by name among mipmap resources; getIdentifier returns 0 when
            // no match exists, so the background is set only for a match.
            int icon = getResources().getIdentifier(item.t.getIcon(), "mipmap", mContext.getPackageName());
            if (icon > 0) {
                helper.setBackgroundRes(R.id.iv_icon, icon);
            }
            helper.setText(R.id.tv_name, item.t.getName());
            helper.setText(R.id.tv_description, item.t.getDiscription());
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top.
            helper.getConvertView().setOnClickListener(view -> {
                if (!onFunctionClick(item.t)) {
                    Uri uri = Uri.parse(item.t.getJumptomodule());
                    ARouter.getInstance().build(uri).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
                }
            });
        }
    }

    /**
     * Dispatches on the permission's id.
     */
    private boolean onFunctionClick(RolePermission permission) {
        return onFunctionClick(permission.getId());
    }

    /**
     * @param functionId 要处理的权限id
     * @return 是否已处理, true 表示已处理，不进行后续跳转逻辑，false，表示未处理, 根据权限里面的跳转信息进行跳转
     */
    private boolean onFunctionClick(String functionId) {
        // ERRORBOOK goes through the permission check. CLASS_PARENT and CLASS_TEACHER open the same
        // screen and differ only by "from" being "1" or "2".
        switch (functionId) {
            case RolePermissionManager.Permissions.ERRORBOOK:
                locationTask();
                return true;
            case RolePermissionManager.Permissions.CLASS_PARENT:
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "1");
                readyGo(CourseSelectActivity.class, bundle1);
                return true;
            case RolePermissionManager.Permissions.CLASS_TEACHER:
                Bundle bundle = new Bundle();
                bundle.putString("from", "2");
                readyGo(CourseSelectActivity.class, bundle);
                return true;
            default:
                return false;
        }
    }

    /**
     * Passing the result on to EasyPermissions makes it call onPermissionsGranted or
     * onPermissionsDenied, and rerun locationTask once every permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(123)
    public void locationTask() {
        String[] perms = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            Bundle bundle = new Bundle();
            bundle.putString("ERROR_TYPE", "1");
            readyGo(ErrorTopicHomeActivity.class, bundle);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    /**
     * Confirm opens this app's system details page, where permissions can be granted by hand;
     * cancel does nothing.
     */
    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again),
                new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

}
