/*
 * Loads a school's organization tree and lets a view step through it level by level with a trail
 * of entered departments. On success initOrganization records the first top-level id, maps each
 * department id to its children across the whole tree, and enters a root titled 首页.
 * updateDepartMentTitleAndDetailList refills the current level from that map, pushes or trims the
 * trail, then notifies the DepartMentListObserver. Like the constructor's BaseView, that observer
 * must be set before initOrganization runs.
 */
package com.telnevan.meschool.present;

import android.content.Context;

import com.pelrolio.library.base.BaseView;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrapi.services.IdentityApis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InformSendPresent {

    private String firstLevelId;

    /**
     * 组织机构接口
     */
    private void getOrganizationTree(LifecycleTransformer<BaseResult<List<DepartMent>>> lifecycleTransformer,
                                     String ownerSchoolId, NewAPIObserver<List<DepartMent>> observer) {
        APIManager.getApi(IdentityApis.class)
                .getOrganizationTree(
                        ParameterMap.get()
                                .put("ownerSchoolId", ownerSchoolId)
                                .build())
                .compose(lifecycleTransformer)
                .compose(APIManager.io_main())
                .subscribe(observer);
    }

    private List<DepartMent> departMentList;
    private List<DepartMent> departMentTitleList;
    private HashMap<String, List<DepartMent>> departmentMap = new HashMap<>();

    public void initOrganization(final Context context, LifecycleTransformer<BaseResult<List<DepartMent>>> lifecycleTransformer,
                                 String ownerSchoolId) {
        getOrganizationTree(lifecycleTransformer, ownerSchoolId, new NewAPIObserver<List<DepartMent>>() {
            @Override
            public void onSuccess(String message, String requestId, List<DepartMent> data) {
                baseView.hideLoading();
                // With an empty result, firstLevelId keeps its previous value (null on first
                // load), and the root entry is created with that id.
                if (data.size() > 0)
                    firstLevelId = data.get(0).getId();
                initDepartmentMapList(data);
                updateDepartMentTitleAndDetailList(new DepartMent(firstLevelId, "首页"), true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                baseView.hideLoading();
                ToastUtils.errorToast(context, errorMessage);
            }
        });

    }

    /**
     * 更新当前机构表
     *
     * @param departMent
     * @param isInto
     */
    public void updateDepartMentTitleAndDetailList(DepartMent departMent, boolean isInto) {

        // The level list is refilled before the titles change, and the observer is told only after
        // both are updated.
        updateDepartMentListById(departMent.getId());

        if (isInto) {
            getDepartMentTitleList().add(departMent);

        } else {
            // 移除选中部门之后的所有标题
            boolean isRemoved = false;
            // Removing while iterating works because the title list is a CopyOnWriteArrayList,
            // whose iterator walks a snapshot. For example, with titles A, B, C, D and B selected,
            // C and D are removed and A, B remain. If the selected id is not in the list, nothing
            // is removed.
            for (DepartMent titleDepart : getDepartMentTitleList()) {
                if (isRemoved) {
                    getDepartMentTitleList().remove(titleDepart);
                } else if (titleDepart.getId().equals(departMent.getId())) {
                    isRemoved = true;
                }
            }
        }
        departMentListObserver.onDepartMentListUpdate();

    }

    /**
     * @param departmentList 递归建立部门Id到子部门的映射
     */
    private void initDepartmentMapList(List<DepartMent> departmentList) {
        for (DepartMent departMent : departmentList) {
            // A later department with the same id replaces the earlier entry. A leaf stores its
            // null children list, which updateDepartMentListById treats as an empty level.
            departmentMap.put(departMent.getId(), departMent.getChildren());
            if (departMent.getChildren() != null)
                initDepartmentMapList(departMent.getChildren());
        }
    }

    /**
     * 获取当前部门列表
     */
    public List<DepartMent> getDepartMentList() {
        if (departMentList == null) {
            departMentList = new ArrayList<>();
        }
        return departMentList;
    }

    /**
     * 按部门Id更新当前部门列表
     *
     * @param departId
     */
    private void updateDepartMentListById(String departId) {
        List<DepartMent> departMenttempList = new ArrayList<>();
        if (departmentMap.get(departId) != null) {
            departMenttempList = departmentMap.get(departId);
        }
        // The children are copied into the one list returned by getDepartMentList rather than
        // aliased. That way, clearing it on the next update never empties the lists held in
        // departmentMap, and any holder of that list sees the new level.
        getDepartMentList().clear();
        if (departMenttempList != null)
            getDepartMentList().addAll(departMenttempList);

    }

    /**
     * 获取标题列表
     */
    public List<DepartMent> getDepartMentTitleList() {
        if (departMentTitleList == null) {
            departMentTitleList = new CopyOnWriteArrayList<>();
        }
        return departMentTitleList;
    }

    BaseView baseView;

    public InformSendPresent(BaseView baseView) {
        this.baseView = baseView;
    }

    private DepartMentListObserver departMentListObserver;

    /**
     * 部门更新观察
     */
    public interface DepartMentListObserver {
        void onDepartMentListUpdate();
    }

    public void setDepartMentListObserver(DepartMentListObserver departMentListObserver) {
        this.departMentListObserver = departMentListObserver;
    }
}
