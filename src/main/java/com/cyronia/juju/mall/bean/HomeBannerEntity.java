/*
 * Banner list without a status field; each DataBean holds an int picture id, a url string and an
 * int type.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Banner list.
 */
public class HomeBannerEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One banner: picture, url (a goods id as text or a web address) and type.
     */
    public static class DataBean {

        private int pic_id;
        /**
         * Text in either case, so a goods id in it must be parsed before use.
         */
        private String url;
        private int type;

        public int getPic_id() {
            return pic_id;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }
}
