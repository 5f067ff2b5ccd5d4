/*
 * Serializable value object that the call screen receives inside an ArrayList Intent extra; its
 * fields are public and may be null.
 */
package com.tencent.liteav.login;

import java.io.Serializable;

/**
 * 音视频用的用户信息（IM 账号、昵称、头像、票据）
 */
public class UserModel implements Serializable {
    public String phone;
    public String userId;
    /**
     * Passed unchanged as the TRTC credential when entering a room.
     */
    public String userSig;
    public String userName;
    public String userAvatar;
    // "1"：随机视频匹配发起的通话
    public String isOnlineVideo;
}
