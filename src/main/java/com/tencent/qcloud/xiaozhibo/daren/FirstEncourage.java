package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Named by LiveRoomContract's callbacks; its payload is not read by this code.
 */
public class FirstEncourage {
}
