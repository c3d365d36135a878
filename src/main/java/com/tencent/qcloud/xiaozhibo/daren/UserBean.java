/*
 * Holds the logged-in user's id, token, nickname, avatar URL, code and anchor flag, as SPUtils
 * stores them. getIsLogIn decides login state from mid and token and can show a toast.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;

public class UserBean {
    /**
     * Defaults to "0", the value getIsLogIn treats as not logged in.
     */
    private String mid="0";

    public String getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    private String is_anchor;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderurl() {
        return headerurl;
    }

    public void setHeaderurl(String headerurl) {
        this.headerurl = headerurl;
    }

    public String getRecode() {
        return reCode;
    }

    public void setRecode(String recode) {
        this.reCode = recode;
    }

    private String token;
    private String nickname;
    private String headerurl;
    private String reCode;

    public UserBean() {
    }

    /**
     * Argument order differs from field order: token comes second, before nickname and headerurl.
     */
    public UserBean(String mid, String token, String nickname, String headerurl,String reCode,String is_anchor) {
        this.mid = mid;
        this.token = token;
        this.nickname = nickname;
        this.headerurl = headerurl;
        this.reCode = reCode;
        this.is_anchor = is_anchor;
    }
    public boolean getIsLogIn(Activity context,boolean toast){
        boolean islogin=true;
        // Not logged in when mid is "0" or token is empty; for example mid "12" and token "" gives
        // false.
        if (mid.equals("0")||token.equals("")){
            islogin=false;
        }
        // The toast shows only when the user is not logged in and toast is true.
        if (!islogin&&toast){
            ToastUtils.showShort("请先登录");
        }
        return islogin;
    }
}
