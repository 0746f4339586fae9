/*
 * Status code plus area entries. Each entry keeps code and parent as Strings, so comparing them
 * needs equals, not ==.
 */
package com.cyronia.juju.mall.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Area list (provinces, cities, districts).
 */
public class CityEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One area. The level comes under the key "class", a Java keyword, hence classx.
     */
    public static class DataBean {

        private String code;
        private String name;
        private String parent;
        /**
         * Only this field is renamed. The others match their JSON keys by name, so renaming any of
         * them in Java breaks the mapping.
         */
        @SerializedName("class")
        private String classx;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getParent() {
            return parent;
        }

        public String getClassx() {
            return classx;
        }
    }
}
