/*
 * Response model for a list of products. Field names in DataBean match the keys of the JSON sample
 * held in mString. Each item has two int ids, a name, a cover image URL, an int price and an int
 * is_coupon flag.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import java.util.List;

public class LiveProductBean extends BaseBean{

    /**
     * JSON literal showing the expected response: code 200, msg and a data array of two products,
     * such as product_id 452295 with product_price 85 and is_coupon 0.
     */
    String mString = "{\n" +
            "    \"code\": 200,\n" +
            "    \"msg\": \"请求成功\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"product_id\": 452295,\n" +
            "            \"product_pk\": 452295,\n" +
            "            \"product_name\": \"白露珍琥珀核桃仁\",\n" +
            "            \"product_cover\": \"https://image.shop.example/open/2019/10/26/5db3fc117d0a51572076561.png\",\n" +
            "            \"product_price\": 85,\n" +
            "            \"is_coupon\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"product_id\": 452212,\n" +
            "            \"product_pk\": 452212,\n" +
            "            \"product_name\": \"玖逗 六件套复古迷你杯\",\n" +
            "            \"product_cover\": \"https://image.shop.example/open/2019/09/24/5d894e52599a41569279570.png\",\n" +
            "            \"product_price\": 15,\n" +
            "            \"is_coupon\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Null until set, and not an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product from the data array. Each field matches a key in the sample JSON, so renaming a
     * field would stop it lining up with that key.
     */
    public static class DataBean {

        /**
         * In the sample, product_id and product_pk hold the same value, 452295 and 452212.
         */
        private int product_id;
        private int product_pk;
        private String product_name;
        private String product_cover;
        /**
         * Int price with no decimal part; the sample values are 85 and 15.
         */
        private int product_price;
        /**
         * Int flag; 0 in both sample items.
         */
        private int is_coupon;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getProduct_pk() {
            return product_pk;
        }

        public void setProduct_pk(int product_pk) {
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

        public int getProduct_price() {
            return product_price;
        }

        public void setProduct_price(int product_price) {
            this.product_price = product_price;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public void setIs_coupon(int is_coupon) {
            this.is_coupon = is_coupon;
        }
    }
}
