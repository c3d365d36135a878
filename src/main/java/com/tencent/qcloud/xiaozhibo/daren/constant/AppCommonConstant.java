/*
 * Groups web page URLs and a set of numeric type codes in nested static classes.
 */
package com.tencent.qcloud.xiaozhibo.daren.constant;

public class AppCommonConstant {

    /**
     * These fields are public and non-final, so any code can reassign them at runtime.
     */
    public static class WebUrl {
        /**
         * 用户注册
         */
        public static String URL_USER_LOGIN = "https://open.app.example/app/userRegister";

        /**
         * 开通直播
         */
        public static String URL_USER_LIVE = "https://open.app.example/app/liverRegister";

        public static String URL_USER_LOGIN_PRIVATE = "https://open.app.example/app/userPrivacy";
    }

    /**
     * The values are non-final ints, so they are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static class TypeByMineDelete{

        public static int TYPE_DELETE_100 = 100;
        public static int TYPE_DELETE_2 = 2;
        public static int TYPE_DELETE_3 = 3;
        public static int TYPE_DELETE_4 = 4;
        public static int TYPE_DELETE_5 = 5;
        public static int TYPE_DELETE_7 = 7;

    }
}
