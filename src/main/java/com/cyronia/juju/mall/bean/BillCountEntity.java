/*
 * Status code plus a list of count records. Each DataBean holds four int counts, one per order
 * tab, and each count defaults to 0 when its key is absent.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Order counts per status; callers read the first DataBean.
 */
public class BillCountEntity {

    private int status;
    /**
     * Null when absent and possibly empty; in either case, reading the first element throws.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Counts of the four order tabs.
     */
    public static class DataBean {

        private int status_one;
        private int status_two;
        private int status_three;
        private int status_four;

        public int getStatus_one() {
            return status_one;
        }

        public int getStatus_two() {
            return status_two;
        }

        public int getStatus_three() {
            return status_three;
        }

        public int getStatus_four() {
            return status_four;
        }
    }
}
