/*
 * Parsed address-list response: a status code plus DataBean entries that are read-only, since no
 * field has a setter.
 */
package com.cyronia.juju.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Receive addresses of the user.
 */
public class AddressListEntity {

    private int status;
    /**
     * Stays null when the response has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address; passed in Intents and Bundles, so it is Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a primitive or a String, which keeps DataBean serializable inside an
         * Intent; any new field must be serializable too.
         */
        private int id;
        private String name;
        private String mobile;
        private String address;
        private String area_code;
        private String zip_code;
        /**
         * Its getter is named isIs_default after the field; an absent key reads as false.
         */
        private boolean is_default;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getZip_code() {
            return zip_code;
        }

        public boolean isIs_default() {
            return is_default;
        }
    }
}
