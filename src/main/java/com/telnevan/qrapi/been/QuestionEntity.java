/*
 * Holds a list of question and answer pairs; each ListBean can be written to an Android Parcel and
 * rebuilt from it through CREATOR and the Parcel constructor.
 */
package com.telnevan.qrapi.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of frequently asked questions; a question goes to its detail screen as a Parcelable.
 */
public class QuestionEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        private String question;
        private String answer;

        /**
         * Android finds this field by name when unparcelling, so it must stay public static and be
         * called CREATOR.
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

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            // Reads in the order writeToParcel writes, question then answer; swapping either side
            // would swap the two texts.
            question = in.readString();
            answer = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so a missing question or answer survives the round trip as
            // null.
            dest.writeString(question);
            dest.writeString(answer);
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
