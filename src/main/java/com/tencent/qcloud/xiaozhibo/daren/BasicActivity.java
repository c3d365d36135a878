/*
 * Adds nothing; links BaseMVPActivity to MedialActivity.
 */
package com.tencent.qcloud.xiaozhibo.daren;

public class BasicActivity extends MedialActivity{
}
