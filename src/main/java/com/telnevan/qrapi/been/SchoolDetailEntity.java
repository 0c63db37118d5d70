/*
 * Carries a school's or institution's profile: eight text fields for its name, image,
 * introduction, address and contact lines, plus four int counts. It implements Parcelable so it
 * can be put into an Intent or Bundle. writeToParcel and the Parcel constructor move the fields in
 * one fixed order, the eight strings and then the four ints, and CREATOR is what Android uses to
 * rebuild the object on the other side. The public no-argument constructor leaves every field null
 * or zero for the setters to fill.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail of a school or institution: its information, contacts and how many courses, activities,
 * teachers and honours it shows. Goes to the "about" page as a Parcelable.
 */
public class SchoolDetailEntity implements Parcelable {

    private String name;
    private String schoolImg;
    private String introduce;
    private String address;
    private String emailAddr;
    private String principalPhone;
    private String contactTelephone;
    private String contactMobilePhone;
    /**
     * A count that is never set stays 0, which cannot be told apart from a real zero.
     */
    private int courseCount;
    private int activityCount;
    private int teacherCount;
    private int honorCount;

    /**
     * Android looks this field up by name to unparcel the class, so it must stay public, static
     * and named CREATOR, or reading the object back from an Intent or Bundle fails.
     */
    public static final Creator<SchoolDetailEntity> CREATOR = new Creator<SchoolDetailEntity>() {
        @Override
        public SchoolDetailEntity createFromParcel(Parcel in) {
            return new SchoolDetailEntity(in);
        }

        @Override
        public SchoolDetailEntity[] newArray(int size) {
            return new SchoolDetailEntity[size];
        }
    };

    public SchoolDetailEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so adding, removing or reordering a field on one side only shifts every later value.
     * For example, dropping the address read here would put emailAddr's text into address.
     */
    protected SchoolDetailEntity(Parcel in) {
        name = in.readString();
        schoolImg = in.readString();
        introduce = in.readString();
        address = in.readString();
        emailAddr = in.readString();
        principalPhone = in.readString();
        contactTelephone = in.readString();
        contactMobilePhone = in.readString();
        // The ints come after all eight strings, matching the write side, so the counts must stay
        // after the strings in both methods.
        courseCount = in.readInt();
        activityCount = in.readInt();
        teacherCount = in.readInt();
        honorCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which fits here because only
        // strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; keep the two lists
        // in step when changing fields.
        dest.writeString(name);
        dest.writeString(schoolImg);
        dest.writeString(introduce);
        dest.writeString(address);
        dest.writeString(emailAddr);
        dest.writeString(principalPhone);
        dest.writeString(contactTelephone);
        dest.writeString(contactMobilePhone);
        dest.writeInt(courseCount);
        dest.writeInt(activityCount);
        dest.writeInt(teacherCount);
        dest.writeInt(honorCount);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolImg() {
        return schoolImg;
    }

    public void setSchoolImg(String schoolImg) {
        this.schoolImg = schoolImg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public String getContactMobilePhone() {
        return contactMobilePhone;
    }

    public void setContactMobilePhone(String contactMobilePhone) {
        this.contactMobilePhone = contactMobilePhone;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public int getHonorCount() {
        return honorCount;
    }

    public void setHonorCount(int honorCount) {
        this.honorCount = honorCount;
    }
}
