/*
 * Carries the result of checking an invite code as a BaseResult whose data type is DataBean.
 * DataBean joins a relate-class flag, the school or class that issued the invitation and what is
 * already known of the invited user, including a teacher's subjects and a parent's children. Every
 * type is Parcelable, so the whole result can be handed to another screen and rebuilt there:
 * DataBean parcels its two parts with writeParcelable, and UserInfoBean parcels its two lists with
 * writeTypedList. In each type the constructor reads fields in the order writeToParcel writes
 * them, and that order must be kept.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.telnevan.qrapi.base.BaseResult;

import java.util.List;

/**
 * Answer of checking an invite code; data is what the user is invited to and what is known of him.
 */
public class Identity extends BaseResult<Identity.DataBean> {

    /**
     * The school or class of the invitation and the user's known information.
     */
    public static class DataBean implements Parcelable {

        /**
         * Rebuilds a DataBean from a Parcel; the field must stay public static and named CREATOR
         * for Parcel readers to find it.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Stays 0 when the key is absent, since the no-argument constructor leaves it at its
         * default.
         */
        private int isRelateClass;
        private SchoolInfoBean schoolInfo;
        private UserInfoBean userInfo;

        public DataBean() {
        }

        /**
         * Reads the flag first and then the two parts, matching writeToParcel; each part is
         * rebuilt through its own CREATOR, found with the class loader given here.
         */
        protected DataBean(Parcel in) {
            isRelateClass = in.readInt();
            // A part written as null reads back as null, so getSchoolInfo and getUserInfo can
            // return null after a round trip.
            schoolInfo = in.readParcelable(SchoolInfoBean.class.getClassLoader());
            userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        }

        public int getIsRelateClass() {
            return isRelateClass;
        }

        public SchoolInfoBean getSchoolInfo() {
            return schoolInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(isRelateClass);
            // writeParcelable records the part's class name before its fields, which is how
            // readParcelable picks the CREATOR to use.
            dest.writeParcelable(schoolInfo, flags);
            dest.writeParcelable(userInfo, flags);
        }

        /**
         * The school (or class) of the invitation.
         */
        public static class SchoolInfoBean implements Parcelable {

            /**
             * Parcel factory for the school part, reached through readParcelable in DataBean.
             */
            public static final Creator<SchoolInfoBean> CREATOR = new Creator<SchoolInfoBean>() {
                @Override
                public SchoolInfoBean createFromParcel(Parcel in) {
                    return new SchoolInfoBean(in);
                }

                @Override
                public SchoolInfoBean[] newArray(int size) {
                    return new SchoolInfoBean[size];
                }
            };

            private int id;
            private int schoolId;
            private int classId;
            private String schoolName;
            private String gradeName;

            public SchoolInfoBean() {
            }

            /**
             * Three ints then two strings, the same order writeToParcel uses.
             */
            protected SchoolInfoBean(Parcel in) {
                id = in.readInt();
                schoolId = in.readInt();
                classId = in.readInt();
                schoolName = in.readString();
                gradeName = in.readString();
            }

