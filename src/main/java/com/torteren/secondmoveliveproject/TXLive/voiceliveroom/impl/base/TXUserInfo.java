/*
 * Plain mutable holder for one IM user's name, id, avatar and custom data.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base;

/**
 * IM 用户资料
 */
public class TXUserInfo {
    public String userName;
    public String userId;
    public String avatarURL;
    public String userDefined;

    public TXUserInfo() {
    }
}
