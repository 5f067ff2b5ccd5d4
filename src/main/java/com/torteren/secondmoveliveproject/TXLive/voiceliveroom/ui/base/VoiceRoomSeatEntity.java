/*
 * Plain mutable holder for one seat row: user display data plus used, closed and muted flags, with
 * no logic of its own.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base;

import java.io.Serializable;

/**
 * 麦位列表的一项（可随 Intent 传给成员列表页）
 */
public class VoiceRoomSeatEntity implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
    public String userDefined;//IM个性签名里的JSON（UserDefinedSignatureBean）
    public boolean isUsed;
    public boolean isClose;
    public boolean isMute;

    public VoiceRoomSeatEntity() {
    }
}
