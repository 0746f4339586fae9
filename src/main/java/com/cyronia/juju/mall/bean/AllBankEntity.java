/*
 * Holder with no status field, only the data list of DataBean entries; data stays null if the
 * source lacks it.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Bank dictionary read from the bankdic asset: bank code and name.
 */
public class AllBankEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bank.
     */
    public static class DataBean {

        /**
         * bank_en is the same key that BankLIstEntity card entries carry.
         */
        private String bank_en;
        private String bank_name;

        public String getBank_en() {
            return bank_en;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
