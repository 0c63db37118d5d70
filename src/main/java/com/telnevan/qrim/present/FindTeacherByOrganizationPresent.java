/*
 * Drives a contacts screen that walks a school's departments. initOrganization fetches the whole
 * tree once, flattens it into departmentMap and opens the root. Each later
 * updateDepartMentTitleAndDetailList call refills the sub-department list, edits the breadcrumb
 * and tells the observer. It then asks the server for that department's teachers and tells the
 * observer again when they arrive. The three lists are created on first access and handed out
 * live, so adapters can hold them while this class clears and refills them in place.
 */
package com.telnevan.qrim.present;

import android.content.Context;

import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrapi.services.IMApis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A school's organisation tree for the contacts screens: the breadcrumb of departments, the
 * sub-departments of the current one and the teachers in it.
 */
public class FindTeacherByOrganizationPresent {
    private static final String INDEX_STRING = "首页";
    private final Context context;
    private List<DepartMent> departMentList;
    /**
     * A CopyOnWriteArrayList, because updateDepartMentTitleAndDetailList removes breadcrumb
     * entries while iterating over them. Its iterator walks a snapshot, so the removals do not
     * disturb the loop.
     */
    private List<DepartMent> departMentTitleList;
    private List<Contacts.UserInfoBean> userInfoBeanList;
    private DepartMent selectedDepartMent;
    /**
     * Maps every department id in the tree to its children list (null for a leaf), so opening a
     * department needs no tree walk.
     */
    private HashMap<String, List<DepartMent>> departmentMap = new HashMap<>();
    private DepartMentListObserver departMentListObserver;
    private LifecycleTransformer<BaseResult<List<Contacts.UserInfoBean>>> memberBind;

    public FindTeacherByOrganizationPresent(Context context) {
        this.context = context;
    }

    public DepartMent getSelectedDepartMent() {
        return selectedDepartMent;
    }

    /**
     * Both this observer and memberBind must be set before any department is opened. The observer
     * is called without a null check, and memberBind is applied to every teacher query.
     */
    public void setDepartMentListObserver(DepartMentListObserver observer) {
        this.departMentListObserver = observer;
    }

    public void setLifecycleProvider(LifecycleTransformer<BaseResult<List<Contacts.UserInfoBean>>> memberBind) {
        this.memberBind = memberBind;
    }

    public List<DepartMent> getDepartMentList() {
        if (departMentList == null) {
            departMentList = new ArrayList<>();
        }
        return departMentList;
    }

    public List<DepartMent> getDepartMentTitleList() {
        if (departMentTitleList == null) {
            departMentTitleList = new CopyOnWriteArrayList<>();
        }
        return departMentTitleList;
    }

    public List<Contacts.UserInfoBean> getUserInfoBeanList() {
        if (userInfoBeanList == null) {
            userInfoBeanList = new ArrayList<>();
        }
        return userInfoBeanList;
    }

    public void initOrganization(final Context context, LifecycleTransformer<BaseResult<List<DepartMent>>> bind, String schoolId) {
        APIManager.getApi(IMApis.class)
                .getOrganizationTree(ParameterMap.get()
                        .put("ownerSchoolId", schoolId)
                        .build())
                .compose(bind)
                .compose(APIManager.io_main())
                .subscribe(new NewAPIObserver<List<DepartMent>>() {
                    @Override
                    public void onSuccess(String status, String message, List<DepartMent> results) {
                        // An empty or missing tree leaves the map, the lists and the breadcrumb
                        // untouched.
                        if (results == null || results.isEmpty()) {
                            return;
                        }
                        initDepartmentMapList(results);
                        // The root of the tree is the breadcrumb's first entry, titled "首页".
                        updateDepartMentTitleAndDetailList(new DepartMent(results.get(0).getId(), INDEX_STRING), true);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        ToastUtils.errorToast(context, msg);
                    }
                });
    }

    /**
     * Recurses depth-first; an id seen again overwrites its earlier entry.
     */
    private void initDepartmentMapList(List<DepartMent> results) {
        for (DepartMent departMent : results) {
            departmentMap.put(departMent.getId(), departMent.getChildren());
            if (departMent.getChildren() != null) {
                initDepartmentMapList(departMent.getChildren());
            }
        }
    }

    /**
     * Opens a department: onProgress true adds it to the breadcrumb, false cuts the breadcrumb
     * back to it. Its sub-departments show at once, its teachers when the server answers.
     */
    public void updateDepartMentTitleAndDetailList(DepartMent item, boolean onProgress) {
        // Compares by name, so the root entry built in initOrganization leaves no department
        // selected.
        selectedDepartMent = INDEX_STRING.equals(item.getOrgName()) ? null : item;
        getDepartMentList().clear();
        // A department with no children, or an id not in the map, leaves the sub-department list
        // empty.
        if (departmentMap.get(item.getId()) != null) {
            getDepartMentList().addAll(departmentMap.get(item.getId()));
        }
        if (onProgress) {
            getDepartMentTitleList().add(item);
        } else {
            boolean changeFlag = false;
            // Example: with breadcrumb [首页, A, B, C] and A opened with onProgress false, the loop
            // skips 首页, sets the flag at A, then removes B and C, leaving [首页, A]. An id not in
            // the breadcrumb removes nothing.
            for (DepartMent departMent : getDepartMentTitleList()) {
                if (changeFlag) {
                    getDepartMentTitleList().remove(departMent);
                } else if (departMent.getId().equals(item.getId())) {
                    changeFlag = true;
                }
            }
        }
        departMentListObserver.onDepartMentListUpdate();
        // The sub-departments show before this request returns. If it fails, only a toast appears
        // and the previous teachers stay in the list.
        queryTeachersByOrganId(item.getId());
    }

    private void queryTeachersByOrganId(String organId) {
        APIManager.getApi(IMApis.class)
                .queryTeachersByOrganId(ParameterMap.get()
                        .put("token", APIManager.getToken())
                        .put("organId", organId)
                        .build())
                .compose(memberBind)
                .compose(APIManager.io_main())
                .subscribe(new NewAPIObserver<List<Contacts.UserInfoBean>>() {
                    @Override
                    public void onSuccess(String status, String message, List<Contacts.UserInfoBean> results) {
                        // A null result leaves the teacher list empty.
                        getUserInfoBeanList().clear();
                        if (results != null) {
                            getUserInfoBeanList().addAll(results);
                        }
                        departMentListObserver.onParentListUpdate();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        ToastUtils.errorToast(context, msg);
                    }
                });
    }

    public interface DepartMentListObserver {
        void onDepartMentListUpdate();

        void onParentListUpdate();
    }
}
