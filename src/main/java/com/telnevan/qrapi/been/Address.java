/*
 * Holds one delivery address and carries it between screens as a Parcelable. CREATOR rebuilds it
 * through the protected Parcel constructor, which reads the fields in exactly the order
 * writeToParcel writes them: id, name, phone, the code and name pairs for province, city and
 * region, the detail line and the default mark. Only isDefault can be changed after the address is
 * created.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user.
 */
public class Address implements Parcelable {

    /**
     * Parcelable requires this public static field: the system looks it up to rebuild Address
     * objects and arrays from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    private int id;
    private String userName;
    private String phone;
    private String provinceNo;
    private String provinceName;
    private String cityNo;
    private String cityName;
    private String regionNo;
    private String regionName;
    private String detail;
    private int isDefault; // 1 默认地址

    public Address() {
    }

    /**
     * Reads must mirror writeToParcel one for one. Moving or adding a field on one side only
     * shifts every later value; for example, a string would be read where the int was written.
     */
    protected Address(Parcel in) {
        id = in.readInt();
        userName = in.readString();
        phone = in.readString();
        provinceNo = in.readString();
        provinceName = in.readString();
        cityNo = in.readString();
        cityName = in.readString();
        regionNo = in.readString();
        regionName = in.readString();
        detail = in.readString();
        isDefault = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceNo() {
        return provinceNo;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getDetail() {
        return detail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(provinceNo);
        dest.writeString(provinceName);
        dest.writeString(cityNo);
        dest.writeString(cityName);
        dest.writeString(regionNo);
        dest.writeString(regionName);
        dest.writeString(detail);
        dest.writeInt(isDefault);
    }
}
