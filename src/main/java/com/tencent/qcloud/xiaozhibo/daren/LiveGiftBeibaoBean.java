package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Backpack reply; each DataBean is one gift the user holds, num being how many.
 */
public class LiveGiftBeibaoBean extends BaseBean {

    public static class DataBean {
        private String name;
        private int num;
        private String icon;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getIcon() {
            return icon;
        }
    }
}
