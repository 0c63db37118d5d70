/*
 * Builds and fills the form views of an information-completion screen for parent, child and
 * teacher identities. Each create method inflates a layout with no parent, tags it with the next
 * number from a shared counter, and makes its photo image and label record that tag in
 * nowSelectedIndex before opening the picture picker. Picker icons write display text into
 * CommonFormView fields, and parameter wrappers map that text to request values such as dashed
 * dates, "0"/"1" sex codes or subject codes. The init methods then fill or lock a created view
 * from the saved login record or server data, and getParameterMapByFormView collects the finished
 * key/value pairs. The static lists are read when a picker opens, so pickers use whatever those
 * fields hold at that moment.
 */
package com.telnevan.identity.factory;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.R;
import com.telnevan.identity.base.SexType;
import com.telnevan.identity.ui.PerfectInformationActivity;
import com.telnevan.identity.utils.PhotoUtils;
import com.telnevan.identity.utils.PickViewUtils;
import com.telnevan.identity.view.CommonFormView;
import com.telnevan.identity.view.GliderImageView;
import com.telnevan.qrapi.been.Identity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.SubjectBean;
import com.telnevan.qrapi.util.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerfectInfoViewManager {
    /**
     * Request code passed to navigation when the department screen is opened from the teacher
     * form; the screen's result reaches the activity's onActivityResult under this code.
     */
    public static final int SELECT_DEPARTMENT = 100;
    /**
     * Relation choices for the child forms' relation picker, read at click time rather than when
     * the view is built.
     */
    public static ArrayList<String> items;
    /**
     * Subject names for the teacher's multi-select picker; when null or empty, a tap shows an
     * error toast instead.
     */
    public static ArrayList<String> subjectItems;
    /**
     * Name-to-code table used to turn the teacher's chosen subject names into codes; if it or its
     * data is null, the subject value becomes an empty string.
     */
    public static SubjectBean subjectDataBean;
    /**
     * Counter shared by every create method and pre-incremented, so the first view gets tag 2 and
     * each later view the next number; it is never reset while the class stays loaded.
     */
    private static int nowIndex = 1;
    /**
     * Tag of the form whose photo was last tapped; its default of 0 matches no created view,
     * because tags start at 2.
     */
    public static int nowSelectedIndex;

    /**
     * Inflates the parent form, gives it the next tag, and makes both the icon and its label open
     * the picture picker.
     */
    public static ViewGroup createParentTypeView(PerfectInformationActivity activity) {
        ViewGroup parent_type_root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.identity_view_perfectinfo_type_parent, null);
        nowIndex++;
        // The int is boxed to an Integer tag, and the listeners unbox it with an (int) cast.
        parent_type_root.setTag(nowIndex);
        ImageView ivIcon = parent_type_root.findViewById(R.id.iv_icon);
        TextView tvIcon = parent_type_root.findViewById(R.id.tv_icon);
        ivIcon.setOnClickListener(v -> {
            // The tag is read at click time instead of capturing nowIndex, because nowIndex has
            // moved on once other forms are created.
            nowSelectedIndex = (int) parent_type_root.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        tvIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) parent_type_root.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        return parent_type_root;
    }

    /***
     * 首次初始化PerfectInfo数据
     * @param ownerView
     * @param userInfo
     */
    public static void initParentTypeView(
            ViewGroup ownerView,
            Identity.DataBean.UserInfoBean userInfo) {
        // The icon and name come only from the login record returned by SerializeUtils; if that
        // record is null, the form stays blank.
        GliderImageView ivIcon = ownerView.findViewById(R.id.iv_icon);
        CommonFormView cfvName = ownerView.findViewById(R.id.cfv_name);
        LoginResult.DataBean loginInfo = SerializeUtils.getInfoEntity(ownerView.getContext());
        if (loginInfo != null) {
            GlideUtils.loadPersonInfo(ownerView.getContext(), loginInfo.getIcon(), ivIcon);
            cfvName.setText(loginInfo.getName());
            // Besides displaying the picture, the view also keeps the remote URL it came from.
            ivIcon.setRemoteImageUrl(loginInfo.getIcon());
        }
    }

    /**
     * New-child form: the same tagging and photo wiring as the parent form, plus a relation
     * picker.
     */
    public static ViewGroup createChildTypeView(PerfectInformationActivity activity, FragmentManager fragmentManager) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.identity_view_perfectinfo_type_child, null);
        nowIndex++;
        layout.setTag(nowIndex);
        ImageView ivIcon = layout.findViewById(R.id.iv_icon);
        TextView tvIcon = layout.findViewById(R.id.tv_icon);
        ivIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) layout.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        tvIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) layout.getTag();
            PhotoUtils.toSelectPicture(activity);
        });

        CommonFormView cfvName = layout.findViewById(R.id.cfv_name);
        CommonFormView cfvBirthday = layout.findViewById(R.id.cfv_birthday);
        CommonFormView cfvReleaction = layout.findViewById(R.id.cfv_releaction);
        CommonFormView cfvId = layout.findViewById(R.id.cfv_id);

        // The chosen relation is written straight into the field through the method reference.
        cfvReleaction.setOnIconClickListener(v -> {
            PickViewUtils.showListPicker(
                    fragmentManager,
                    cfvReleaction::setText,
                    items
            );
        });
        return layout;
    }

    /***
     * 已有孩子个人信息
     * @param activity
     * @param fragmentManager
     * @return
     */
    public static ViewGroup createExistChildTypeView(PerfectInformationActivity activity, FragmentManager fragmentManager) {
        // Child form with birthday, relation and sex pickers; initExistChildTypeView later relies
        // on this layout's ids, including the class, school and divider views.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.identity_view_perfectinfo_type_child_exist, null);
        nowIndex++;
        layout.setTag(nowIndex);
        ImageView ivIcon = layout.findViewById(R.id.iv_icon);
        TextView tvIcon = layout.findViewById(R.id.tv_icon);
        ivIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) layout.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        tvIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) layout.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        CommonFormView cfvName = layout.findViewById(R.id.cfv_name);
        CommonFormView cfvSex = layout.findViewById(R.id.cfv_sex);
        CommonFormView cfvBirthday = layout.findViewById(R.id.cfv_birthday);
        CommonFormView cfvReleaction = layout.findViewById(R.id.cfv_releaction);
        CommonFormView cfvId = layout.findViewById(R.id.cfv_id);

        cfvBirthday.setOnIconClickListener(v -> {
            PickViewUtils.showTimePicker(activity,
                    (date, v1) -> cfvBirthday.setText(PickViewUtils.getDateString(date))
            );
        });
        // Turns the displayed text back into dashed form: Y年M月D日 becomes Y-M-D, because 年 and 月
        // become dashes and 日 is dropped.
        cfvBirthday.setParameterWrapper(value -> value
                .replace("年", "-")
                .replace("月", "-").replace("日", "")
        );
        cfvReleaction.setOnIconClickListener(v -> {
            PickViewUtils.showListPicker(
                    fragmentManager,
                    cfvReleaction::setText,
                    items
            );
        });

        cfvSex.setOnIconClickListener(v -> {
            PickViewUtils.showSexPicker(activity, cfvSex::setText);
        });
        // Only the exact female label maps to "0"; any other text, including empty, maps to "1".
        cfvSex.setParameterWrapper(value -> {
            if (value.equals(SexType.FEMALE_STRING)) {
                return SexType.FEMALE;
            } else {
                return SexType.MALE;
            }
        });
        return layout;
    }

    /***
     * 初始化已有孩子信息
     * @param studentInfo
     */
    public static void initExistChildTypeView(
            ViewGroup ownerView,
            Identity.DataBean.StudentListBean studentInfo,
            View.OnClickListener onChangeClickListener) {
        // Turns the form into a read-only display: photo taps are cleared, every field is locked
        // and the photo label is hidden.
        GliderImageView ivIcon = ownerView.findViewById(R.id.iv_icon);
        TextView tvIcon = ownerView.findViewById(R.id.tv_icon);
        CommonFormView cfvName = ownerView.findViewById(R.id.cfv_name);
        CommonFormView cfvSex = ownerView.findViewById(R.id.cfv_sex);
        CommonFormView cfvBirthday = ownerView.findViewById(R.id.cfv_birthday);
        CommonFormView cfvReleaction = ownerView.findViewById(R.id.cfv_releaction);
        CommonFormView cfvId = ownerView.findViewById(R.id.cfv_id);

        CommonFormView cfvClass = ownerView.findViewById(R.id.cfv_class);
        CommonFormView cfvSchool = ownerView.findViewById(R.id.cfv_school);
        ivIcon.setOnClickListener(null);
        tvIcon.setOnClickListener(null);
        cfvName.setCanEdit(false);
        cfvSex.setCanEdit(false);
        cfvBirthday.setCanEdit(false);
        cfvReleaction.setCanEdit(false);
        cfvId.setCanEdit(false);
        cfvClass.setCanEdit(false);
        cfvSchool.setCanEdit(false);
        tvIcon.setVisibility(View.GONE);

        // findViewById returns null when the layout has no such button; its tag "1" marks a button
        // shown with a listener, and "0" a hidden one.
        Button btChangeClass = ownerView.findViewById(R.id.bt_change_class);
        if (btChangeClass != null) {
            if (onChangeClickListener != null) {
                btChangeClass.setVisibility(View.VISIBLE);
                btChangeClass.setOnClickListener(onChangeClickListener);
                btChangeClass.setTag("1");
            } else {
                btChangeClass.setVisibility(View.GONE);
                btChangeClass.setTag("0");
            }
        }
        /***
         * 非可编辑状态 则需要显示年级班级和学校
         */
        cfvClass.setVisibility(View.VISIBLE);
        cfvSchool.setVisibility(View.VISIBLE);
        // Unlike the button, the dividers have no null check, so the layout must contain both.
        ownerView.findViewById(R.id.divier_class).setVisibility(View.VISIBLE);
        ownerView.findViewById(R.id.divier_school).setVisibility(View.VISIBLE);

        // With null studentInfo, the fields keep their current text but stay locked and hidden as
        // above.
        if (studentInfo != null) {
            GlideUtils.loadPersonInfo(ivIcon.getContext(), studentInfo.getIcon(), ivIcon);
            ivIcon.setRemoteImageUrl(studentInfo.getIcon());
            cfvName.setText(studentInfo.getNameX());
            // String.valueOf makes the comparison work whatever type getSexX returns; only "0"
            // shows the female label.
            cfvSex.setText(
                    SexType.FEMALE.equals(String.valueOf(studentInfo.getSexX()))
                            ? SexType.FEMALE_STRING : SexType.MALE_STRING
            );
            // Reverses the wrapper: the first dash becomes 年, the second 月, and 日 is appended, so
            // Y-M-D shows as Y年M月D日; a null birthday shows empty text.
            if (studentInfo.getBirthDayX() != null) {
                cfvBirthday.setText(studentInfo.getBirthDayX()
                        .replaceFirst("-", "年")
                        .replaceFirst("-", "月") + "日"
                );
            } else {
                cfvBirthday.setText("");
            }
            cfvReleaction.setText(studentInfo.getRelation());
            // Grade and class names are joined with no separator, and string concatenation turns a
            // null part into the text "null".
            cfvClass.setText(studentInfo.getGradeName()
                    + studentInfo.getClassName()
            );
            cfvSchool.setText(studentInfo.getSchoolName());
            cfvId.setText(studentInfo.getSchoolNumber());
        }
    }

    /***
     * 创建教师身份View以及初始化
     * @param activity
     * @param fragmentManager
     * @return
     */
    public static ViewGroup createTeacherTypeView(PerfectInformationActivity activity, FragmentManager fragmentManager) {
        // Teacher form with birthday, subject and sex pickers; the department field starts hidden
        // and gets its click handler only in initTeacherTypeView.
        ViewGroup teacher_type_root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.identity_view_perfectinfo_type_teacher, null);
        nowIndex++;
        teacher_type_root.setTag(nowIndex);
        ImageView ivIcon = teacher_type_root.findViewById(R.id.iv_icon);
        TextView tvIcon = teacher_type_root.findViewById(R.id.tv_icon);
        ivIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) teacher_type_root.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        tvIcon.setOnClickListener(v -> {
            nowSelectedIndex = (int) teacher_type_root.getTag();
            PhotoUtils.toSelectPicture(activity);
        });
        CommonFormView cfvName = teacher_type_root.findViewById(R.id.cfv_name);
        CommonFormView cfvBirthday = teacher_type_root.findViewById(R.id.cfv_birthday);
        CommonFormView cfvSubject = teacher_type_root.findViewById(R.id.cfv_subject);
        CommonFormView cfvSex = teacher_type_root.findViewById(R.id.cfv_sex);
        CommonFormView cfvDepartment = teacher_type_root.findViewById(R.id.cfv_department);
        cfvDepartment.setVisibility(View.GONE);
        CommonFormView cfvJobTitle = teacher_type_root.findViewById(R.id.cfv_job_title);

        cfvBirthday.setOnIconClickListener(v -> {
            PickViewUtils.showTimePicker(activity,
                    (date, v1) -> cfvBirthday.setText(PickViewUtils.getDateString(date))
            );
        });
        cfvBirthday.setParameterWrapper(value -> value
                .replace("年", "-")
                .replace("月", "-").replace("日", "")
        );
        // The guard runs on every tap, so a subject list loaded after the view was built is still
        // picked up.
        cfvSubject.setOnIconClickListener(v -> {
            if (subjectItems == null || subjectItems.size() == 0) {
                ToastUtils.errorToast(activity, "科目列表为空");
                return;
            }
            PickViewUtils.showMuliListPicker(fragmentManager,
                    cfvSubject::setText, subjectItems);
        });
        // Splits the text on commas and scans every entry of subjectDataBean.data for each name.
        // For example, "A,B" with codes 2 and 5 gives "2,5". A name with no match adds nothing,
        // and a name that matches two entries adds both codes.
        cfvSubject.setParameterWrapper(value -> {
            if (subjectDataBean == null) {
                return "";
            } else {
                if (subjectDataBean.data == null) {
                    return "";
                } else {
                    StringBuilder codeBuilder = new StringBuilder();
                    String[] selectedSubs = value.split(",");
                    for (String sub : selectedSubs) {
                        for (SubjectBean.DataBean subjectBean : subjectDataBean.data) {
                            if (sub.equals(subjectBean.getSubName())) {
                                codeBuilder.append(subjectBean.getSubCode());
                                codeBuilder.append(",");
                            }
                        }
                    }
                    // Drops the trailing comma the loop leaves; no matches give an empty string.
                    String str = codeBuilder.toString();
                    if (str.endsWith(",")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    return str;
                }
            }
        });
        cfvSex.setOnIconClickListener(v -> {
            PickViewUtils.showSexPicker(activity, cfvSex::setText);
        });
        cfvSex.setParameterWrapper(value -> {
            if (value.equals(SexType.FEMALE_STRING)) {
                return SexType.FEMALE;
            } else {
                return SexType.MALE;
            }
        });
        return teacher_type_root;
    }


    public static void initTeacherTypeView(Activity activity, ViewGroup ownerView,
                                           Identity.DataBean identityInfo) {
        GliderImageView ivIcon = ownerView.findViewById(R.id.iv_icon);
        TextView tvIcon = ownerView.findViewById(R.id.tv_icon);
        CommonFormView cfvName = ownerView.findViewById(R.id.cfv_name);
        CommonFormView cfvBirthday = ownerView.findViewById(R.id.cfv_birthday);
        CommonFormView cfvSubject = ownerView.findViewById(R.id.cfv_subject);
        CommonFormView cfvSex = ownerView.findViewById(R.id.cfv_sex);
        CommonFormView cfvDepartment = ownerView.findViewById(R.id.cfv_department);
        CommonFormView cfvJobTitle = ownerView.findViewById(R.id.cfv_job_title);
        // The icon and name come from the saved login record, as in the parent form.
        LoginResult.DataBean loginInfo = SerializeUtils.getInfoEntity(activity);
        if (loginInfo != null) {
            GlideUtils.loadPersonInfo(activity, loginInfo.getIcon(), ivIcon);
            ivIcon.setRemoteImageUrl(loginInfo.getIcon());
            cfvName.setText(loginInfo.getName());
        }
        int schoolId = 0;
        // The remaining fields need both identityInfo and its user info; without them they keep
        // their created state.
        if (identityInfo != null && identityInfo.getUserInfo() != null) {
            Identity.DataBean.UserInfoBean userInfo = identityInfo.getUserInfo();
            // The birthday is shown as received, with no 年月日 conversion; the wrapper leaves text
            // without those marks unchanged.
            cfvBirthday.setText(userInfo.getBirthDay());
            // Only a sex value equal to "0" shows the female label; null or any other value shows
            // male.
            cfvSex.setText(
                    SexType.FEMALE.equals(userInfo.getSex())
                            ? SexType.FEMALE_STRING
                            : SexType.MALE_STRING);
            // Joins the subject names with commas: names A and B give "A,B", and a null or empty
            // list gives "".
            List<Identity.DataBean.UserInfoBean.SubjectVOSBean> subjectList = userInfo.getSubjectVOS();
            StringBuilder subBuilder = new StringBuilder();
            if (subjectList != null) {
                for (Identity.DataBean.UserInfoBean.SubjectVOSBean bean : subjectList) {
                    subBuilder.append(bean.getSubName());
                    subBuilder.append(",");
                }
            }
            String str = subBuilder.toString();
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
            }
            cfvSubject.setText(str);
            cfvJobTitle.setText(userInfo.getJob());
            cfvDepartment.setText(userInfo.getOrgName());
            // The wrapper ignores the shown text and returns the organization id, so the
            // department is sent as an id rather than a name; an id of 0 or less sets no wrapper
            // here.
            if (userInfo.getOrganizationId() > 0) {
                cfvDepartment.setParameterWrapper(s -> String.valueOf(userInfo.getOrganizationId()));
            }

        }
        // The school id falls back from getSchoolId to getId when the former is 0 or less; this
        // path reads getSchoolInfo without a null check, so identityInfo must carry school info.
        if (identityInfo != null) {
            int id = identityInfo.getSchoolInfo().getSchoolId();
            if (id <= 0) {
                id = identityInfo.getSchoolInfo().getId();
            }
            schoolId = id;
        }
        // Copied into an effectively final local so the lambda can capture it; with no
        // identityInfo, the department screen receives "0".
        int finalSchoolId = schoolId;
        // Opens the department screen through ARouter, passing the school id as text and
        // SELECT_DEPARTMENT as the request code.
        cfvDepartment.setOnIconClickListener(v -> {
            ARouter.getInstance().build("/identity/join_department")
                    .withString("schoolId", String.valueOf(finalSchoolId))
                    .navigation(activity, SELECT_DEPARTMENT);
        });
    }


    /**
     * Scans only direct children, so CommonFormViews nested inside other layouts are not
     * collected. Fields with an empty key or value are left out, and when two fields share a key,
     * the later child's value wins.
     */
    public static HashMap<String, String> getParameterMapByFormView(ViewGroup ownerView) {
        HashMap<String, String> parameterMap = new HashMap<>();
        for (int i = 0; i < ownerView.getChildCount(); i++) {
            View childView = ownerView.getChildAt(i);
            if (childView instanceof CommonFormView) {
                CommonFormView cfv = (CommonFormView) childView;
                if (!TextUtils.isEmpty(cfv.getFormKey())
                        && !TextUtils.isEmpty(cfv.getFormValue())) {
                    parameterMap.put(cfv.getFormKey(), cfv.getFormValue());
                }
            }
        }
        return parameterMap;
    }
}
