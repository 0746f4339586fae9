/*
 * Status code plus courier companies as string pairs; a missing data key leaves the list null, and
 * a missing code or name leaves that field null.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Courier companies.
 */
public class CourierEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One company: code and name.
     */
    public static class DataBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
