package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base;

import java.io.Serializable;

/**
 * 群属性 "seat{i}" 里存的麦位（JSON）：status 0空闲 1有人 2封禁，user 为IM账号
 */
public class TXSeatInfo implements Serializable {
    public int status;
    public boolean mute;
    public String user;

    /**
     * The no-arg constructor gives status 0, mute false and user null. That is the idle seat
     * IMProtocol uses for a missing seat.
     */
    public TXSeatInfo() {
    }
}
