/*
 * Models an order-list response: a status, a message and a list of orders. Each order carries its
 * shop, amounts, receiver, codes, courier fields and goods lines. Only track_name has a setter, so
 * it is the one value a screen can change after parsing. Orders and their goods lines are
 * Serializable together, so a whole order, goods included, can travel as an Intent extra.
 */
package com.cyronia.juju.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of orders of one status.
 */
public class WaitPayListEntity {

    private int status;
    private String message;
    /**
     * Null when the response carries no list; getData returns this same list object, so every
     * holder sees any change to it.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order; passed between screens in Intents, so it is Serializable.
     * track_name is filled in on the client from the courier list.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String shop_name;
        /**
         * money, postage and discount are kept as received; the class does no arithmetic on them,
         * so callers work out any total themselves.
         */
        private double money;
        private double postage;
        private double discount;
        private int goods_count;
        /**
         * Serializing an order also writes this list and every element, which is why GoodsListBean
         * must be Serializable too; otherwise a NotSerializableException is thrown.
         */
        private List<GoodsListBean> goods_list;
        private String receive_name;
        private String receive_mobile;
        private String receive_address;
        private String order_code;
        private String check_code;
        private String track_com;
        private String track_num;
        /**
         * Null after parsing until setTrack_name is called, so code that shows it must handle
         * null.
         */
        private String track_name;

        public int getId() {
            return id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public double getMoney() {
            return money;
        }

        public double getPostage() {
            return postage;
        }

        public double getDiscount() {
            return discount;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public String getReceive_mobile() {
            return receive_mobile;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getCheck_code() {
            return check_code;
        }

        public String getTrack_com() {
            return track_com;
        }

        public String getTrack_num() {
            return track_num;
        }

        public String getTrack_name() {
            return track_name;
        }

        public void setTrack_name(String track_name) {
            this.track_name = track_name;
        }

        /**
         * One goods line of the order.
         */
        public static class GoodsListBean implements Serializable {

            private String name;
            private String specification;
            private double price;
            /**
             * Counts the items of this one line and is kept apart from the order's goods_count;
             * nothing here checks the two against each other.
             */
            private int goods_count;
            private int pic_id;

            public String getName() {
                return name;
            }

            public String getSpecification() {
                return specification;
            }

            public double getPrice() {
                return price;
            }

            public int getGoods_count() {
                return goods_count;
            }

            public int getPic_id() {
                return pic_id;
            }
        }
    }
}
