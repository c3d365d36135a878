/*
 * Deserialized response carrying a list of product records, each a DataBean with id, name, cover,
 * prices, type, SKU, link, order and inventory fields. The outer class only stores and hands back
 * the list; every DataBean field is text except live_inventory, so prices and counts need parsing
 * by whoever reads them.
 */
package com.tencent.qcloud.xiaozhibo.daren.entity;

import com.tencent.qcloud.xiaozhibo.entity.BaseEntity;

import java.util.List;

public class ProductEntity extends BaseEntity {

    /**
     * Null until setData runs or a deserializer fills it, so readers should check before
     * iterating.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product row; prices such as product_price and original_price are strings, so compare or
     * sum them only after parsing.
     */
    public static class DataBean {

        private String product_id;
        private String product_pk;
        private String product_name;
        private String product_cover;
        /**
         * Price is text exactly as stored; no formatting of decimals or currency happens here.
         */
        private String product_price;
        private String is_coupon;
        private String product_type;
        private String sku_id;
        private String type;
        /**
         * Only a getter exists for this field in this class, so it stays null unless something
         * writes the field directly.
         */
        private String product_type_name;
        private String jump_url;
        private String order_num;
        private String original_price;
        /**
         * An int, so it reads 0 when never set, while the String fields read null.
         */
        private int live_inventory;

        /**
         * These setters sit ahead of the getters but behave like the rest: plain assignment with
         * no checks.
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
         * Lists the first ten string fields only; jump_url, order_num, original_price and
         * live_inventory are left out, so log output won't show them.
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
                    '}';
        }
    }
}
