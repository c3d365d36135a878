/*
 * Gift list reply whose DataBean fields are named as the reply's keys, such as virtualprice and
 * is_red. The outer class adds no field, so LiveRoomExample parses a bare gift array straight into
 * a list of DataBean.
 */
package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Gift list reply; each DataBean is one gift of the gift panel.
 */
public class LiveGiftBean extends BaseBean {

    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private int virtualprice;
        private int is_red;
        private int num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getVirtualprice() {
            return virtualprice;
        }

        public int getIs_red() {
            return is_red;
        }

        public int getNum() {
            return num;
        }
    }
}
