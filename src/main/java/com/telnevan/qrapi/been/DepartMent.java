/*
 * Represents one organization node that forms a tree through its children list; the whole subtree
 * goes into a Parcel recursively.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class DepartMent implements Parcelable {
    public static final Creator<DepartMent> CREATOR = new Creator<DepartMent>() {
        @Override
        public DepartMent createFromParcel(Parcel in) {
            return new DepartMent(in);
        }

        @Override
        public DepartMent[] newArray(int size) {
            return new DepartMent[size];
        }
    };
    /**
     * orgName : 四川
     * id : 0
     * children : []
     */

    private String orgName;
    private String id;
    private List<DepartMent> children;

    /**
     * Leaves children null, so code that walks the tree must handle a node with no list.
     */
    public DepartMent(String id,String orgName){
        this.id = id;
        this.orgName = orgName;
    }

    public DepartMent() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them. createTypedArrayList rebuilds each
     * child through CREATOR, recursing once per level, and a null list comes back as null.
     */
    protected DepartMent(Parcel in) {
        id = in.readString();
        orgName = in.readString();
        children = in.createTypedArrayList(DepartMent.CREATOR);
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DepartMent> getChildren() {
        return children;
    }

    public void setChildren(List<DepartMent> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orgName);
        // writeTypedList calls writeToParcel on each child, so the write walks the whole subtree.
        dest.writeTypedList(children);
    }
}
