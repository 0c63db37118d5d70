/*
 * Holds the member and subject types of a chat group, each written to and rebuilt from an Android
 * Parcel, so lists of members can be handed between screens. A member carries its children and the
 * subjects it teaches as typed lists, and the nested types' own CREATORs parcel those lists. The
 * checked flag travels in the parcel too, so a pick made in one list survives the hand-off. Each
 * type reads its fields back in exactly the order writeToParcel wrote them.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chat group; its member and subject types are used by the member lists.
 */
public class GroupDetail {

    /**
     * A group member (identify as in IdentityType); checked marks a pick in lists.
     */
    public static class UserRespVOSBean implements Parcelable {

        /**
         * Parcel uses this to rebuild members and arrays of them; it must stay public static and
         * be named CREATOR for Android to find it.
         */
        public static final Creator<UserRespVOSBean> CREATOR = new Creator<UserRespVOSBean>() {
            @Override
            public UserRespVOSBean createFromParcel(Parcel in) {
                return new UserRespVOSBean(in);
            }

            @Override
            public UserRespVOSBean[] newArray(int size) {
                return new UserRespVOSBean[size];
            }
        };

        private int id;
        private String name;
        private String userName;
        private String phone;
        private String icon;
        private String job;
        private int identify;
        private boolean checked;
        private List<StudentRespVOSBean> studentRespVOS;
        private List<SubjectVOSBean> subjectVOS;

        public UserRespVOSBean() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them; adding, removing or reordering
         * a field in one place without the other shifts every later read.
         */
        protected UserRespVOSBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            userName = in.readString();
            phone = in.readString();
            icon = in.readString();
            job = in.readString();
            identify = in.readInt();
            // checked travels as a byte: 1 for true, 0 for false, and any non-zero byte reads back
            // as true.
            checked = in.readByte() != 0;
            // A list written as null comes back as null, not empty, so callers still need a null
            // check after a round trip.
            studentRespVOS = in.createTypedArrayList(StudentRespVOSBean.CREATOR);
            // Resolves to GroupDetail.SubjectVOSBean, the sibling type, not a nested one.
            subjectVOS = in.createTypedArrayList(SubjectVOSBean.CREATOR);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getIcon() {
            return icon;
        }

        public String getJob() {
            return job;
        }

        public int getIdentify() {
            return identify;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<StudentRespVOSBean> getStudentRespVOS() {
            return studentRespVOS;
        }

        public List<SubjectVOSBean> getSubjectVOS() {
            return subjectVOS;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(userName);
            dest.writeString(phone);
            dest.writeString(icon);
            dest.writeString(job);
            dest.writeInt(identify);
            dest.writeByte((byte) (checked ? 1 : 0));
            // The two lists go last and in this order, matching the constructor's reads.
            dest.writeTypedList(studentRespVOS);
            dest.writeTypedList(subjectVOS);
        }

        /**
         * A child of a parent member.
         */
        public static class StudentRespVOSBean implements Parcelable {

            public static final Creator<StudentRespVOSBean> CREATOR = new Creator<StudentRespVOSBean>() {
                @Override
                public StudentRespVOSBean createFromParcel(Parcel in) {
                    return new StudentRespVOSBean(in);
                }

                @Override
                public StudentRespVOSBean[] newArray(int size) {
                    return new StudentRespVOSBean[size];
                }
            };

            private String name;
            private String relation;

            public StudentRespVOSBean() {
            }

            /**
             * Name then relation, the same order as writeToParcel below.
             */
            protected StudentRespVOSBean(Parcel in) {
                name = in.readString();
                relation = in.readString();
            }

            public String getName() {
                return name;
            }

            public String getRelation() {
                return relation;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(relation);
            }
        }
    }

    /**
     * A subject that a teacher teaches.
     */
    public static class SubjectVOSBean implements Parcelable {

        /**
         * Lets a member's subject list be rebuilt from a Parcel through createTypedArrayList.
         */
        public static final Creator<SubjectVOSBean> CREATOR = new Creator<SubjectVOSBean>() {
            @Override
            public SubjectVOSBean createFromParcel(Parcel in) {
                return new SubjectVOSBean(in);
            }

            @Override
            public SubjectVOSBean[] newArray(int size) {
                return new SubjectVOSBean[size];
            }
        };

        private String subName;

        public SubjectVOSBean() {
        }

        protected SubjectVOSBean(Parcel in) {
            subName = in.readString();
        }

        public String getSubName() {
            return subName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(subName);
        }
    }
}
