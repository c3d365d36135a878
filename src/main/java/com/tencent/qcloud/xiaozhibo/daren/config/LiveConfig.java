/*
 * Stores the app name, platform tag and WeChat and QQ app IDs in mutable static fields, which init
 * overwrites before registering the app with WeChat.
 */
package com.tencent.qcloud.xiaozhibo.daren.config;

import android.content.Context;

import com.tencent.qcloud.xiaozhibo.daren.share.util.WxUtils;

public class LiveConfig {
    public static String APP_NAME = "";
    /**
     * Holds "2" only until init runs; it is separate from the final AppConstant.APP_FROM.
     */
    public static String APP_FROM = "2";

    public static String APP_ID_WX = "";
    public static String APP_ID_QQ = "";
    /**
     * Fields are assigned before regToWx runs, so registration sees the new values.
     */
    public static void init(Context context,String appName,String wxAppId,String qqAppId,String app_from){
        APP_NAME = appName;
        APP_ID_WX = wxAppId;
        APP_ID_QQ = qqAppId;
        APP_FROM = app_from;

        //注册微信
        WxUtils.regToWx(context);
    }
}
