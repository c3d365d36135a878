package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Named by LiveRoomContract.View.setAuthorInfo; its payload is not read by this code.
 */
public class MineUserInfoBean {

    public static class DataBean {
    }
}
