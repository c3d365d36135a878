package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Base of the BaseMVPActivity chain; declares no members of its own.
 */
public class MedialActivity {
}
