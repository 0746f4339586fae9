/*
 * Status code plus read-only coupon entries, with amounts as doubles and the validity date as
 * text.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Coupons of the user.
 */
public class CouponsListEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon; condtion (sic) is the order amount it needs, valid_date is yyyyMMdd.
     */
    public static class DataBean {

        private int id;
        private String title;
        private double money;
        /**
         * The field name must keep this spelling because it has to match the JSON key.
         */
        private double condtion;
        /**
         * Kept as text; fixed-length digit strings in this form order correctly under
         * String.compareTo.
         */
        private String valid_date;
        /**
         * An int, not a boolean; an absent key reads as 0.
         */
        private int is_used;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public double getCondtion() {
            return condtion;
        }

        public String getValid_date() {
            return valid_date;
        }

        public int getIs_used() {
            return is_used;
        }
    }
}
