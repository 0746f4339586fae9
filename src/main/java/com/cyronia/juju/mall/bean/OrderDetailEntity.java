/*
 * Single-order response: a status code plus one DataBean holding order totals and a list of goods
 * lines, each with a name, specification, price, count and int picture id.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * One order; unlike the list responses, data is a single DataBean.
 */
public class OrderDetailEntity {

    private int status;
    /**
     * Null when the response has no data object, so results of getData() need a check.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Order money, postage, the most reward money usable as discount, reward and goods.
     */
    public static class DataBean {

        /**
         * All amounts are doubles, so combining them, e.g. money plus postage, can show binary
         * rounding such as 0.1 + 0.2 giving 0.30000000000000004.
         */
        private double money;
        private double postage;
        private double discount;
        private double return_money;
        /**
         * Null when the key is absent; an empty array parses to an empty list.
         */
        private List<GoodsListBean> goods_list;

        public double getMoney() {
            return money;
        }

        public double getPostage() {
            return postage;
        }

        public double getDiscount() {
            return discount;
        }

        public double getReturn_money() {
            return return_money;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * One goods line of the order.
         */
        public static class GoodsListBean {

            private String name;
            private String specification;
            private double price;
            /**
             * An int count; an absent key reads as 0.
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
