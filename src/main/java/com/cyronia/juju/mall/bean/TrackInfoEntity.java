/*
 * All tracking steps, as a list of the same context and ftime pair that LastCourierInfo holds for
 * one step.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * All tracking steps of a parcel.
 */
public class TrackInfoEntity {

    /**
     * Null when the key is absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One step; ftime looks like date"T"time.
     */
    public static class DataBean {

        private String context;
        private String ftime;

        public String getContext() {
            return context;
        }

        public String getFtime() {
            return ftime;
        }
    }
}
