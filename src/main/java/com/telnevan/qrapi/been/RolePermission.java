package com.telnevan.qrapi.been;

/**
 * One function the current role may use; a child's id is its parent's id plus three digits,
 * jumptomodule is the ARouter path that opens it.
 */
public class RolePermission {

    private String id;
    private String name;
    private String icon;
    private String discription;
    private String jumptomodule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getJumptomodule() {
        return jumptomodule;
    }

    public void setJumptomodule(String jumptomodule) {
        this.jumptomodule = jumptomodule;
    }
}
