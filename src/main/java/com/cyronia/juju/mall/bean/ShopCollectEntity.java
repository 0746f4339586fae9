/*
 * Status code plus followed shops, each keeping shop_id and a name string.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Followed shops of the user.
 */
public class ShopCollectEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One followed shop; its name comes in goods_name.
     */
    public static class DataBean {

        /**
         * shop_id identifies the shop; the entry has no id of its own.
         */
        private int shop_id;
        private String goods_name;

        public int getShop_id() {
            return shop_id;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
