/*
 * Holds a list of product records, each a plain DataBean of text fields plus one integer count, on
 * top of whatever BaseEntity adds. Callers fill it with setData and read it back with getData.
 * DataBean's setters and getters only store and return fields, with no checking or conversion, so
 * any check on the values falls to the code that uses them.
 */
package com.tencent.qcloud.xiaozhibo.entity;

import java.util.List;

public class ProductEntity extends BaseEntity {

    /**
     * Null until setData is called. The setter keeps the caller's list and the getter returns that
     * same reference, so changes made through either side show in both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a record can be built without an enclosing ProductEntity, for example new
     * ProductEntity.DataBean().
     */
    public static class DataBean {

        /**
         * Identifiers are kept as strings, so comparing two records needs equals rather than ==,
         * and no numeric format is enforced here.
         */
        private String product_id;
        private String product_pk;
        private String product_name;
        private String product_cover;
        /**
         * Prices, like original_price, are stored as text exactly as set. Any arithmetic needs
         * parsing first, and Double.parseDouble throws on an empty or malformed string.
         */
        private String product_price;
        /**
         * A string, not a boolean, so which values mean yes or no is left to callers.
         */
        private String is_coupon;
        private String product_type;
        private String jump_url;
        private String order_num;

        private String sku_id;
        private String type;
        private String product_type_name;
        private String middle_product_sku_id;
        private String middle_product_id;
        /**
         * The only primitive field. If setLive_inventory is never called it reads back as 0,
         * whereas each string field reads back as null.
         */
        private int live_inventory;
        private String original_price;

        public void setProduct_type_name(String product_type_name) {
            this.product_type_name = product_type_name;
        }

        /**
         * The middle_product ids are stored apart from product_id and sku_id, and nothing here
         * links or checks one against the other.
         */
        public String getMiddle_product_id() {
            return middle_product_id;
        }

        public void setMiddle_product_id(String middle_product_id) {
            this.middle_product_id = middle_product_id;
        }

        public String getMiddle_product_sku_id() {
            return middle_product_sku_id;
        }

        public void setMiddle_product_sku_id(String middle_product_sku_id) {
            this.middle_product_sku_id = middle_product_sku_id;
        }

        /**
         * Accepts any int, including negatives. No range is checked.
         */
        public void setLive_inventory(int live_inventory) {
            this.live_inventory = live_inventory;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public int getLive_inventory() {
            return live_inventory;
        }

        public String getProduct_type_name() {
            return product_type_name;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_pk() {
            return product_pk;
        }

        public void setProduct_pk(String product_pk) {
            this.product_pk = product_pk;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_cover() {
            return product_cover;
        }

        public void setProduct_cover(String product_cover) {
            this.product_cover = product_cover;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getIs_coupon() {
            return is_coupon;
        }

        public void setIs_coupon(String is_coupon) {
            this.is_coupon = is_coupon;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        /**
         * Prints twelve of the sixteen fields and leaves out jump_url, order_num, live_inventory
         * and original_price. A field added later appears here only if added by hand, and an unset
         * field prints as the text null inside quotes, e.g. product_name='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "product_id='" + product_id + '\'' +
                    ", product_pk='" + product_pk + '\'' +
                    ", product_name='" + product_name + '\'' +
                    ", product_cover='" + product_cover + '\'' +
                    ", product_price='" + product_price + '\'' +
                    ", is_coupon='" + is_coupon + '\'' +
                    ", product_type='" + product_type + '\'' +
                    ", sku_id='" + sku_id + '\'' +
                    ", type='" + type + '\'' +
                    ", product_type_name='" + product_type_name + '\'' +
                    ", middle_product_sku_id='" + middle_product_sku_id + '\'' +
                    ", middle_product_id='" + middle_product_id + '\'' +
                    '}';
        }
    }
}
