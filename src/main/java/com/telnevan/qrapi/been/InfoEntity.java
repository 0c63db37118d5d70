/*
 * Holds one user's profile for a private chat detail page: identity and contact fields, plus
 * class-circle data. openClassCircleFlag says whether the circle is open, classCircleParamMap
 * holds the ids that open it, and classCircleImageList holds its images. No field has a setter.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A user's profile as shown on the private chat detail.
 */
public class InfoEntity {

    private String uuid;
    private String name;
    private String userName;
    private String icon;
    private String phone;
    /**
     * Kept as a String, so compare against the text values, not ints.
     */
    private String sex; // 0 女 1 男
    private String birthDay;
    private int identify;
    private boolean openClassCircleFlag;
    /**
     * May be null when the key is absent; check it before reading its ids.
     */
    private ClassCircleParamMapBean classCircleParamMap;
    private List<String> classCircleImageList;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public int getIdentify() {
        return identify;
    }

    public boolean isOpenClassCircleFlag() {
        return openClassCircleFlag;
    }

    public ClassCircleParamMapBean getClassCircleParamMap() {
        return classCircleParamMap;
    }

    public List<String> getClassCircleImageList() {
        return classCircleImageList;
    }

    /**
     * Parameters that open the user's class circle page.
     */
    public static class ClassCircleParamMapBean {

        private int identify;
        /**
         * These ids default to 0 when a key is missing, so 0 cannot be told apart from an absent
         * id.
         */
        private int userId;
        private int childrenId;
        private int classId;

        public int getIdentify() {
            return identify;
        }

        public int getUserId() {
            return userId;
        }

        public int getChildrenId() {
            return childrenId;
        }

        public int getClassId() {
            return classId;
        }
    }
}
