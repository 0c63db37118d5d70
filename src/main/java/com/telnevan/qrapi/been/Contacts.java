/*
 * Describes one phone book entry, which may be a teacher with subjects or a child with a list of
 * parents. The outer Contacts fields are read-only through getters. The nested UserInfoBean
 * implements Android Parcelable so a parent or teacher can be passed between components.
 * writeToParcel writes its nine fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a class phone book: a teacher, or a child with its parents.
 */
public class Contacts {

    private String uuid;
    private int loginId;
    private String name;
    private String userName;
    private String icon;
    private String phone;
    private String isMaster; // 1 班主任
    /**
     * Reuses the subject bean type declared in GroupDetail rather than a type of its own.
     */
    private List<GroupDetail.SubjectVOSBean> subjectVOS;
    /**
     * Declared as an ArrayList of a Parcelable type, which fits Android calls such as
     * Bundle.putParcelableArrayList that require an ArrayList.
     */
    private ArrayList<UserInfoBean> parentVOS;

    public String getUuid() {
        return uuid;
    }

    public int getLoginId() {
        return loginId;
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

    public String getIsMaster() {
        return isMaster;
    }

    public List<GroupDetail.SubjectVOSBean> getSubjectVOS() {
        return subjectVOS;
    }

    public ArrayList<UserInfoBean> getParentVOS() {
        return parentVOS;
    }

    /**
     * A parent or teacher in contact lists.
     */
    public static class UserInfoBean implements Parcelable {

        /**
         * Android calls createFromParcel to rebuild a bean from a Parcel; newArray only allocates
         * an array of the given size with every slot null.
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
        private int userId;
        private String uuid;
        private String name;
        private String userName;
        private String icon;
        private String phone;
        private String relation;
        private String job;

        /**
         * The no-argument constructor leaves every field at its default, 0 or null.
         */
        public UserInfoBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: two ints, then seven strings. A new
         * field must go in at the same position in both methods, or every later value shifts into
         * the wrong field.
         */
        protected UserInfoBean(Parcel in) {
            id = in.readInt();
            userId = in.readInt();
            uuid = in.readString();
            name = in.readString();
            userName = in.readString();
            icon = in.readString();
            phone = in.readString();
            relation = in.readString();
            job = in.readString();
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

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

        public String getRelation() {
            return relation;
        }

        public String getJob() {
            return job;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the contract with the Parcel constructor above.
            dest.writeInt(id);
            dest.writeInt(userId);
            dest.writeString(uuid);
            dest.writeString(name);
            dest.writeString(userName);
            dest.writeString(icon);
            dest.writeString(phone);
            dest.writeString(relation);
            dest.writeString(job);
        }
    }
}
