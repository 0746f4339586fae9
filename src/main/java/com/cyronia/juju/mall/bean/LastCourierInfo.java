/*
 * A single tracking step, not a list: context text and ftime, both null when absent.
 */
package com.cyronia.juju.mall.bean;

/**
 * Latest tracking step of a parcel; ftime looks like date"T"time.
 */
public class LastCourierInfo {

    private String context;
    private String ftime;

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }
}
