/*
 * Status code plus bank-card entries; there are no setters, so the contents come only from
 * parsing.
 */
package com.cyronia.juju.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bank cards of the user.
 */
public class BankLIstEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bank card; handed back in an Intent ("bank"), so it is Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive and String fields keep a card serializable for the Intent; any new field must
         * be serializable too.
         */
        private int id;
        private String bank_en;
        /**
         * card_no is text, so leading zeros and long digit runs survive intact.
         */
        private String card_no;
        private String card_holder;

        public int getId() {
            return id;
        }

        public String getBank_en() {
            return bank_en;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCard_holder() {
            return card_holder;
        }
    }
}
