/*
 * Defines the greenDAO entity behind the PARENT table: each field maps to the column named in its
 * Property annotation, and ParentDao reads rows into it through the six-argument constructor or
 * the setters.
 */
package com.telnevan.qrapi.been;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 家长信息
 */
public class Parent {
    /**
     * The server's id is the primary key; it is stored as given, never generated.
     */
    @Id
    @Property(nameInDb = "_id")
    private long id;

    /**
     * Every text column is nullable; a null field is stored as SQL NULL and read back as null.
     */
    @Property(nameInDb = "UUID")
    private String uuid;

    @Property(nameInDb = "NAME")
    private String name;

    @Property(nameInDb = "USER_NAME")
    private String userName;

    @Property(nameInDb = "ICON")
    private String icon;

    @Property(nameInDb = "PHONE")
    private String phone;

    @Keep
    public Parent() {
    }

    /**
     * Argument order must match the column order 0 to 5 that ParentDao.readEntity passes in.
     */
    @Keep
    public Parent(long id, String uuid, String name, String userName, String icon, String phone) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.userName = userName;
        this.icon = icon;
        this.phone = phone;
    }

    public long getId() {
        return this.id;
    }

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

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
