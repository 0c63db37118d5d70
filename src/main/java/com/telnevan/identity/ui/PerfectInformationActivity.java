/*
 * Lets a user complete their profile for an identity, either as a parent (intent extra type 2) or,
 * for any other type, as a teacher, then submits it and switches the app to that role.
 * getBundleExtras reads the intent extras and starts lookups that fill static option lists in
 * PerfectInfoViewManager, either relation names or subject names. initViewsAndEvents builds form
 * views into llContainer: one teacher form, or child forms that fold like an accordion. Picked
 * photos are uploaded and attached to the form whose tag matches
 * PerfectInfoViewManager.nowSelectedIndex. On submit, form values go to IdentityPresent; on
 * success the invite is answered, local identity data is updated, refresh events are posted on
 * EventBus and the screen closes.
 */
package com.telnevan.identity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.identity.base.ReplyType;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.factory.PerfectInfoViewManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.identity.utils.PhotoUtils;
import com.telnevan.identity.view.CommonFormView;
import com.telnevan.identity.view.GliderImageView;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrapi.been.Identity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.Parent;
import com.telnevan.qrapi.been.RelationBean;
import com.telnevan.qrapi.been.SubjectBean;
import com.telnevan.qrapi.db.ParentChildReleation;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this route path so it can be opened by path; callers pass the extras "type",
 * "Identity" and "informId".
 */
@Route(path = "/identity/perfect_infomation")
public class PerfectInformationActivity extends BaseActivity {
    /**
     * Also returned as the loading target view, so the loading state covers this layout.
     */
    @BindView(R2.id.cl_container)
    ConstraintLayout clContainer;
    /**
     * Row for adding another child form; it is hidden on the teacher path.
     */
    @BindView(R2.id.rl_add_child_container)
    RelativeLayout rlAddChildContainer;
    /**
     * Holds every dynamically created form view, in the order they were added.
     */
    @BindView(R2.id.ll_container)
    LinearLayout llContainer;
    private IdentityPresent identityPresent;

    private ViewGroup parentInfoView; //家长信息view
    private ViewGroup teacherInfoView; //教师信息view
    /**
     * New child forms. submitByParent turns each of these into one student entry, and the photo
     * result can target them.
     */
    private List<ViewGroup> childInfoViewList = new ArrayList<>(); //孩子清单view
    /**
     * Forms for children that already exist. They take part only in expand and collapse; they are
     * neither submitted nor photo targets.
     */
    private List<ViewGroup> existChildInfoViewList = new ArrayList<>(); //存在的孩子清单view
    /**
     * Supplies the school, class and user ids that both submit paths send.
     */
    private Identity.DataBean identityDatBean;
    /**
     * Only the value 2 is ever compared; every other value, including the default 3, takes the
     * teacher path.
     */
    private int type;
    /**
     * When non-empty, a successful submit also replies AGREE to this invite.
     */
    private String informId;//邀请id

