/*
 * Describes the login answer. The generic BaseResult wrapper is typed with the nested DataBean, so
 * the wrapper's data is one logged-in user. DataBean carries the session values (id, uuid, token),
 * the display fields, and the user's teacher, parent and child records. Because DataBean
 * implements Serializable, its Teacher, Parent and Child fields are serialized with it whenever
 * they are non-null, so those types must be serializable too.
 */
package com.telnevan.qrapi.been;

import com.telnevan.qrapi.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of login; data is the user.
 */
public class LoginResult extends BaseResult<LoginResult.DataBean> {

    /**
     * The logged-in user; stored serialized as the saved user info.
     */
    public static class DataBean implements Serializable {

        /**
         * id, uuid and token have no setters, so the setters below can change display data but
         * never the session identity or token.
         */
        private int id;
        private String uuid;
        private String token;
        private String account;
        private String name;
        private String userName;
        private String icon;
        private String isNeedRemind;
        /**
         * teacherInfo, parentVO and studentVOS stay null when the answer leaves them out, so read
         * each with a null check.
         */
        private Teacher teacherInfo;
        private Parent parentVO;
        /**
         * setStudentVOS stores the given list reference as is, so later changes to that list show
         * through getStudentVOS.
         */
        private List<Child> studentVOS;

        public int getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * isNeedRemind is a String, not a boolean, so compare its text rather than testing it as
         * true or false.
         */
        public String getIsNeedRemind() {
            return isNeedRemind;
        }

        public Teacher getTeacherInfo() {
            return teacherInfo;
        }

        public void setTeacherInfo(Teacher teacherInfo) {
            this.teacherInfo = teacherInfo;
        }

        public Parent getParentVO() {
            return parentVO;
        }

        public void setParentVO(Parent parentVO) {
            this.parentVO = parentVO;
        }

        public List<Child> getStudentVOS() {
            return studentVOS;
        }

        public void setStudentVOS(List<Child> studentVOS) {
            this.studentVOS = studentVOS;
        }
    }
}
