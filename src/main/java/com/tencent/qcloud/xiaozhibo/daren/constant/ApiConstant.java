/*
 * Fixed HTTP endpoints; IMAGE_UP_LOAD_URL is built from BASE_URL when the class is loaded, while
 * the live-room URLs are absolute.
 */
package com.tencent.qcloud.xiaozhibo.daren.constant;

public class ApiConstant {

    public final static String BASE_URL = "https://open.app.example/";
    //上传图片
    public static final String IMAGE_UP_LOAD_URL = BASE_URL + "uploadImageNew";

    /**
     * The suffix is the literal text interface_name, not a substituted value.
     */
    public final static String BASE_URL_RTMP_LIVE_ROOM = "https://liveroom.qcloud.com/weapp/live_room/" + "interface_name";

    public final static String BASE_URL_RTMP_LOGIN = "https://liveroom.qcloud.com/weapp/live_room/login";

}
