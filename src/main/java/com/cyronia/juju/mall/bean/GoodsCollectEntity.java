/*
 * Status code plus collected goods, each identified by goods_id with a name, a price and an int
 * picture id.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Collected goods of the user.
 */
public class GoodsCollectEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One collected goods entry.
     */
    public static class DataBean {

        /**
         * goods_id names the goods itself; the entry has no id of its own.
         */
        private int goods_id;
        private String goods_name;
        private double price;
        /**
         * An int id, not a URL; an absent key reads as 0.
         */
        private int pic_id;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public double getPrice() {
            return price;
        }

        public int getPic_id() {
            return pic_id;
        }
    }
}
