/*
 * Plain holder for one gift event, with sender and receiver details, gift details and the room.
 * Each field has a getter and setter with no checks. Most values are strings; only virtualprice
 * and is_red are ints.
 */
package com.tencent.qcloud.xiaozhibo.daren;

public class IosBean {

    /**
     * Sender details: avatar, id and display name, all strings.
     */
    private String fromAvatar;
    private String fromUserId;
    private String fromUserName;
    /**
     * Gift details from here to giftValue are strings, so giftNum and giftValue must be parsed by
     * the caller before any arithmetic.
     */
    private String giftAddressString;
    private String giftAdvanced;
    private String giftCoverUrlString;
    private String giftID;
    private String giftNameString;
    private String giftNum;
    private String giftValue;
    /**
     * Room the gift belongs to, kept as a string id.
     */
    private String roomId;
    /**
     * Receiver details mirror the sender group: avatar, id and name.
     */
    private String toUserAvatar;
    private String toUserId;
    private String toUserName;
    /**
     * Unlike giftValue, this price is an int and reads as 0 when never set.
     */
    private int virtualprice;
    /**
     * Int flag that reads as 0 until set.
     */
    private int is_red;

    /**
     * Getters and setters keep the underscore field names as they are, with no checks.
     */
    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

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

    public int getVirtualprice() {
        return virtualprice;
    }

    public void setVirtualprice(int virtualprice) {
        this.virtualprice = virtualprice;
    }
}
