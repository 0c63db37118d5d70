/*
 * Carries the user's school and class list, and also serves as one flat row in list screens. The
 * nested school and class beans are read-only. The flat fields type, ownerSchoolId, schoolName,
 * classId, className and gradeName have setters, so a caller can build a row with new, copy one
 * ClassInfosBean's values into it, or fill a school row, and then mark it with type.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The user's school and classes; the list screens also use it as one row (type 1 class, 2 school).
 */
public class ContactsGroupBean {

    /**
     * These two fields have no setters, so both stay null when the object is built as a flat row
     * through setters.
     */
    private SchoolInfoBean schoolInfo;
    private List<ClassInfosBean> classInfos;
    /**
     * Defaults to 0, which matches neither row kind until setType is called.
     */
    private int type;
    private String ownerSchoolId;
    private String schoolName;
    private String classId;
    private String className;
    private String gradeName;

    public SchoolInfoBean getSchoolInfo() {
        return schoolInfo;
    }

    public List<ClassInfosBean> getClassInfos() {
        return classInfos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOwnerSchoolId() {
        return ownerSchoolId;
    }

    public void setOwnerSchoolId(String ownerSchoolId) {
        this.ownerSchoolId = ownerSchoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * The user's school.
     */
    public static class SchoolInfoBean {

        /**
         * The school id is an int here, while the ownerSchoolId fields are strings, so matching
         * them needs a conversion.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One class of the user.
     */
    public static class ClassInfosBean {

        private String classId;
        private String className;
        private String gradeName;
        private String schoolName;
        private String ownerSchoolId;
        /**
         * A string here, whereas ClassRole keeps roleType as an int.
         */
        private String roleType;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getOwnerSchoolId() {
            return ownerSchoolId;
        }

        public String getRoleType() {
            return roleType;
        }
    }
}
