package com.tencent.qcloud.xiaozhibo.daren.share.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.xiaozhibo.daren.config.LiveConfig;

/**
 * WeChat registration through the WeChat open SDK.
 */
public class WxUtils {

    /**
     * The WeChat API made by the last regToWx, kept for sharing.
     */
    public static IWXAPI api;

    /**
     * Registers LiveConfig.APP_ID_WX with WeChat; returns the SDK's answer.
     */
    public static boolean regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, LiveConfig.APP_ID_WX, true);
        return api.registerApp(LiveConfig.APP_ID_WX);
    }
}
