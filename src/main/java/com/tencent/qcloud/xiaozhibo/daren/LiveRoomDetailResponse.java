/*
 * Carries code and msg through BaseBean plus the anchor's nickname, head_url and v_sign. Fields
 * have getters but no setters, and getData() stays null until a parser fills data.
 */
package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Room detail reply; data describes the room's anchor.
 */
public class LiveRoomDetailResponse extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String head_url;
        private int v_sign;

        public String getNickname() {
            return nickname;
        }

        public String getHead_url() {
            return head_url;
        }

        public int getV_sign() {
            return v_sign;
        }
    }
}
