package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for Alibaba Baichuan's Taobao sign-in, a service that can't be had here. No Taobao
 * account exists on this machine: showLogin answers onFailure unless a session was handed in with
 * setSession, and logout ends the session.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (session == null) {
            callback.onFailure(-1, "未安装淘宝，无法授权登录");
        } else {
            callback.onSuccess(0, session.openId, session.nick);
        }
    }

    public void logout(AlibcLoginCallback callback) {
        if (session == null) {
            callback.onFailure(-1, "未登录");
            return;
        }
        Session ended = session;
        session = null;
        callback.onSuccess(0, ended.openId, ended.nick);
    }

    public static class Session {
        public String openId;
        public String nick;
        public String avatarUrl;

        public Session(String openId, String nick, String avatarUrl) {
            this.openId = openId;
            this.nick = nick;
            this.avatarUrl = avatarUrl;
        }
    }
}
