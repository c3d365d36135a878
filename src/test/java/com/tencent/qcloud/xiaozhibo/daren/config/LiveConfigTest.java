/*
 * Checks that LiveConfig.init copies its app name, WeChat id, QQ id and APP_FROM value into
 * LiveConfig's static fields and sets WxUtils.api. Because all of these are static, tearDown
 * resets them so that other tests start from the same values.
 */
package com.tencent.qcloud.xiaozhibo.daren.config;

import static org.junit.Assert.*;

import com.tencent.qcloud.xiaozhibo.daren.share.util.WxUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveConfigTest {
    @After
    public void tearDown() {
        // The baseline restored after each test: empty names and ids, and APP_FROM set to "2".
        LiveConfig.APP_NAME = LiveConfig.APP_ID_WX = LiveConfig.APP_ID_QQ = "";
        LiveConfig.APP_FROM = "2";
        WxUtils.api = null;
    }

    @Test
    public void initStoresSettingsAndRegistersWeChat() {
        // Cleared first, so assertNotNull proves that init itself set the api.
        WxUtils.api = null;
        LiveConfig.init(RuntimeEnvironment.getApplication(), "悦旅达人", "wx5f1a", "1106", "3");
        assertEquals("悦旅达人", LiveConfig.APP_NAME);
        assertEquals("wx5f1a", LiveConfig.APP_ID_WX);
        assertEquals("1106", LiveConfig.APP_ID_QQ);
        assertEquals("3", LiveConfig.APP_FROM);
        assertNotNull(WxUtils.api);
    }
}
