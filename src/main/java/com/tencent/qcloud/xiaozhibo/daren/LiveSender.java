/*
 * Response for a gift ranking: a DataBean holding the current member's rank and the full rank
 * list. All fields are public, with no accessors. Rank and total are strings.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import java.util.List;

public class LiveSender extends BaseBean {

    public DataBean data;//排行

    public static class DataBean {

        public RankingItem memberRank;
        public List<RankingItem> rankList;
    }

    //排行
    public static class RankingItem {
        public Sender sender;
        public String ranking;
        public String total;
        public String mid;
    }

    //个人信息
    public static class Sender {
        /**
         * v_sign is the only int field here.
         */
        public String mid;
        public String nickname;
        public String headerurl;
        public int v_sign;
    }
}
