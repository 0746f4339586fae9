/*
 * Status code plus cash-apply records. The outer status is the response code, while each DataBean
 * has its own status field.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Cash-apply records.
 */
public class GetCashListEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One cash apply; addtime looks like date"T"time.
     */
    public static class DataBean {

        private String addtime;
        private double apply_money;
        /**
         * Per-record int status, separate from the response status above; both read as 0 when
         * absent.
         */
        private int status;
        private int type;

        public String getAddtime() {
            return addtime;
        }

        public double getApply_money() {
            return apply_money;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
