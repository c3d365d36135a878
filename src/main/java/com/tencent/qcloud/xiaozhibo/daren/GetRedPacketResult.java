package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Grab reply. status 1: grabbed, rtnum is the share; 2: expired or none left; 3: already grabbed.
 */
public class GetRedPacketResult extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String title;
        private String rtnum;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getRtnum() {
            return rtnum;
        }
    }
}
