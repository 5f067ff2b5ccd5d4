/*
 * Room settings kept as group-attribute JSON; the transient roomId is never serialized.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base;

/**
 * 群属性 "roomInfo" 里存的房间信息（JSON）。roomId 就是群组号，不写进属性
 */
public class TXRoomInfo {
    public transient String roomId;
    public Integer seatSize;
    public String ownerId;
}