    private final static String TAG = "PerfectInformation";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra yields 3, which leads to the teacher path.
        type = getIntent().getIntExtra("type", 3);
        identityPresent = new IdentityPresent();
        identityDatBean = getIntent().getParcelableExtra("Identity");
        informId = getIntent().getStringExtra("informId");
        // The request callbacks write into static PerfectInfoViewManager fields, which the form
        // widgets share with this screen.
        createViewByIdentity();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_perfect_infomation;
    }

    @Override
    protected View getLoadingTargetView() {
        return clContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("完善资料");
        initFormView(getFormViewLayoutParams());
        // The toolbar back button asks for confirmation first; only the dialog's confirm action
        // hides the keyboard and finishes, so entered data is not dropped by a single tap.
        leftBtn.setOnClickListener(v -> {
            IdentityDialog.showConfirmDialog(mContext, getSupportFragmentManager(), v1 -> {
                hideInputMethod();
                finish();
            });
        });
    }

    private void createViewByIdentity() {
        // Parent path: loads the allowed relation values for the child forms.
        if (type == 2) {
            //获取关系
            identityPresent.queryRelationList(this.bindToLifecycle(), new APIObserver<RelationBean>() {

                @Override
                public void onSuccess(RelationBean data) {
                    // A fresh list replaces the old one, so opening the screen again does not
                    // duplicate relation values.
                    PerfectInfoViewManager.items = new ArrayList<>();
                    for (RelationBean.DataBean d : data.data) {
                        PerfectInfoViewManager.items.add(d.getParamValue());
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    ToastUtils.errorToast(mContext, e.message);
                }
            });
        } else {
            // Teacher path: without school info no subject lookup is made, and the subject lists
            // keep whatever they held before.
            if (identityDatBean.getSchoolInfo() != null) {
                int schoolId = identityDatBean.getSchoolInfo().getSchoolId();
                // Prefers a positive schoolId and otherwise falls back to the school info's own
                // id; for example, schoolId 0 with id 57 queries the subjects of 57.
                int id = schoolId > 0 ? identityDatBean.getSchoolInfo().getSchoolId() : identityDatBean.getSchoolInfo().getId();
                /** 获取所有科目 */
                identityPresent.querySubject(bindToLifecycle(), String.valueOf(id), new APIObserver<SubjectBean>() {
                    @Override
                    public void onSuccess(SubjectBean data) {
                        if (data.data != null) {
                            // Both subject lists are replaced only when the response carries data,
                            // so a null payload leaves the previous lists in place.
                            PerfectInfoViewManager.subjectItems = new ArrayList<>();
                            PerfectInfoViewManager.subjectDataBean = data;
                            for (SubjectBean.DataBean d : data.data) {
                                PerfectInfoViewManager.subjectItems.add(d.getSubName());
                            }
                        }
                    }

                    // A failed subject lookup shows nothing to the user and leaves the subject
                    // lists unchanged.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
            }
        }
    }

    private void initFormView(LinearLayout.LayoutParams formViewLayoutParams) {
        if (type == 2) {
            if (identityDatBean.getUserInfo() != null && identityDatBean.getUserInfo().getStudentList() != null) {
                List<Identity.DataBean.StudentListBean> studentList = identityDatBean.getUserInfo().getStudentList();
                int classId = identityDatBean.getSchoolInfo() != null ? identityDatBean.getSchoolInfo().getId() : 0;
            }
            // The parent path always starts with one blank child form, expanded.
            addChildTypeFormView(formViewLayoutParams);
        } else { //老师
            rlAddChildContainer.setVisibility(View.GONE);
            // requireNonNull turns a failed teacher view creation into a NullPointerException here
            // instead of passing null on to initTeacherTypeView.
            PerfectInfoViewManager.initTeacherTypeView(this, Objects.requireNonNull(addTeacherTypeFormView(formViewLayoutParams)), identityDatBean);
        }
    }

    //添加老师表单信息
    private ViewGroup addTeacherTypeFormView(LinearLayout.LayoutParams formViewLayoutParams) {
        // Kept in a field because submitByTeacher, the photo result and the department result all
        // look up widgets inside it.
        teacherInfoView = PerfectInfoViewManager.createTeacherTypeView(this, getSupportFragmentManager());
        if (teacherInfoView == null) {
            return null;
        }
        teacherInfoView.setLayoutParams(formViewLayoutParams);
        llContainer.addView(teacherInfoView);
        return teacherInfoView;
    }

    //添加孩子表单信息
    private void addChildTypeFormView(LinearLayout.LayoutParams formViewLayoutParams) {
        // Each new child form is tracked for submission, gets a title click listener, and is
        // expanded, which collapses every other child form.
        ViewGroup childView = PerfectInfoViewManager.createChildTypeView(this, getSupportFragmentManager());
        if (childView == null) {
            return;
        }
        childView.setLayoutParams(formViewLayoutParams);
        llContainer.addView(childView);
        childInfoViewList.add(childView);
        bindExpandListener(childView);
        expandChildInfoView(childView);
    }

    //添加 存在的 孩子资料
    private ViewGroup addExistChildTypeFormView(LinearLayout.LayoutParams formViewLayoutParams) {
        // Unlike new child forms, these are added collapsed-state-neutral: they are not expanded
        // on creation and are never submitted.
        ViewGroup childView = PerfectInfoViewManager.createExistChildTypeView(this,
                getSupportFragmentManager());
        if (childView == null) {
            return null;
        }
        childView.setLayoutParams(formViewLayoutParams);
        llContainer.addView(childView);
        existChildInfoViewList.add(childView);
        bindExpandListener(childView);
        return childView;
    }

    //添加家长信息表单
    private void addParentTypeFormView(LinearLayout.LayoutParams formViewLayoutParams) {
        // The parent form is tracked only so it can receive a picked photo.
        parentInfoView = PerfectInfoViewManager.createParentTypeView(this);
        if (parentInfoView == null) {
            return;
        }
        parentInfoView.setLayoutParams(formViewLayoutParams);
        llContainer.addView(parentInfoView);
    }

    @OnClick(R2.id.bt_submit)
    void onSubmitBtnClick() {
        // Same type test as the rest of the screen: 2 submits parent data, anything else submits
        // teacher data.
        if (type == 2) {
            submitByParent();
        } else {
            submitByTeacher();
        }
    }

    /**
     * Both the add-child row and the add-child button append a new child form with the same
     * margins.
     */
    @OnClick({R2.id.rl_add_child_container, R2.id.bt_add_child_info})
    void onAddChildBtnClick() {
        addChildTypeFormView(getFormViewLayoutParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only the first selected item is used, and its compressed file is what gets uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() <= 0) return;
            final String imgFilePath = selectList.get(0).getCompressPath();
            // The upload callback supplies a local URL and a remote URL; the remote one is what
            // submission later reads through getRemoteImageUrl.
            OSSFileUploadUtils.uploadFileToOSS(mContext, this.bindToLifecycle(), "customer",
                    new File(Objects.requireNonNull(imgFilePath)), (localUrl, firstUrl) -> {
                        // Candidate forms are the parent form, the teacher form and the new child
                        // forms; existing-child forms are not candidates.
                        List<ViewGroup> totalList = new ArrayList<>();
                        if (parentInfoView != null) {
                            totalList.add(parentInfoView);
                        }
                        if (teacherInfoView != null) {
                            totalList.add(teacherInfoView);
                        }
                        if (childInfoViewList != null) {
                            totalList.addAll(childInfoViewList);
                        }

                        for (ViewGroup listItem : totalList) {
                            // Each form's tag is compared by unboxing it as an Integer against the
                            // index of the form whose icon was last chosen.
                            if (PerfectInfoViewManager.nowSelectedIndex == (Integer) listItem.getTag()) {
                                // The local compressed file is shown right away, while the view
                                // keeps both URLs for later use.
                                GlideUtils.loadPersonInfo(getApplicationContext(), imgFilePath,
                                        (ImageView) listItem.findViewById(R.id.iv_icon));
                                ((GliderImageView) listItem.findViewById(R.id.iv_icon)).setRemoteImageUrl(firstUrl);
                                ((GliderImageView) listItem.findViewById(R.id.iv_icon)).setLocalImageUrl(localUrl);
                                // Only the first form with a matching tag receives the image.
                                break;
                            }
                        }
                    }, error -> {
                        ToastUtils.errorToast(mContext, error);
                    });
        }

        // Request code 100 returns the chosen department, which is applied to the teacher form.
        if (requestCode == 100 && data != null) {
            DepartMent departMent = data.getParcelableExtra("department");
            CommonFormView departmentView = teacherInfoView.findViewById(R.id.cfv_department);
            departmentView.setText(departMent.getOrgName());
            // The wrapper returns the department id whatever key it is asked for, so the field
            // shows the org name but supplies the id.
            departmentView.setParameterWrapper(key -> departMent.getId());
        }
    }

    private LinearLayout.LayoutParams getFormViewLayoutParams() {
        LinearLayout.LayoutParams formViewLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // The form spans the full width with 10dp side margins, a 7dp top margin and no bottom
        // margin.
        formViewLayoutParams.setMargins(dp2px(10), dp2px(7), dp2px(10), 0);
        return formViewLayoutParams;
    }

    private int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 老师提交资料
     */
    private void submitByTeacher() {
        HashMap<String, String> parameters = PerfectInfoViewManager.getParameterMapByFormView(teacherInfoView);
        // The login id is always sent, in addition to the form values.
        parameters.put("loginId", APIManager.getUserId());
        // isRelateClass is sent only when it is 1; otherwise it is left out entirely.
        if (identityDatBean.getIsRelateClass() == 1) {
            parameters.put("isRelateClass", String.valueOf(identityDatBean.getIsRelateClass()));
        }
        // Only a null name value blocks the submission here.
        if (parameters.get("name") == null) {
            ToastUtils.errorToast(mContext, "姓名不能为空");
            return;
        }
        // String.valueOf turns a null URL into the text "null", which is why the literal "null" is
        // tested as well as emptiness.
        String path = String.valueOf(((GliderImageView) teacherInfoView.findViewById(R.id.iv_icon)).getRemoteImageUrl());
        if (!TextUtils.isEmpty(path) && !"null".equals(path))
            parameters.put("icon", PhotoUtils.getPhotoPath(path));
        // A class-linked teacher sends classId, falling back to the school info id; otherwise
        // schoolId is sent with the same fallback. For example, classId 0 and id 12 sends classId
        // "12".
        if (identityDatBean.getIsRelateClass() == 1) {
            int classId = identityDatBean.getSchoolInfo().getClassId();
            parameters.put("classId", String.valueOf(classId > 0 ? classId
                    : identityDatBean.getSchoolInfo().getId()));
        } else {
            int schoolId = identityDatBean.getSchoolInfo().getSchoolId();
            parameters.put("schoolId", String.valueOf(schoolId > 0 ? schoolId : identityDatBean.getSchoolInfo().getId()));
        }
        // teacherSubjectId and id are added only when positive, so a teacher without an existing
        // record sends no id.
        if (identityDatBean.getUserInfo() != null && identityDatBean.getUserInfo().getTeacherSubjectId() > 0) {
            parameters.put("teacherSubjectId", String.valueOf(identityDatBean.getUserInfo().getTeacherSubjectId()));
        }
        if (identityDatBean.getUserInfo() != null && identityDatBean.getUserInfo().getId() > 0) {
            parameters.put("id", String.valueOf(identityDatBean.getUserInfo().getId()));
        }
        // On success the screen finishes without calling hideLoading; only the error path hides
        // the loading state.
        showLoading("", true);
        identityPresent.commitTeacherData(this.bindToLifecycle(), parameters, new NewAPIObserver<LoginResult.DataBean>() {
            @Override
            public void onSuccess(String action, String message, LoginResult.DataBean data) {
                // Replies to the invite first, then stores the returned teacher info, switches the
                // client to the teacher role and posts four refresh events.
                sendInviteSuccessResult();
                IdentityManager.syncTeacherInfo(data.getTeacherInfo());
                IdentityManager.changeClient(IdentityType.TEACHER, false);
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_SCHOOLLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_GROUPLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_UPDATE_ROLEPERMISSION));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_PERSON_REFRESH));
                ToastUtils.successToast(mContext, message);
                finish();
            }

            @Override
            public void onError(String action, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    //家长提交信息
    private void submitByParent() {
        // Values are Objects because studentList is a Gson JsonArray and classId is an int.
        HashMap<String, Object> parameters = new HashMap<>();
        LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(this);
        if (infoEntity != null) {
            // The parent name comes from the cached login info, not from a form; it is left out
            // when no info is cached.
            parameters.put("name", infoEntity.getName());
        }
        parameters.put("loginId", APIManager.getUserId());
        if (identityDatBean != null && identityDatBean.getUserInfo() != null && identityDatBean.getUserInfo().getId() > 0) {
            parameters.put("id", identityDatBean.getUserInfo().getId());
        }
        // classId stays 0 when there is no school info; a positive class id wins, otherwise the
        // school info's id is used.
        int classId = 0;
        if (identityDatBean != null && identityDatBean.getSchoolInfo() != null) {
            classId = identityDatBean.getSchoolInfo().getClassId();
            classId = classId > 0 ? classId : identityDatBean.getSchoolInfo().getId();
        }
        JsonArray childList = new JsonArray();
        // Builds one JSON object per new child form, in the order the forms were added.
        for (ViewGroup childFormContainer : childInfoViewList) {
            JsonObject childInfo = new JsonObject();
            GliderImageView iv_icon = childFormContainer.findViewById(R.id.iv_icon);
            if (iv_icon != null) {
                String icon = iv_icon.getRemoteImageUrl();
                childInfo.addProperty("icon", icon);
            }
            if (classId > 0) {
                childInfo.addProperty("classId", classId);
            }
            // Only direct CommonFormView children contribute, each under its own form key; a later
            // field with the same key overwrites an earlier one.
            for (int i = 0; i < childFormContainer.getChildCount(); i++) {
                if (!(childFormContainer.getChildAt(i) instanceof CommonFormView)) continue;
                CommonFormView commonFormView = ((CommonFormView) childFormContainer.getChildAt(i));
                childInfo.addProperty(commonFormView.getFormKey(), commonFormView.getFormValue());
            }
            // a form without a name is skipped
            if (TextUtils.isEmpty(childInfo.get("name").getAsString())) {
                continue;
            } else if (TextUtils.isEmpty(childInfo.get("schoolNumber").getAsString())) {
                ToastUtils.errorToast(mContext, "孩子的学号不能为空");
                return;
            } else if (TextUtils.isEmpty(childInfo.get("relation").getAsString())) {
                ToastUtils.errorToast(mContext, "与孩子的关系不能为空");
                return;
            }
            childList.add(childInfo);
        }
        // existChild becomes true when any existing student is already in the same class as
        // classId.
        boolean existChild = false;
        if (identityDatBean != null && identityDatBean.getUserInfo() != null &&
                identityDatBean.getUserInfo().getStudentList() != null) {
            for (Identity.DataBean.StudentListBean studentListBean : identityDatBean.getUserInfo().getStudentList()) {
                if (studentListBean.getClassId() == classId) {
                    existChild = true;
                    break;
                }
            }
        }
        // An empty child list is accepted only when such a student exists; for example, classId 34
        // with a stored student in class 34 submits with no new children.
        if (!existChild && childList.size() == 0) {
            ToastUtils.errorToast(mContext, "请先完善孩子信息");
            return;
        }
        parameters.put("studentList", childList);
        parameters.put("classId", classId);
        showLoading("", true);
        identityPresent.commitParentData(this.bindToLifecycle(), parameters, new NewAPIObserver<LoginResult.DataBean>() {
            @Override
            public void onSuccess(String action, String message, LoginResult.DataBean data) {
                // Answers the invite, updates the local parent and child records, then posts five
                // refresh events before closing.
                sendInviteSuccessResult();
                updateParentAndAddChild(data);
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_CHILDLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_SCHOOLLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_GROUPLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_UPDATE_ROLEPERMISSION));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_PERSON_REFRESH));
                ToastUtils.successToast(mContext, message);
                finish();
            }

            @Override
            public void onError(String action, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * Stores the returned parent and children. The first returned child becomes the selected child
     * and the only child given a parent-child relation record, and the client is then switched to
     * the parent role.
     */
    private void updateParentAndAddChild(LoginResult.DataBean base) {
        Parent parent = base.getParentVO();
        List<Child> childs = base.getStudentVOS();
        //获取首位孩子的ID
        Child child = childs.get(0);
        UserProfile userProfile = IdentityManager.getNowUserProfile();
        // The profile is marked as a parent that is not a guest, and it points to the first child.
        userProfile.setParentId(base.getParentVO().getId());
        userProfile.setIsParentGuster(false);
        userProfile.setSelectedChildId(child.getId());
        IdentityManager.updateUserProfile(userProfile);
        IdentityManager.insertParentInfo(parent);
        IdentityManager.insertChilds(childs);
        ParentChildReleation parentChildReleation = new ParentChildReleation();
        parentChildReleation.setParentId(parent.getId());
        parentChildReleation.setChildId(child.getId());
        IdentityManager.insertParentChildReleation(parentChildReleation);
        IdentityManager.changeClient(IdentityType.PARENT, false);
    }

    //转班
    private void changeClass(int schoolId, Identity.DataBean.StudentListBean studentListBean, ViewGroup childTypeFormView) {
        if (identityDatBean.getSchoolInfo() == null) {
            return;
        }
        showLoading("", true);
        HashMap<String, String> params = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("classId", String.valueOf(schoolId))
                .put("userId", APIManager.getUserId())
                .put("studentId", String.valueOf(studentListBean.getIdX()))
                .build();
        identityPresent.changeClass(this.bindToLifecycle(), params, new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                // On success the class and school fields show the grade and school names from the
                // identity's school info.
                hideLoading();
                CommonFormView gradeView = childTypeFormView.findViewById(R.id.cfv_class);
                CommonFormView schoolView = childTypeFormView.findViewById(R.id.cfv_school);
                gradeView.setText(identityDatBean.getSchoolInfo().getGradeName());
                schoolView.setText(identityDatBean.getSchoolInfo().getSchoolName());
                View changeClassView = childTypeFormView.findViewById(R.id.bt_change_class);
                if (changeClassView != null) {
                    changeClassView.setVisibility(View.GONE);
                    // The tag "0" keeps expandChildInfoView from showing this button again, since
                    // that method shows the button only when its tag is "1".
                    changeClassView.setTag("0");
                }
                ToastUtils.successToast(mContext, "转入成功");
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_CHILDLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_SCHOOLLIST));
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_GROUPLIST));

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideLoading();
                ToastUtils.errorToast(mContext, e.message);
            }
        });
    }

    //添加展开/收起事件
    public void bindExpandListener(ViewGroup childView) {
        // Tapping a form's title row expands that form and collapses all the others.
        childView.findViewById(R.id.rl_title_container).setOnClickListener(v -> expandChildInfoView(childView));
    }

    /**
     * Works as an accordion over both new and existing child forms: the given form is expanded and
     * every other one is collapsed.
     */
    public void expandChildInfoView(ViewGroup expandView) {
        List<ViewGroup> totalList = new ArrayList<>();
        totalList.addAll(childInfoViewList);
        totalList.addAll(existChildInfoViewList);
        for (ViewGroup listItem : totalList) {
            if (listItem == expandView) {
                for (int i = 0; i < listItem.getChildCount(); i++) {
                    View childView = listItem.getChildAt(i);
                    View tvEdit = childView.findViewById(R.id.tv_edit);
                    View ivExpand = childView.findViewById(R.id.iv_expand);
                    //展开
                    if (childView.getId() == R.id.rl_title_container) {
                        if (tvEdit != null) {
                            tvEdit.setVisibility(View.GONE);
                        }
                        if (ivExpand != null) {
                            ivExpand.setVisibility(View.GONE);
                        }
                    } else if (childView.getId() == R.id.bt_change_class) {
                        Object tag = childView.getTag();
                        // The change-class button is shown only while its tag is "1"; every other
                        // row is shown.
                        childView.setVisibility("1".equals(tag) ? View.VISIBLE : View.GONE);
                    } else {
                        childView.setVisibility(View.VISIBLE);
                    }
                }
                TextView titleNameView = listItem.findViewById(R.id.tv_title);
                // The expanded form's title is reset to the plain label without a name.
                titleNameView.setText("孩子资料");
            } else {
                //折叠
                for (int i = 0; i < listItem.getChildCount(); i++) {
                    View childView = listItem.getChildAt(i);
                    View tvEdit = childView.findViewById(R.id.tv_edit);
                    View ivExpand = childView.findViewById(R.id.iv_expand);
                    if (childView.getId() == R.id.rl_title_container) {
                        if (tvEdit != null) {
                            tvEdit.setVisibility(View.VISIBLE);
                        }
                        if (ivExpand != null) {
                            ivExpand.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A collapsed form keeps only its title row, which shows the edit label
                        // and expand icon again.
                        childView.setVisibility(View.GONE);
                    }
                }
                TextView titleNameView = listItem.findViewById(R.id.tv_title);
                CommonFormView nameView = listItem.findViewById(R.id.cfv_name);
                // A collapsed title gets the child's name appended; with an empty name it keeps
                // its previous text.
                if (!TextUtils.isEmpty(nameView.getString())) {
                    titleNameView.setText(String.format("孩子资料-%s", nameView.getString()));
                }
            }
        }
    }

    /**
     * 发送邀请成功结果
     */
    public void sendInviteSuccessResult() {
        // The parameter map is built before the check, but it is sent only when informId is
        // non-empty.
        ParameterMap parameters = ParameterMap.get().
                put("informId", informId).
                put("replyType", ReplyType.AGREE);
        if (!TextUtils.isEmpty(informId)) {
            Log.d(TAG, "Send invite success result!");
            // A static call that, unlike the other requests here, is not bound to this activity's
            // lifecycle.
            IdentityPresent.replyInvitingInform(parameters.build(), new NewAPIObserver<BaseResult>() {
                @Override
                public void onSuccess(String action, String message, BaseResult data) {
                    Log.d(TAG, "Send invite success result success!");
                    // Event EVENT_SEND_INVITE_RESULT carries the informId so listeners know which
                    // invite was answered.
                    EventBus.getDefault().post(new EventCenter(Constants.EVENT_SEND_INVITE_RESULT, informId));
                }

                @Override
                public void onError(String action, String message) {
                    // A failed reply is only logged; the submission still counts as successful and
                    // the screen still closes.
                    Log.d(TAG, "Send invite success result failed!" + message);
                }
            });
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // A null mode, together with the false toggle below, means no custom transition is
        // applied.
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Network changes are not acted on by this screen.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen only posts EventBus events and does not register to receive them, which is
        // why onEventComming is empty.
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }
}
