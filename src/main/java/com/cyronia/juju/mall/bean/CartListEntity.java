/*
 * Status code plus cart rows whose only writable field is check, set through setCheck.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Shopping-cart contents.
 */
public class CartListEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One cart row; id is the cart id. check is the client-side selection state.
     */
    public static class DataBean {

        /**
         * Row id, separate from goods_id below; the two must not be swapped.
         */
        private int id;
        private int goods_id;
        private String goods_name;
        private int goods_count;
        private double price;
        private int pic_id;
        /**
         * An absent limit reads as 0; nothing in this class compares it with goods_count.
         */
        private int limit;
        /**
         * Starts false when the response has no check key, so freshly parsed rows are unselected.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public double getPrice() {
            return price;
        }

        public int getPic_id() {
            return pic_id;
        }

        public int getLimit() {
            return limit;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
