/*
 * Holds one banner's images, colour and link target, and passes between screens as a Parcelable.
 * Setters on the image, background and link fields let these values be replaced after parsing,
 * while bannerType, resourceId and courseType stay as received. The Parcel constructor mirrors
 * writeToParcel field by field, in the same order.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner (home, find or launch banner) and where a tap on it leads.
 */
public class BannerEntity implements Parcelable {

    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel in) {
            return new BannerEntity(in);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };

    private String imgUrl;
    private String backgroundUrl;
    private String backgroundColor;
    private int bannerType;
    private int linkType;
    private String linkUrl;
    private int resourceId;
    /**
     * Boxed Integer, so a banner without a course type keeps null instead of 0.
     */
    private Integer courseType;

    public BannerEntity() {
    }

    protected BannerEntity(Parcel in) {
        imgUrl = in.readString();
        backgroundUrl = in.readString();
        backgroundColor = in.readString();
        bannerType = in.readInt();
        linkType = in.readInt();
        linkUrl = in.readString();
        resourceId = in.readInt();
        // Pairs with writeValue below, which writes a type tag before the value, so a null
        // courseType comes back as null; a plain readInt could not carry null.
        courseType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBannerType() {
        return bannerType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Integer getCourseType() {
        return courseType;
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
        dest.writeString(imgUrl);
        dest.writeString(backgroundUrl);
        dest.writeString(backgroundColor);
        dest.writeInt(bannerType);
        dest.writeInt(linkType);
        dest.writeString(linkUrl);
        dest.writeInt(resourceId);
        // Uses writeValue instead of writeInt because courseType may be null; writeInt would unbox
        // it and throw NullPointerException.
        dest.writeValue(courseType);
    }
}
