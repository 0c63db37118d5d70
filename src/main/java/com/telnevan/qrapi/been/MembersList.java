package com.telnevan.qrapi.been;

import java.io.Serializable;
import java.util.List;

/**
 * Teachers and parents of a class, to pick chat group members from.
 */
public class MembersList {

    private List<VOC> teacherVOS;
    private List<VOC> parentVOS;

    public List<VOC> getTeacherVOS() {
        return teacherVOS;
    }

    public List<VOC> getParentVOS() {
        return parentVOS;
    }

    /**
     * One teacher or parent; flag 1 shows the child's name, selected marks a pick.
     */
    public static class VOC implements Serializable {

        private String uuid;
        private String name;
        private String userName;
        private String subName;
        private String studentName;
        private String relation;
        private int isJoinedGroup;
        private int flag;
        private boolean selected;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getSubName() {
            return subName;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getRelation() {
            return relation;
        }

        public int getIsJoinedGroup() {
            return isJoinedGroup;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * One person is one uuid, so a copy (e.g. passed through an intent) finds its original.
         */
        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof VOC && uuid != null && uuid.equals(((VOC) o).uuid));
        }

        @Override
        public int hashCode() {
            return uuid == null ? 0 : uuid.hashCode();
        }
    }
}
