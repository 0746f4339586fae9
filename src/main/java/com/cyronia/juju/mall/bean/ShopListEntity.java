/*
 * Shop list without a status field; each shop is a Serializable DataBean of id, name, address and
 * an int picture id.
 */
package com.cyronia.juju.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Shop list.
 */
public class ShopListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One shop; handed to ShopDetailActivity in a Bundle, so it is Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * All fields are primitives or Strings, which lets a shop be serialized into a Bundle; new
         * fields must be Serializable too.
         */
        private int id;
        private String shop_name;
        private int pic_id;
        private String shop_address;

        public int getId() {
            return id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getPic_id() {
            return pic_id;
        }

        public String getShop_address() {
            return shop_address;
        }
    }
}
