/*
 * Status code plus wallet records. Each record keeps money as a double, type as an int and addtime
 * unparsed as a String.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Money records of the wallet.
 */
public class CountListEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record; addtime looks like date"T"time.
     */
    public static class DataBean {

        private String addtime;
        private double money;
        private String remark;
        /**
         * type is a bare int code; an absent key reads as 0, which cannot be told apart from a
         * real 0.
         */
        private int type;

        public String getAddtime() {
            return addtime;
        }

        public double getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public int getType() {
            return type;
        }
    }
}
