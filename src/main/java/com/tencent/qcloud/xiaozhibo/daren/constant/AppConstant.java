/*
 * Defines web page URLs, built by joining H5_ROOT with a page path when the class loads, plus
 * WeChat mini-program IDs and share paths. Most URLs end in "?uid=", "?type=" or "?", so callers
 * append the query value or query string. Example: H5_WALLET + "42" gives the wallet page with
 * uid=42.
 */
package com.tencent.qcloud.xiaozhibo.daren.constant;

public class AppConstant {
    /**
     * Final, and independent of the mutable LiveConfig.APP_FROM, so changing that field does not
     * change this one.
     */
    public final static String APP_FROM = "2";//Android平台
    public static final String H5_ROOT = "https://open.app.example/daRenAPP_nesting_H5/page/";

    public static final String H5_MINE_INVITE = H5_ROOT + "account/myInvitation/myInvitation.html?uid=";
    /**
     * Resolves to the same string as H5_SETTING.
     */
    public static final String H5_MINE_SETTING = H5_ROOT + "account/Setup/index.html?uid=";
    public static final String H5_WALLET = H5_ROOT + "wallet/index.html?uid=";
    public static final String H5_FIRST_INVEST = H5_ROOT + "wallet/ticket/index.html?type=recharge&uid=";

    /**
     * Ends with a bare "?", so the caller supplies the whole query. Example: appending "id=5"
     * gives goodsDetailDev.html?id=5.
     */
    public static final String H5_GOODS_DETAIL = H5_ROOT + "goodsDetail/goodsDetailDev.html?";
    public static final String H5_PAY_RESULT = H5_ROOT + "pay/payResultsDev.html?";
    //发布商品-选择商品
    public static final String H5_PUBLISH_GOODS = H5_ROOT + "productNotes/";
    public static final String H5_GOODS_ORDER = H5_ROOT + "OrderNew/?";

    public static final String H5_SHOPPING_MANAGER = H5_ROOT + "OrderShop/index.html?uid=";
    public static final String H5_FANS = H5_ROOT + "account/fansAfollow/index.html?uid=";
    public static final String H5_EDIT_MINE_INFO = H5_ROOT + "account/userInfoEdit/index.html?uid=";

    //消息，活动
    public static final String H5_MESSAGE_ACTIVITY = H5_ROOT + "msg/activity/index.html?uid=";
    //消息，通知
    public static final String H5_MESSAGE_NOTIFY = H5_ROOT + "msg/noticemsg/index.html?uid=";
    public static final String H5_SETTING = H5_ROOT + "account/Setup/index.html?uid=";

    //H5 绑定微信回调
    public static final String H5_BINDING_WECHAT_RESULT = H5_ROOT + "wallet/wechatResults.html?type=";

    //积分商城
    public static final String H5_JIFEN_SHANGCHENG = H5_ROOT + "wallet/integralShoping/index.html?uid=";


    //微信，小程序
    public static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    //微信，AppID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    //微信小程序，详情分享
    public static final String WX_MINI_LINE_SHARE_PATH = "page/find/pages/play/detail/detail?";
    //微信小程序，商品分享
    public static final String WX_MINI_GOODS_SHARE_PATH = "page/find/pages/buy/details/details?";
    //微信小程序，海报分享
    public static final String WX_MINI_HAI_SHARE_PATH = "page/find/pages/ReleaseDetails/ReleaseDetails?";
    //微信小程序，视频分享
    public static final String WX_MINI_VIDEO_SHARE_PATH = "page/find/pages/video/video/video?id=";

    //微信小程序,线上
     public static final String WX_YUETAO_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID_2";

}
