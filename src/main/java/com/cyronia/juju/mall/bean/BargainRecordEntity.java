/*
 * Status code plus a list of helper records, each with a bargain time, an amount, and the helper's
 * picture, real name and username.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Who helped to bargain one goods down, and by how much.
 */
public class BargainRecordEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One helper.
     */
    public static class DataBean {

        /**
         * Kept as text; nothing here parses it.
         */
        private String bargain_datetime;
        private double bargain_money;
        /**
         * A String here, whereas goods entities carry pictures as an int pic_id.
         */
        private String head_pic;
        private String real_name;
        private String username;

        public String getBargain_datetime() {
            return bargain_datetime;
        }

        public double getBargain_money() {
            return bargain_money;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getUsername() {
            return username;
        }
    }
}
