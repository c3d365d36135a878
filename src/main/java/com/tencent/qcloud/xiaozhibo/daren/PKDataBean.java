/*
 * Pairs a left and a right RoomBean, each with an int totalAmount and a list of FansListBean
 * entries holding only headerurl. It does not extend BaseBean, so it has no code or msg; unset
 * lists are null.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import java.util.List;

/**
 * Scores and top fans of the two rooms in a PK.
 */
public class PKDataBean {

    private RoomBean leftRoom;
    private RoomBean rightRoom;

    public RoomBean getLeftRoom() {
        return leftRoom;
    }

    public RoomBean getRightRoom() {
        return rightRoom;
    }

    public static class RoomBean {
        private int totalAmount;
        private List<FansListBean> fansList;

        public int getTotalAmount() {
            return totalAmount;
        }

        public List<FansListBean> getFansList() {
            return fansList;
        }
    }

    public static class FansListBean {
        private String headerurl;

        public String getHeaderurl() {
            return headerurl;
        }
    }
}