            public int getId() {
                return id;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public int getClassId() {
                return classId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getGradeName() {
                return gradeName;
            }

            @Override
            public int describeContents() {
                // Returns 0 in every type here, as no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(schoolId);
                dest.writeInt(classId);
                dest.writeString(schoolName);
                dest.writeString(gradeName);
            }
        }

        /**
         * The invited user's known information.
         */
        public static class UserInfoBean implements Parcelable {

            /**
             * Parcel factory for the user part, reached through readParcelable in DataBean.
             */
            public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
                @Override
                public UserInfoBean createFromParcel(Parcel in) {
                    return new UserInfoBean(in);
                }

                @Override
                public UserInfoBean[] newArray(int size) {
                    return new UserInfoBean[size];
                }
            };

            private int id;
            private String birthDay;
            private String sex;
            private String job;
            private int organizationId;
            private String orgName;
            private int teacherSubjectId;
            private List<SubjectVOSBean> subjectVOS;
            private List<StudentListBean> studentList;

            /**
             * A no-argument constructor kept beside the Parcel one, so the type can also be built
             * empty; Gson uses such a constructor when one is present.
             */
            public UserInfoBean() {
            }

            /**
             * Reads the scalars in declared order and then the two lists, matching writeToParcel;
             * a list written as null comes back null, not empty.
             */
            protected UserInfoBean(Parcel in) {
                id = in.readInt();
                birthDay = in.readString();
                sex = in.readString();
                job = in.readString();
                organizationId = in.readInt();
                orgName = in.readString();
                teacherSubjectId = in.readInt();
                // Uses the SubjectVOSBean nested in UserInfoBean, not GroupDetail.SubjectVOSBean;
                // the two have the same shape but are separate types and cannot share one list.
                subjectVOS = in.createTypedArrayList(SubjectVOSBean.CREATOR);
                // StudentListBean here is DataBean's nested type, a sibling of UserInfoBean.
                studentList = in.createTypedArrayList(StudentListBean.CREATOR);
            }

            public int getId() {
                return id;
            }

            public String getBirthDay() {
                return birthDay;
            }

            public String getSex() {
                return sex;
            }

            public String getJob() {
                return job;
            }

            public int getOrganizationId() {
                return organizationId;
            }

            public String getOrgName() {
                return orgName;
            }

            public int getTeacherSubjectId() {
                return teacherSubjectId;
            }

            public List<SubjectVOSBean> getSubjectVOS() {
                return subjectVOS;
            }

            public List<StudentListBean> getStudentList() {
                return studentList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes ints and strings in field order; each typed list is written as a count and
             * then its items, or as -1 when the list is null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(birthDay);
                dest.writeString(sex);
                dest.writeString(job);
                dest.writeInt(organizationId);
                dest.writeString(orgName);
                dest.writeInt(teacherSubjectId);
                // Lists go after all scalars, in the same order the constructor reads them.
                dest.writeTypedList(subjectVOS);
                dest.writeTypedList(studentList);
            }

            /**
             * A subject of the teacher.
             */
            public static class SubjectVOSBean implements Parcelable {

                /**
                 * Lets createTypedArrayList in UserInfoBean rebuild the subject list item by item.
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

        /**
         * A child of the invited parent.
         */
        public static class StudentListBean implements Parcelable {

            /**
             * Lets createTypedArrayList in UserInfoBean rebuild the children list.
             */
            public static final Creator<StudentListBean> CREATOR = new Creator<StudentListBean>() {
                @Override
                public StudentListBean createFromParcel(Parcel in) {
                    return new StudentListBean(in);
                }

                @Override
                public StudentListBean[] newArray(int size) {
                    return new StudentListBean[size];
                }
            };

            /**
             * Gson fills idX from the JSON key id; the annotation ties the key to the field, so
             * the Java name can change without changing which key is read.
             */
            @SerializedName("id")
            private int idX;
            @SerializedName("name")
            private String nameX;
            /**
             * The sex key is read into an int here, unlike UserInfoBean.sex, which is a String.
             */
            @SerializedName("sex")
            private int sexX;
            @SerializedName("birthDay")
            private String birthDayX;
            private String icon;
            private String relation;
            private int classId;
            private String className;
            private String gradeName;
            private String schoolName;
            private String schoolNumber;

            public StudentListBean() {
            }

            /**
             * Eleven fields are read in the order writeToParcel writes them: id, name, sex and
             * birthday first, then icon and relation, then the class and school details.
             */
            protected StudentListBean(Parcel in) {
                idX = in.readInt();
                nameX = in.readString();
                sexX = in.readInt();
                birthDayX = in.readString();
                icon = in.readString();
                relation = in.readString();
                classId = in.readInt();
                className = in.readString();
                gradeName = in.readString();
                schoolName = in.readString();
                schoolNumber = in.readString();
            }

            public int getIdX() {
                return idX;
            }

            public String getNameX() {
                return nameX;
            }

            public int getSexX() {
                return sexX;
            }

            public String getBirthDayX() {
                return birthDayX;
            }

            public String getIcon() {
                return icon;
            }

            public String getRelation() {
                return relation;
            }

            public int getClassId() {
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

            public String getSchoolNumber() {
                return schoolNumber;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this order in step with the constructor above; a mismatch shifts every
                // later value into the wrong field.
                dest.writeInt(idX);
                dest.writeString(nameX);
                dest.writeInt(sexX);
                dest.writeString(birthDayX);
                dest.writeString(icon);
                dest.writeString(relation);
                dest.writeInt(classId);
                dest.writeString(className);
                dest.writeString(gradeName);
                dest.writeString(schoolName);
                dest.writeString(schoolNumber);
            }
        }
    }
}
