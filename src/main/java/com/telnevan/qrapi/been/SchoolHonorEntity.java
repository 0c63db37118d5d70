/*
 * Holds one page of honours as a list of items, each with a name, picture and introduction. Only
 * the item type is Parcelable, so a single honour can travel in an Intent or Bundle while the page
 * wrapper cannot. The item writes its three strings, and its Parcel constructor reads them back in
 * the same order.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of a school's or institution's honours; an honour goes to its detail screen as a
 * Parcelable.
 */
public class SchoolHonorEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        private String name;
        private String pic;
        private String introduce;

        /**
         * Android finds this field by name when unparcelling a ListBean, so it must stay public
         * static final.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * A no-argument constructor is kept beside the Parcel one so that plain instances can
         * still be made and filled through the setters.
         */
        public ListBean() {
        }

        /**
         * Reads name, pic and introduce in the order writeToParcel writes them. Swapping two lines
         * on one side swaps those two values after a round trip.
         */
        protected ListBean(Parcel in) {
            name = in.readString();
            pic = in.readString();
            introduce = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(pic);
            dest.writeString(introduce);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
