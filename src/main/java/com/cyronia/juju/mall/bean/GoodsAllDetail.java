/*
 * Holds a result made of an integer status, a message, a list of DataBean item records and a list
 * of extra integers, with a plain getter and setter for each value. DataBean carries one item's
 * shop, pricing, counts, refund flags and favourite flags. No method checks or converts anything
 * beyond Java's own widening, so each value is stored and returned exactly as given. Until a
 * setter runs, numbers read 0, booleans false, and strings and lists null.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

public class GoodsAllDetail {

    private int status;
    private String message;
    /**
     * The getter hands back this same list object, not a copy, so changes made through the
     * returned list show up in this bean. It stays null until setData runs, so callers that loop
     * over it must check for null first.
     */
    private List<DataBean> data;
    /**
     * Holds boxed Integer values, so unlike the int fields its elements may themselves be null and
     * must be checked before unboxing.
     */
    private List<Integer> additional_data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<Integer> getAdditional_data() {
        return additional_data;
    }

    public void setAdditional_data(List<Integer> additional_data) {
        this.additional_data = additional_data;
    }

    /**
     * Static nested class, so it can be built without a GoodsAllDetail instance; each element of
     * data is one of these, and the outer class never reads into it.
     */
    public static class DataBean {

        /**
         * Counts and ids are int and money amounts are double; none has a range check, so negative
         * values are stored as given.
         */
        private int bargain_count;
        private double bargain_money;
        private int shop_id;
        private String shop_name;
        private int shop_type;
        private int shop_fav_count;
        private int id;
        private int goods_type;
        private String name;
        private int goods_fav_count;
        private double price;
        private double local_price;
        /**
         * Text fields, including goods_info_html, are kept as raw strings with no escaping or
         * trimming.
         */
        private String propaganda;
        private int sell_count;
        private int inv_count;
        /**
         * These two flags sit beside sell_count and inv_count but nothing here links them: a count
         * is stored and returned whatever its flag says.
         */
        private boolean sell_count_visible;
        private boolean inv_count_visible;
        private int pic_id;
        private String goods_info_html;
        private String return_money_rate;
        /**
         * Because these fields already start with is_, their boolean getters come out as
         * isIs_bad_refund, isIs_real and so on; keep that pattern if fields are renamed or added.
         */
        private boolean is_bad_refund;
        private boolean is_can_not_refund;
        private boolean is_quick_refund;
        private boolean is_real;
        private boolean is_unuse_refund;
        private int rerund_data;
        private String specification;
        private int postage;
        /**
         * These per-item booleans are separate from shop_fav_count and goods_fav_count; setting
         * either flag does not change either count.
         */
        private boolean shopfav;
        private boolean goodsfav;

        public int getBargain_count() {
            return bargain_count;
        }

        public void setBargain_count(int bargain_count) {
            this.bargain_count = bargain_count;
        }

        public double getBargain_money() {
            return bargain_money;
        }

        public void setBargain_money(double bargain_money) {
            this.bargain_money = bargain_money;
        }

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

        /**
         * Returns a double, while the matching setter below takes an int.
         */
        public double getPrice() {
            return price;
        }

        /**
         * The int argument is widened to double on assignment, so a value stored through this
         * setter is always whole: setPrice(12) makes getPrice() return 12.0. A fractional price
         * can only be held if the field is filled by some route other than this method.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public double getLocal_price() {
            return local_price;
        }

        /**
         * Same int-to-double widening as setPrice: setLocal_price(8) makes getLocal_price() return
         * 8.0, while the getter still returns double.
         */
        public void setLocal_price(int local_price) {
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

        /**
         * Stored as a String, not a number, so any arithmetic on it needs parsing first, and an
         * unparsable or null value is kept as it stands.
         */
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

        /**
         * The name is used here as it stands; getter and setter follow the field name exactly.
         */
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

        /**
         * postage is an int, unlike price and local_price, so it holds whole values only.
         */
        public void setPostage(int postage) {
            this.postage = postage;
        }

        public boolean isShopfav() {
            return shopfav;
        }

        public void setShopfav(boolean shopfav) {
            this.shopfav = shopfav;
        }

        public boolean isGoodsfav() {
            return goodsfav;
        }

        public void setGoodsfav(boolean goodsfav) {
            this.goodsfav = goodsfav;
        }
    }
}
