/*
 * Drives a department picker that drills down through a school's organization tree.
 * initOrganization loads the tree, indexes each department's children by id, and shows the first
 * root's children. updateDepartMentTitleAndDetailList then swaps the shown list and keeps a
 * breadcrumb title list, notifying the registered DepartMentListObserver after each change.
 */
package com.telnevan.identity.present;

import android.content.Context;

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

public class JoinDepartMentPresent {
    private static final String INDEX_STRING = "首页";
    /**
     * Static, so the first root id is shared by every instance and keeps its last value when a
     * later load returns no roots.
     */
    private static String firstLevelId;
    private List<DepartMent> departMentList;
    private List<DepartMent> departMentTitleList;
    private DepartMent selectedDepartMent;
    /**
     * Maps each department id to its children across the whole tree; every load adds or overwrites
     * entries by id, and no entry is removed.
     */
    private HashMap<String, List<DepartMent>> departmentMap = new HashMap<>();
    private DepartMentListObserver departMentListObserver;

    public String getFirstLevelId(){
        return firstLevelId;
    }

    public DepartMent getSelectedDepartMent() {
        return selectedDepartMent;
    }

    public void resetSelectedDepartMent(){
        selectedDepartMent = null;
    }

    public void setDepartMentListObserver(DepartMentListObserver observer) {
        this.departMentListObserver = observer;
    }

    /**
     * Returns the same lazily created list on each call; updates clear and refill it in place, so
     * a view holding this reference sees the new contents.
     */
    public List<DepartMent> getDepartMentList() {
        if (departMentList == null) {
            departMentList = new ArrayList<>();
        }
        return departMentList;
    }

    /**
     * A CopyOnWriteArrayList, so the truncation loop can remove entries while iterating a snapshot
     * without a ConcurrentModificationException.
     */
    public List<DepartMent> getDepartMentTitleList() {
        if (departMentTitleList == null) {
            departMentTitleList = new CopyOnWriteArrayList<>();
        }
        return departMentTitleList;
    }

    public void initOrganization(final Context context, LifecycleTransformer<BaseResult<List<DepartMent>>> identitiBind, String schoolId) {
        getOrganizationTree(identitiBind, ParameterMap.get()
                        .put("ownerSchoolId", schoolId)
                        .build(),
                new NewAPIObserver<List<DepartMent>>() {
                    @Override
                    public void onSuccess(String status, String message, List<DepartMent> results) {
                        if (results != null && results.size() > 0) {
                            firstLevelId = results.get(0).getId();
                        }
                        if (results != null) {
                            initDepartmentMapList(results);
                        }
                        // The root entry pairs firstLevelId with the INDEX_STRING label, so the
                        // first list shown holds the first root's children; for example, roots [A
                        // with children B, C] show B and C, and the title list gains the root
                        // entry.
                        updateDepartMentTitleAndDetailList(new DepartMent(firstLevelId, INDEX_STRING), true);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        ToastUtils.errorToast(context, msg);
                    }
                });
    }

    private void initDepartmentMapList(List<DepartMent> results) {
        for (DepartMent departMent : results) {
            departmentMap.put(departMent.getId(), departMent.getChildren());
            if (departMent.getChildren() != null) {
                initDepartmentMapList(departMent.getChildren());
            }
        }
    }

    public void updateDepartMentTitleAndDetailList(DepartMent item, boolean onProgress) {
        //根据上一页面的id和title，设置对应的title和部门列表。
        if (!INDEX_STRING.equals(item.getOrgName())) {
            selectedDepartMent = item;
        } else {
            selectedDepartMent = null;
        }
        updateDepartMentListById(item.getId());
        //当点了列表中的部门后，需要清除原列表中当前部门之后的信息
        if (onProgress) {
            getDepartMentTitleList().add(item);
        } else {
            boolean changeFlag = false;
            for (DepartMent departMent : getDepartMentTitleList()) {
                if (changeFlag) {
                    getDepartMentTitleList().remove(departMent);
                } else {
                    if (departMent.getId().equals(item.getId())) {
                        changeFlag = true;
                    }
                }
            }
        }
        // Called on every update, so setDepartMentListObserver must be called before
        // initOrganization or any update.
        departMentListObserver.onDepartMentListUpdate();
    }

    private void updateDepartMentListById(String id) {
        List<DepartMent> tmpList = new ArrayList<>();
        // A missing id, or a leaf mapped to null children, leaves tmpList empty, so the shown list
        // is cleared.
        if (departmentMap.get(id) != null) {
            tmpList = departmentMap.get(id);
        }
        getDepartMentList().clear();
        if (tmpList != null) {
            getDepartMentList().addAll(tmpList);
        }
    }


    /**
     * Here the lifecycle transformer is composed before io_main(), the reverse of the order
     * IdentityPresent uses.
     */
    private void getOrganizationTree(LifecycleTransformer<BaseResult<List<DepartMent>>> identitiBind, HashMap<String, String> map, NewAPIObserver<List<DepartMent>> apiobserver) {

        APIManager.getApi(IdentityApis.class)
                .getOrganizationTree(map)
                .compose(identitiBind)
                .compose(APIManager.io_main())
                .subscribe(apiobserver);
    }

    public interface DepartMentListObserver {
        void onDepartMentListUpdate();
    }
}
