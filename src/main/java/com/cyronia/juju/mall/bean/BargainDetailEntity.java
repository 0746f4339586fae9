/*
 * Data holder for a response made of a status code, a message, extra data of any shape and a list
 * of DataBean records. Each record is one flat set of fields, each with a getter and setter. There
 * is no logic here; each value is whatever a caller or a field-based mapper sets.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

public class BargainDetailEntity {

    /**
     * Stored as a plain int. Nothing in this class reads it.
     */
    private int status;
    private String message;
    /**
     * Typed Object, so it can hold a value of any shape, and callers must cast it to use it.
     */
    private Object additional_data;

    /**
     * Null until set. Nothing here fills it with a default empty list.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getAdditional_data() {
        return additional_data;
    }

    public void setAdditional_data(Object additional_data) {
        this.additional_data = additional_data;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One flat record whose fields keep snake_case names. Field order is not the same as getter
     * order, so find members by name.
     */
    public static class DataBean {
        private int id;
        private String name;
        private int goods_type;
        private int shop_id;
        /**
         * price and local_price are doubles, so amounts can have fractions.
         */
        private double price;
        private double local_price;
        /**
         * The String fields here, propaganda, return_money_rate and goods_info_html among them,
         * are stored as given with no parsing.
         */
        private String propaganda;
        private int sell_count;
        private int inv_count;
        private boolean sell_count_visible;
        private boolean inv_count_visible;
        /**
         * An int id, not a URL. Nothing here turns it into an image.
         */
        private int pic_id;
        private String return_money_rate;
        private String goods_info_html;
        private boolean shop_fav;
        private int goods_fav_count;
        private boolean goods_fav;
        /**
         * Each is_ boolean gets a getter named isIs_, as the boolean getter pattern requires.
         */
        private boolean is_can_not_refund;
        private boolean is_bad_refund;
        private boolean is_unuse_refund;
        private boolean is_real;
        private boolean is_quick_refund;
        /**
         * Kept as int under the name rerund_data, and its getter and setter use the same spelling.
         */
        private int rerund_data;
        private int postage;
        private String specification;
        /**
         * This double and the other bargain money fields have setters that take int (see below),
         * while their getters return double.
         */
        private double bargain_money;
        private int bargain_count;
        private int id1;
        private int goods_id;
        private double bargain_money_max;
        private int bargain_count_max;
        /**
         * add_time and end_time are raw strings. No date parsing or time zone is applied.
         */
        private String add_time;
        private String end_time;
        private int uid;
        /**
         * An int, unlike the boolean is_ fields above, so any int can be stored and callers must
         * read it as such.
         */
        private int is_complete;
        private double sum_bargain_money;
        private int sum_bargain_count;
        private String shop_name;
        private int shop_type;
        private int shop_fav_count;

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public int getShop_type() {
            return shop_type;
        }

        public void setShop_type(int shop_type) {
            this.shop_type = shop_type;
        }

        public int getShop_fav_count() {
            return shop_fav_count;
        }

        public void setShop_fav_count(int shop_fav_count) {
            this.shop_fav_count = shop_fav_count;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGoods_fav_count() {
            return goods_fav_count;
        }

        public void setGoods_fav_count(int goods_fav_count) {
            this.goods_fav_count = goods_fav_count;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getLocal_price() {
            return local_price;
        }

        public void setLocal_price(double local_price) {
            this.local_price = local_price;
        }

        public String getPropaganda() {
            return propaganda;
        }

        public void setPropaganda(String propaganda) {
            this.propaganda = propaganda;
        }

        public int getSell_count() {
            return sell_count;
        }

        public void setSell_count(int sell_count) {
            this.sell_count = sell_count;
        }

        public int getInv_count() {
            return inv_count;
        }

        public void setInv_count(int inv_count) {
            this.inv_count = inv_count;
        }

        /**
         * Boolean getters use the is prefix and not get.
         */
        public boolean isSell_count_visible() {
            return sell_count_visible;
        }

        public void setSell_count_visible(boolean sell_count_visible) {
            this.sell_count_visible = sell_count_visible;
        }

        public boolean isInv_count_visible() {
            return inv_count_visible;
        }

        public void setInv_count_visible(boolean inv_count_visible) {
            this.inv_count_visible = inv_count_visible;
        }

        public int getPic_id() {
            return pic_id;
        }

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }

        public String getGoods_info_html() {
            return goods_info_html;
        }

        public void setGoods_info_html(String goods_info_html) {
            this.goods_info_html = goods_info_html;
        }

        public String getReturn_money_rate() {
            return return_money_rate;
        }

        public void setReturn_money_rate(String return_money_rate) {
            this.return_money_rate = return_money_rate;
        }

        public boolean isIs_bad_refund() {
            return is_bad_refund;
        }

        public void setIs_bad_refund(boolean is_bad_refund) {
            this.is_bad_refund = is_bad_refund;
        }

        public boolean isIs_can_not_refund() {
            return is_can_not_refund;
        }

        public void setIs_can_not_refund(boolean is_can_not_refund) {
            this.is_can_not_refund = is_can_not_refund;
        }

        public boolean isIs_quick_refund() {
            return is_quick_refund;
        }

        public void setIs_quick_refund(boolean is_quick_refund) {
            this.is_quick_refund = is_quick_refund;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public boolean isIs_unuse_refund() {
            return is_unuse_refund;
        }

        public void setIs_unuse_refund(boolean is_unuse_refund) {
            this.is_unuse_refund = is_unuse_refund;
        }

        public int getRerund_data() {
            return rerund_data;
        }

        public void setRerund_data(int rerund_data) {
            this.rerund_data = rerund_data;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getPostage() {
            return postage;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public double getBargain_money() {
            return bargain_money;
        }

        /**
         * The int argument is widened to the double field, so 5 stored here reads back as 5.0 from
         * getBargain_money.
         */
        public void setBargain_money(int bargain_money) {
            this.bargain_money = bargain_money;
        }

        public int getBargain_count() {
            return bargain_count;
        }

        public void setBargain_count(int bargain_count) {
            this.bargain_count = bargain_count;
        }

        public int getId1() {
            return id1;
        }

        public void setId1(int id1) {
            this.id1 = id1;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public double getBargain_money_max() {
            return bargain_money_max;
        }

        /**
         * Takes int and widens it to the double field, as setBargain_money does. 12 reads back as
         * 12.0.
         */
        public void setBargain_money_max(int bargain_money_max) {
            this.bargain_money_max = bargain_money_max;
        }

        public int getBargain_count_max() {
            return bargain_count_max;
        }

        public void setBargain_count_max(int bargain_count_max) {
            this.bargain_count_max = bargain_count_max;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Returns the raw int. There is no boolean form here.
         */
        public int getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(int is_complete) {
            this.is_complete = is_complete;
        }

        public double getSum_bargain_money() {
            return sum_bargain_money;
        }

        /**
         * Takes int and widens it to the double field, so a value set here has no fractional part,
         * while one set by other means may have one.
         */
        public void setSum_bargain_money(int sum_bargain_money) {
            this.sum_bargain_money = sum_bargain_money;
        }

        public int getSum_bargain_count() {
            return sum_bargain_count;
        }

        public void setSum_bargain_count(int sum_bargain_count) {
            this.sum_bargain_count = sum_bargain_count;
        }

        /**
         * Reads back the value set by setShop_fav, false if none was set.
         */
        public boolean isShop_fav() {
            return shop_fav;
        }

        public void setShop_fav(boolean shop_fav) {
            this.shop_fav = shop_fav;
        }

        public boolean isGoods_fav() {
            return goods_fav;
        }

        public void setGoods_fav(boolean goods_fav) {
            this.goods_fav = goods_fav;
        }
    }
}
