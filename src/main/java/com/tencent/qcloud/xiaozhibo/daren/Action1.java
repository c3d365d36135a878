package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Reply of an action such as follow; data.status is its new state (1 on, 0 off).
 */
public class Action1 extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
