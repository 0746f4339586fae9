/*
 * Page of goods without a status field; each DataBean holds ids, prices and text, all filled by
 * parsing and read-only.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * A page of goods (home, recommend, search lists).
 */
public class GoodsDetail {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One goods entry. return_money_rate is a String; callers parse it.
     */
    public static class DataBean {

        private int id;
        private String name;
        private double price;
        /**
         * A second double beside price; an absent key reads as 0.0.
         */
        private double local_price;
        private String propaganda;
        /**
         * Because it is text, the rate needs parsing such as Double.parseDouble before use, which
         * throws on null or non-numeric text.
         */
        private String return_money_rate;
        private int pic_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getLocal_price() {
            return local_price;
        }

        public String getPropaganda() {
            return propaganda;
        }

        public String getReturn_money_rate() {
            return return_money_rate;
        }

        public int getPic_id() {
            return pic_id;
        }
    }
}
