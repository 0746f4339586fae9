/*
 * Flat, read-only holder without a status or data wrapper; version is an int, so an absent key
 * reads as 0.
 */
package com.cyronia.juju.mall.bean;

/**
 * Newest app version: version code, change text and apk url.
 */
public class DownLoadApkEntity {

    private int version;
    private String info;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
