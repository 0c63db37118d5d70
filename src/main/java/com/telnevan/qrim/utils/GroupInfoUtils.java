/*
 * Builds display strings for group members from GroupDetail beans. The base name is name, with
 * userName used when name is null or empty. Identify 2 replaces it with student names and
 * relations. Identify 3 or 4 appends a job (type 4), subject names, or "老师" when there are no
 * subjects. Every result goes through StringUtils.delectLastSemicolon, and getGroupDetailName also
 * colours the suffix after the first space.
 */
package com.telnevan.qrim.utils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.been.GroupDetail;

import java.util.List;

public class GroupInfoUtils {


    /**
     * Short chat form that uses only the first student and the first subject. Example: name "A",
     * identify 3, type 1, subjects [数学, 语文] gives "A 数学".
     */
    @NonNull
    public static String getChatNickName(GroupDetail.UserRespVOSBean userRespVOSBean, int type) {
        StringBuilder nickName = new StringBuilder();
        String userName = TextUtils.isEmpty(userRespVOSBean.getName()) ? userRespVOSBean.getUserName() : userRespVOSBean.getName();
        nickName.append(userName);
        int identify = userRespVOSBean.getIdentify();
        switch (identify) {
            case 2:
                // Identify 2 drops the user's own name. With a null or empty student list, the
                // built string is empty.
                nickName.delete(0, nickName.length());
                if (userRespVOSBean.getStudentRespVOS() != null) {
                    if (userRespVOSBean.getStudentRespVOS().size() > 0) {
                        List<GroupDetail.UserRespVOSBean.StudentRespVOSBean> studentRespVOSList = userRespVOSBean.getStudentRespVOS();
                        GroupDetail.UserRespVOSBean.StudentRespVOSBean studentRespVOS = studentRespVOSList.get(0);
                        nickName.append(studentRespVOS.getName());
                        nickName.append(" ");
                        // The relation follows a space. Student "S" with an empty relation gives
                        // "S " with a trailing space.
                        nickName.append(TextUtils.isEmpty(studentRespVOS.getRelation()) ? "" : studentRespVOS.getRelation());
                    }
                }
                break;
            case 3:
            case 4://区分老师和其他角色老师角色NickName也是其他
                // Type 4 shows the job instead of subjects. A null job would be appended as the
                // text "null" by StringBuilder.
                if (type == 4) {
                    nickName.append(" ");
                    nickName.append(userRespVOSBean.getJob());
                } else {
                    if (userRespVOSBean.getSubjectVOS() != null && userRespVOSBean.getSubjectVOS().size() != 0) {
                        List<GroupDetail.SubjectVOSBean> userSubjectList = userRespVOSBean.getSubjectVOS();
                        nickName.append(" ");
                        //老师只需要显示一科
                        for (int i = 0; i < 1; i++) {
                            GroupDetail.SubjectVOSBean subject = userSubjectList.get(i);
                            nickName.append(subject.getSubName());
                        }
                    } else {
                        nickName.append(" ");
                        nickName.append("老师");
                    }
                }
                break;
        }
        return StringUtils.delectLastSemicolon(nickName.toString());
    }


