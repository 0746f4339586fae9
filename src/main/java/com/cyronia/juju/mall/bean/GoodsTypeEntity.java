/*
 * Status code plus goods types. Each type implements Parcelable by writing id then name and
 * reading them back in the same order.
 */
package com.cyronia.juju.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Goods types shown in the home page grid.
 */
public class GoodsTypeEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One goods type; handed to CategoryFragment in a Bundle, so it is Parcelable.
     */
    public static class DataBean implements Parcelable {

        private int id;
        private String name;

        /**
         * Kept because the Parcel constructor removes the implicit no-arg one.
         */
        public DataBean() {
        }

        /**
         * Must read in writeToParcel's order, int then String; swapping them misreads the data.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        /**
         * Parcel finds this public static final CREATOR by name to rebuild instances.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
