package com.tencent.qcloud.xiaozhibo.common.msg;

/**
 * One live-room message: its sender, its content and its type (0 text, 2 join, 7, 8 follow, 10 buy).
 * For a gift message the content is the gift id, or "1" for encouragement money.
 */
public class TCChatEntity {

    private String senderName;
    private String content;
    private int type;
    private int icon;
    private String userId;
    private String avatar;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
