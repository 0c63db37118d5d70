/*
 * Holds one course's details (prices, teacher, sale window, share links, integer flags and its
 * lesson list) and lets the object be passed between Android components as a Parcel. writeToParcel
 * and the Parcel constructor move the same 24 fields in the same positional order, so the two must
 * always be edited together. Any field outside that pair comes back as null or 0 after a round
 * trip. The nested CoursewareListBean holds one lesson and is not Parcelable itself.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDetailEntity implements Parcelable {
    /**
     * Android looks up this static CREATOR when rebuilding the object. createFromParcel hands the
     * Parcel to the protected constructor. newArray only allocates an array whose slots are all
     * null.
     */
    public static final Creator<CourseDetailEntity> CREATOR = new Creator<CourseDetailEntity>() {
        @Override
        public CourseDetailEntity createFromParcel(Parcel in) {
            return new CourseDetailEntity(in);
        }

        @Override
        public CourseDetailEntity[] newArray(int size) {
            return new CourseDetailEntity[size];
        }
    };
    private int id;
    private String title;
    private String img;
    private String teacherName;
    private String teacherHead;
    private String teacherIntroduce;
    /**
     * Both prices are stored and parceled as doubles; nothing in this class rounds or formats
     * them.
     */
    private double price;
    private double linePrice;
    private String introduce;
    private String detailUrl;
    private String shareUrl;
    private String createTime;
    private String label;
    /**
     * isFree, isOrdered, isCollection, stock and isRedeem are ints rather than booleans; which
     * values mean what is decided by whoever fills them, not by this class.
     */
    private int isFree;
    private int playNum;
    private int coursewareNum;
    private int isCollection; //是否已经收藏
    private int courseType; //课程类型
    private int stock; //是否已经下架
    /**
     * The list is never written to the Parcel, and CoursewareListBean does not implement
     * Parcelable, so an object rebuilt from a Parcel has a null list.
     */
    private List<CoursewareListBean> coursewareList; //课程列表
    private String  freeTime; //试听时长
    /**
     * saleEndTime, sellStartTime and sellEndTime are kept as raw strings; nothing here parses or
     * compares them.
     */
    private String saleEndTime;
    private String sellStartTime;
    private String sellEndTime;
    private int isOrdered;//是否已经购买
    /**
     * No field from here down to contactPhone is written by writeToParcel, so a copy rebuilt from
     * a Parcel has all of them as null or 0.
     */
    private String freeTeleText;
    private String teleText;
    private String publicName;
    private String publicLink;
    private String publicIcon;
    private String publicDoc;
    private String textShareUrl;
    private String videoShareUrl;//分享的视频链接
    private String lastPlayTime; //上次观看的时间
    private int courseWareId;  //上次观看的课程ID
    private int isRedeem; //是否已兑换结束
    private String contactPhone; //联系方式

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getPublicLink() {
        return publicLink;
    }

    public void setPublicLink(String publicLink) {
        this.publicLink = publicLink;
    }

    public String getPublicIcon() {
        return publicIcon;
    }

    public void setPublicIcon(String publicIcon) {
        this.publicIcon = publicIcon;
    }

    public String getPublicDoc() {
        return publicDoc;
    }

    public void setPublicDoc(String publicDoc) {
        this.publicDoc = publicDoc;
    }

    public int getIsRedeem() {
        return isRedeem;
    }

    public void setIsRedeem(int isRedeem) {
        this.isRedeem = isRedeem;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because Parcel values carry no
     * names and are read by position. If price and linePrice were read in swapped order, a course
     * written with 99.0 and 199.0 would come back with the two values swapped. A readString placed
     * where a readInt belongs misaligns every field after it. Fields not read here keep their Java
     * defaults.
     */
    protected CourseDetailEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        img = in.readString();
        teacherName = in.readString();
        teacherHead = in.readString();
        teacherIntroduce = in.readString();
        price = in.readDouble();
        linePrice = in.readDouble();
        // saleEndTime sits between linePrice and introduce, not next to sellStartTime and
        // sellEndTime, and must stay in this slot to match writeToParcel.
        saleEndTime = in.readString();
        introduce = in.readString();
        detailUrl = in.readString();
        shareUrl = in.readString();
        createTime = in.readString();
        freeTime = in.readString();
        sellStartTime = in.readString();
        sellEndTime = in.readString();
        label = in.readString();
        // isOrdered opens the block of seven ints that ends the record; their order must match the
        // writeInt calls at the end of writeToParcel.
        isOrdered = in.readInt();
        isFree = in.readInt();
        playNum = in.readInt();
        coursewareNum = in.readInt();
        isCollection = in.readInt();
        courseType = in.readInt();
        stock = in.readInt();
    }

    public String getTextShareUrl() {
        return textShareUrl;
    }

    public void setTextShareUrl(String textShareUrl) {
        this.textShareUrl = textShareUrl;
    }

    public String getVideoShareUrl() {
        return videoShareUrl;
    }

    public void setVideoShareUrl(String videoShareUrl) {
        this.videoShareUrl = videoShareUrl;
    }

    public double getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(double linePrice) {
        this.linePrice = linePrice;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(String sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public String getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(String sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIsOrdered() {
        return isOrdered;
    }

    public void setIsOrdered(int isOrdered) {
        this.isOrdered = isOrdered;
    }

    public String getFreeTeleText() {
        return freeTeleText;
    }

    public void setFreeTeleText(String freeTeleText) {
        this.freeTeleText = freeTeleText;
    }

    public String getTeleText() {
        return teleText;
    }

    public void setTeleText(String teleText) {
        this.teleText = teleText;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getCoursewareNum() {
        return coursewareNum;
    }

    public void setCoursewareNum(int coursewareNum) {
        this.coursewareNum = coursewareNum;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public List<CoursewareListBean> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<CoursewareListBean> coursewareList) {
        this.coursewareList = coursewareList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
        // not set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(teacherName);
        dest.writeString(teacherHead);
        dest.writeString(teacherIntroduce);
        dest.writeDouble(price);
        dest.writeDouble(linePrice);
        // This out-of-declaration slot for saleEndTime mirrors the read side and must move only
        // together with it.
        dest.writeString(saleEndTime);
        dest.writeString(introduce);
        dest.writeString(detailUrl);
        dest.writeString(shareUrl);
        dest.writeString(createTime);
        dest.writeString(freeTime);
        dest.writeString(sellStartTime);
        dest.writeString(sellEndTime);
        dest.writeString(label);
        dest.writeInt(isOrdered);
        dest.writeInt(isFree);
        dest.writeInt(playNum);
        dest.writeInt(coursewareNum);
        dest.writeInt(isCollection);
        dest.writeInt(courseType);
        dest.writeInt(stock);
    }

    /**
     * Describes one lesson in coursewareList. title and length have getters only, so callers
     * cannot change them through this class.
     */
    public static class CoursewareListBean {
        private int id;
        private String name;
        private String videoUrl;
        /**
         * Every new lesson starts with flag false; this class only stores what setFlag is given
         * and never reads it.
         */
        private boolean flag = false;
        private String sourceFrom;

        private int tryType;  // 试听类型
        private String tryTime;
        private String introduce;  //这课程简介
        private String title;
        private int length;  // 播放时长,秒

        public String getTitle() {
            return title;
        }

        public int getLength() {
            return length;
        }

        public int getTryType() {
            return tryType;
        }

        public void setTryType(int tryType) {
            this.tryType = tryType;
        }

        public String getTryTime() {
            return tryTime;
        }

        public void setTryTime(String tryTime) {
            this.tryTime = tryTime;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getSourceFrom() {
            return sourceFrom;
        }

        public void setSourceFrom(String sourceFrom) {
            this.sourceFrom = sourceFrom;
        }

    }
}
