/*
 * Holds one child (student) and serves both as the greenDAO entity for table CHILD and as a
 * Parcelable passed between screens. ChildDao writes and reads the fourteen stored fields by
 * column position and rebuilds a Child with the full constructor, whose argument order matches
 * those columns. The Parcel constructor and writeToParcel use the same fourteen fields in the same
 * order. flag is kept in neither the table nor the parcel, so it lives only in the object it was
 * set on.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 孩子（学生）信息
 */
public class Child implements Parcelable {
    /**
     * The server's id is the primary key; it is stored as given, never generated.
     */
    @Id
    @Property(nameInDb = "_id")
    private long id;

    /**
     * The nameInDb values must match ChildDao's CREATE TABLE text and its Properties, which bind
     * and read the columns by position.
     */
    @Property(nameInDb = "UUID")
    private String uuid;

    @Property(nameInDb = "NAME")
    private String name;

    @Property(nameInDb = "ICON")
    private String icon;

    /**
     * Because it is a primitive, the column is INTEGER NOT NULL, and the int default 0 is stored
     * when no value was set.
     */
    @Property(nameInDb = "SEX")
    private int sex;

    @Property(nameInDb = "BIRTH_DAY")
    private String birthDay;

    @Property(nameInDb = "SCHOOL_NUMBER")
    private String schoolNumber;

    @Property(nameInDb = "RELATION")
    private String relation;

    @Property(nameInDb = "PARENT_STUDENT_RELATION_ID")
    private long parentStudentRelationId;

    @Property(nameInDb = "CLASS_ID")
    private int classId;

    @Property(nameInDb = "GRADE_NAME")
    private String gradeName;

    @Property(nameInDb = "CLASS_NAME")
    private String className;

    @Property(nameInDb = "OWNER_SCHOOL_ID")
    private long ownerSchoolId;

    @Property(nameInDb = "SCHOOL_NAME")
    private String schoolName;

    @Transient
    private boolean flag;

    /**
     * No-argument constructor for code that fills a Child through its setters.
     */
    @Keep
    public Child() {
    }

    /**
     * ChildDao.readEntity calls this with cursor columns 0 to 13 in this order. Reordering the
     * parameters would silently swap values of the same type, such as uuid and name.
     */
    @Keep
    public Child(long id, String uuid, String name, String icon, int sex, String birthDay, String schoolNumber, String relation, long parentStudentRelationId, int classId, String gradeName, String className, long ownerSchoolId, String schoolName) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.icon = icon;
        this.sex = sex;
        this.birthDay = birthDay;
        this.schoolNumber = schoolNumber;
        this.relation = relation;
        this.parentStudentRelationId = parentStudentRelationId;
        this.classId = classId;
        this.gradeName = gradeName;
        this.className = className;
        this.ownerSchoolId = ownerSchoolId;
        this.schoolName = schoolName;
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, id is written as a long, so it
     * must be read with readLong; a readInt here would misalign every field after it.
     */
    protected Child(Parcel in) {
        id = in.readLong();
        uuid = in.readString();
        name = in.readString();
        icon = in.readString();
        sex = in.readInt();
        birthDay = in.readString();
        schoolNumber = in.readString();
        relation = in.readString();
        parentStudentRelationId = in.readLong();
        classId = in.readInt();
        gradeName = in.readString();
        className = in.readString();
        ownerSchoolId = in.readLong();
        schoolName = in.readString();
    }

    public long getId() {
        return this.id;
    }

    /**
     * ChildDao also calls this after an insert, passing the row id that SQLite returns.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getSchoolNumber() {
        return this.schoolNumber;
    }

    public void setSchoolNumber(String schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public long getParentStudentRelationId() {
        return this.parentStudentRelationId;
    }

    public void setParentStudentRelationId(long parentStudentRelationId) {
        this.parentStudentRelationId = parentStudentRelationId;
    }

    public int getClassId() {
        return this.classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public long getOwnerSchoolId() {
        return this.ownerSchoolId;
    }

    public void setOwnerSchoolId(long ownerSchoolId) {
        this.ownerSchoolId = ownerSchoolId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen stored fields but not flag; keep this in step with the Parcel
     * constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(sex);
        dest.writeString(birthDay);
        dest.writeString(schoolNumber);
        dest.writeString(relation);
        dest.writeLong(parentStudentRelationId);
        dest.writeInt(classId);
        dest.writeString(gradeName);
        dest.writeString(className);
        dest.writeLong(ownerSchoolId);
        dest.writeString(schoolName);
    }

    /**
     * Parcelable only requires a public static field named CREATOR, so placing it at the end of
     * the class is fine.
     */
    public static final Creator<Child> CREATOR = new Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };

}
