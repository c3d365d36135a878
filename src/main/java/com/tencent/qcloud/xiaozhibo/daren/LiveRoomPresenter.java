package com.tencent.qcloud.xiaozhibo.daren;

/**
 * 直播间
 */

public class LiveRoomPresenter {
}
