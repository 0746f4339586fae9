/*
 * Status code plus a list of DataBean records, each made of eight read-only doubles for balances
 * and totals.
 */
package com.cyronia.juju.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Account balances and reward totals of the user; callers read the first DataBean.
 */
public class UserCountInfo {

    private int status;
    /**
     * Null when absent and possibly empty; either case breaks reading the first element.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Handed on in an Intent extra ("data"), so it is Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * All eight amounts are doubles, so the bean stays Serializable. Any missing key reads as
         * 0.0, which looks the same as a real zero.
         */
        private double r_money;
        private double x_money;
        private double y_money;
        private double plate_to_return_today;
        private double recommend_today;
        private double plate_to_return_money;
        private double total_plate_to_return_money;
        /**
         * Spelled recomend, unlike recommend_today above. The field name has to match its JSON
         * key, so renaming it breaks parsing.
         */
        private double total_recomend_money;

        public double getR_money() {
            return r_money;
        }

        public double getX_money() {
            return x_money;
        }

        public double getY_money() {
            return y_money;
        }

        public double getPlate_to_return_today() {
            return plate_to_return_today;
        }

        public double getRecommend_today() {
            return recommend_today;
        }

        public double getPlate_to_return_money() {
            return plate_to_return_money;
        }

        public double getTotal_plate_to_return_money() {
            return total_plate_to_return_money;
        }

        public double getTotal_recomend_money() {
            return total_recomend_money;
        }
    }
}
