/*
 * Plain data holder for one gift event: who sent it, who received it, the room, and the gift's
 * name, images, count and value. Every field except is_red is a String, and the getters and
 * setters copy values in and out with no parsing or checks, so numeric text stays text until a
 * caller converts it.
 */
package com.tencent.qcloud.xiaozhibo.daren.entity;

public class GiftEntity {


    private String fromAvatar;

    private String fromUserId;

    private String fromUserName;

    private String giftAddressString;

    private String giftAdvanced;

    private String giftCoverUrlString;

    private String giftID;

    private String giftNameString;

    /**
     * Count is kept as text; callers must parse it, and null or non-numeric values pass through
     * unchecked.
     */
    private String giftNum;

    /**
     * Also text rather than a number, so any arithmetic on it needs a parse step by the caller.
     */
    private String giftValue;

    /**
     * Room id is stored as text like the user ids; nothing here checks that it matches any other
     * field.
     */
    private String roomId;

    private String toUserAvatar;

    private String toUserId;

    private String toUserName;

    /**
     * Unlike the String fields, which stay null until set, this int reads 0 when never assigned.
     */
    private int is_red;

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    /**
     * Declared after the is_red accessors but handled like the other String fields: null until
     * setVirtualprice is called.
     */
    private String virtualprice;

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getGiftAddressString() {
        return giftAddressString;
    }

    public void setGiftAddressString(String giftAddressString) {
        this.giftAddressString = giftAddressString;
    }

    public String getGiftAdvanced() {
        return giftAdvanced;
    }

    public void setGiftAdvanced(String giftAdvanced) {
        this.giftAdvanced = giftAdvanced;
    }

    public String getGiftCoverUrlString() {
        return giftCoverUrlString;
    }

    public void setGiftCoverUrlString(String giftCoverUrlString) {
        this.giftCoverUrlString = giftCoverUrlString;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getGiftNameString() {
        return giftNameString;
    }

    public void setGiftNameString(String giftNameString) {
        this.giftNameString = giftNameString;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(String giftValue) {
        this.giftValue = giftValue;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getVirtualprice() {
        return virtualprice;
    }

    public void setVirtualprice(String virtualprice) {
        this.virtualprice = virtualprice;
    }
}
