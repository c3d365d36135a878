package com.tencent.qcloud.xiaozhibo.daren;

/**
 * Common part of every server reply: code 200 means success, msg explains any other code.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
