/*
 * Stores one class a teacher is linked to, both as a greenDAO row with explicit column names and
 * as a Parcelable for passing between screens. The Parcel constructor and writeToParcel move the
 * six fields in one order: a long id, four strings, then an int result. CREATOR rebuilds instances
 * on the receiving side. Both constructors are marked @Keep so they stay as written.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 教师所在班级
 */
public class TeacherClass implements Parcelable {
    /**
     * The server's id is the primary key; it is stored as given, never generated.
     */
    @Id
    @Property(nameInDb = "_id")
    private long id;

    @Property(nameInDb = "GRADE_NAME")
    private String gradeName;

    @Property(nameInDb = "CLASS_NAME")
    private String className;

    @Property(nameInDb = "SCHOOL_NAME")
    private String schoolName;

    @Property(nameInDb = "SUB_NAME")
    private String subName;

    /**
     * An int whose values this class gives no meaning; it is stored and parceled like the other
     * fields.
     */
    @Property(nameInDb = "RESULT")
    private int result;

    @Keep
    public TeacherClass() {
    }

    /**
     * Takes every column in field order, matching the Parcel layout as well.
     */
    @Keep
    public TeacherClass(long id, String gradeName, String className, String schoolName, String subName, int result) {
        this.id = id;
        this.gradeName = gradeName;
        this.className = className;
        this.schoolName = schoolName;
        this.subName = subName;
        this.result = result;
    }

    /**
     * Mirrors writeToParcel: the id first with readLong, then the four strings, then readInt.
     * Reading the id with readInt instead would shift every following field.
     */
    protected TeacherClass(Parcel in) {
        id = in.readLong();
        gradeName = in.readString();
        className = in.readString();
        schoolName = in.readString();
        subName = in.readString();
        result = in.readInt();
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSubName() {
        return this.subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        // Zero, since only a long, strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong matches readLong in the Parcel constructor, and the id is a long because the
        // table key is.
        dest.writeLong(id);
        dest.writeString(gradeName);
        dest.writeString(className);
        dest.writeString(schoolName);
        dest.writeString(subName);
        dest.writeInt(result);
    }

    /**
     * Android finds this field by name, so its place after the methods does not matter, but it
     * must stay public static final.
     */
    public static final Creator<TeacherClass> CREATOR = new Creator<TeacherClass>() {
        @Override
        public TeacherClass createFromParcel(Parcel in) {
            return new TeacherClass(in);
        }

        @Override
        public TeacherClass[] newArray(int size) {
            return new TeacherClass[size];
        }
    };

}
