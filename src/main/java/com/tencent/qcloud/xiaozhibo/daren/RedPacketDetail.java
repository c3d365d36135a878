/*
 * LiveRoomExample builds it with Gson from the cover reply and hands it whole to RedPacketDialog,
 * reading getData().getTitle() for output. The data part holds the packet id and title and the
 * sender's nickname and header_url; isAnchorSend and isFollow are kept as ints.
 */
package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Red packet cover reply: the packet and its sender as the viewer sees them.
 */
public class RedPacketDetail extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String nickname;
        private String header_url;
        private int isAnchorSend;
        private int isFollow;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeader_url() {
            return header_url;
        }

        public int getIsAnchorSend() {
            return isAnchorSend;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
