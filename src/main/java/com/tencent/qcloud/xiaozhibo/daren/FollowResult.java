package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Reply to a follow request; data.status is the new follow state (1 on, 0 off).
 */
public class FollowResult extends BaseBean {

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