    /**
     * Long form: lists all students and all subjects, each followed by "/", and returns a
     * SpannableString so the role suffix can be coloured.
     */
    public static SpannableString getGroupDetailName(GroupDetail.UserRespVOSBean userRespVOSBean, int type) {
        StringBuilder nickName = new StringBuilder();
        String userName = TextUtils.isEmpty(userRespVOSBean.getName()) ? userRespVOSBean.getUserName() : userRespVOSBean.getName();
        //替换所有空格
        userName = userName.replaceAll(" ", "");
        nickName.append(userName);
        int identify = userRespVOSBean.getIdentify();
        switch (identify) {
            case 2:
                nickName.delete(0, nickName.length());
                if (userRespVOSBean.getStudentRespVOS() != null) {
                    List<GroupDetail.UserRespVOSBean.StudentRespVOSBean> studentRespVOSList = userRespVOSBean.getStudentRespVOS();
                    // No space is placed between name and relation here. Students (X, "父亲") and
                    // (Y, "") give "X父亲/Y/" before delectLastSemicolon.
                    for (GroupDetail.UserRespVOSBean.StudentRespVOSBean studentRespVOS : studentRespVOSList) {
                        nickName.append(studentRespVOS.getName());
                        nickName.append(TextUtils.isEmpty(studentRespVOS.getRelation()) ? "" : studentRespVOS.getRelation());
                        nickName.append("/");
                    }

                }
                break;
            case 3:
            case 4://区分老师和其他角色老师角色NickName也是其他
                if (type == 4) {
                    nickName.append(" ");
                    nickName.append(userRespVOSBean.getJob());
                } else {
                    if (userRespVOSBean.getSubjectVOS() != null && userRespVOSBean.getSubjectVOS().size() != 0) {
                        List<GroupDetail.SubjectVOSBean> userSubjectList = userRespVOSBean.getSubjectVOS();
                        nickName.append(" ");
                        for (GroupDetail.SubjectVOSBean subject : userSubjectList) {
                            nickName.append(subject.getSubName());
                            nickName.append("/");
                        }
                    } else {
                        nickName.append(" ");
                        nickName.append("老师");
                    }
                }
                break;
        }
        String result = StringUtils.delectLastSemicolon(nickName.toString());
        SpannableString spannableString = new SpannableString(result);
        // Colouring applies only when type is 1 and the member is identify 3 or 4. The span runs
        // from the first space to the end, so it covers the subject text or "老师".
        if (type == 1 && (userRespVOSBean.getIdentify() == 3 || userRespVOSBean.getIdentify() == 4)) {
            if (result.contains(" ")) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f9de70")), result.indexOf(" "), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Only identify 2 changes the result, giving the slash-separated student list. Every other
     * identify returns the base name unchanged.
     */
    public static String getGroupMemberName(GroupDetail.UserRespVOSBean userRespVOSBean, int type) {
        StringBuilder nickName = new StringBuilder();
        String userName = TextUtils.isEmpty(userRespVOSBean.getName()) ? userRespVOSBean.getUserName() : userRespVOSBean.getName();
        nickName.append(userName);

        int identify = userRespVOSBean.getIdentify();
        switch (identify) {
            case 2:
                nickName.delete(0, nickName.length());
                if (userRespVOSBean.getStudentRespVOS() != null) {
                    List<GroupDetail.UserRespVOSBean.StudentRespVOSBean> studentRespVOSList = userRespVOSBean.getStudentRespVOS();
                    for (GroupDetail.UserRespVOSBean.StudentRespVOSBean studentRespVOS : studentRespVOSList) {
                        nickName.append(studentRespVOS.getName());
                        nickName.append(TextUtils.isEmpty(studentRespVOS.getRelation()) ? "" : studentRespVOS.getRelation());
                        nickName.append("/");
                    }

                }
                break;
            case 3:
            case 4:
            default:
                break;
        }
        return StringUtils.delectLastSemicolon(nickName.toString());
    }

    public static String getContactsAndClassGroupTeacherSubjectStr(GroupDetail.UserRespVOSBean itemBean) {
        StringBuilder sb = new StringBuilder();
        // getSubjectVOS must be non-null. Subjects [数学, 语文] build "数学/语文/" before
        // delectLastSemicolon.
        for (GroupDetail.SubjectVOSBean subjectVOSBean : itemBean.getSubjectVOS()) {
            sb.append(subjectVOSBean.getSubName());
            sb.append("/");
        }
        return StringUtils.delectLastSemicolon(sb.toString());
    }

    /**
     * Same output as the GroupDetail overload, but reads the subject list from a Contacts bean.
     */
    public static String getContactsAndClassGroupTeacherSubjectStr(Contacts itemBean) {
        StringBuilder sb = new StringBuilder();
        for (GroupDetail.SubjectVOSBean subjectVOSBean : itemBean.getSubjectVOS()) {
            sb.append(subjectVOSBean.getSubName());
            sb.append("/");
        }
        return StringUtils.delectLastSemicolon(sb.toString());
    }
}
