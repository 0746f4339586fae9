/*
 * Page of bargain goods without a status field. Each DataBean pairs the goods' price and picture
 * with summed bargain money and count and their max counterparts.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Bargain goods of the user.
 */
public class BargainListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bargain goods entry (the list view of BargainDetailEntity.DataBean).
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * Money values are doubles, so sums or differences of them can show binary rounding, e.g.
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private int pic_id;
        private String propaganda;
        /**
         * Kept as raw text; nothing here parses or checks it.
         */
        private String end_time;
        private double sum_bargain_money;
        /**
         * Counts are int and money amounts double; a missing key reads as 0 or 0.0.
         */
        private int sum_bargain_count;
        private int bargain_count_max;
        private double bargain_money_max;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getPic_id() {
            return pic_id;
        }

        public String getPropaganda() {
            return propaganda;
        }

        public String getEnd_time() {
            return end_time;
        }

        public double getSum_bargain_money() {
            return sum_bargain_money;
        }

        public int getSum_bargain_count() {
            return sum_bargain_count;
        }

        public int getBargain_count_max() {
            return bargain_count_max;
        }

        public double getBargain_money_max() {
            return bargain_money_max;
        }
    }
}
