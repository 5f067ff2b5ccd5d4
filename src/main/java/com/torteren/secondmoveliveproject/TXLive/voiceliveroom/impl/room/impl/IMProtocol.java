/*
 * Converts voice-room state to and from the strings and bytes carried by IM group attributes and
 * custom messages, using one shared Gson instance. Seats are written one attribute at a time.
 * Reads rebuild the room info and the whole seat list from a full attribute map. Incoming bytes
 * always come back as a Signal, falling back to a custom message when the payload is not a
 * recognised protocol message.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音房在 IM 上的协议：
 * - 群属性 "roomInfo" = TXRoomInfo 的 JSON，"seat0".."seat{n-1}" = TXSeatInfo 的 JSON；
 * - 群自定义消息（UTF-8 JSON，businessID "voiceroom"）：
 * action "invite"/"accept"/"reject"/"cancel" 是邀请（inviteID、inviter、invitee、cmd、content），
 * action "custom" 是房间自定义消息（command、message）。
 */
public class IMProtocol {
    public static final String KEY_ROOM_INFO = "roomInfo";
    public static final String KEY_SEAT = "seat";
    public static final String BUSINESS_ID = "voiceroom";
    public static final String ACTION_INVITE = "invite";
    public static final String ACTION_ACCEPT = "accept";
    public static final String ACTION_REJECT = "reject";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_CUSTOM = "custom";

    private static final Gson GSON = new Gson();

    /** 一个麦位写成群属性：key "seat"+index */
    public static HashMap<String, String> getSeatInfoJsonStr(int index, TXSeatInfo info) {
        HashMap<String, String> map = new HashMap<>();
        // Example: index 2 with status 1 and user "u1" gives {"seat2":
        // "{\"status\":1,\"mute\":false,\"user\":\"u1\"}"}; the default Gson leaves out a null
        // user.
        map.put(KEY_SEAT + index, GSON.toJson(info));
        return map;
    }

    /** 群属性里的房间信息，没有或无法解析时为 null */
    public static TXRoomInfo getRoomInfoFromAttr(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        String json = map.get(KEY_ROOM_INFO);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // A JSON literal null also yields null here. Because roomId is transient it stays
            // null, so the caller must fill it in.
            return GSON.fromJson(json, TXRoomInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** 群属性里的 seatSize 个麦位，缺少或无法解析的麦位按空闲处理 */
    public static List<TXSeatInfo> getSeatListFromAttr(Map<String, String> map, int seatSize) {
        // The result always has max(seatSize, 0) entries in index order. For seatSize 3 with only
        // seat0 and seat2 present, slot 1 becomes a default seat with status 0, not muted and no
        // user.
        List<TXSeatInfo> list = new ArrayList<>();
        for (int i = 0; i < seatSize; i++) {
            TXSeatInfo info = null;
            String json = map == null ? null : map.get(KEY_SEAT + i);
            if (json != null && !json.isEmpty()) {
                try {
                    info = GSON.fromJson(json, TXSeatInfo.class);
                } catch (Exception e) {
                    info = null;
                }
            }
            if (info == null) {
                info = new TXSeatInfo();
            }
            list.add(info);
        }
        return list;
    }

    /** 一条群自定义消息的内容 */
    public static class Signal {
        /**
         * Defaults to BUSINESS_ID, so every message built from a new Signal carries the marker
         * that parseSignal checks.
         */
        public String businessID = BUSINESS_ID;
        public String action;
        public String inviteID;
        public String inviter;
        public String invitee;
        public String cmd;
        public String content;
        public String command;
        public String message;
    }

    /** 邀请类消息（发邀请、接受、拒绝、取消） */
    public static byte[] getInvitationMsg(String action, String inviteID, String inviter, String invitee, String cmd, String content) {
        Signal s = new Signal();
        s.action = action;
        s.inviteID = inviteID;
        s.inviter = inviter;
        s.invitee = invitee;
        s.cmd = cmd;
        s.content = content;
        return GSON.toJson(s).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 解析群自定义消息。不是本协议的 JSON 时按房间自定义消息处理：command 为空，message 为原文
     */
    public static Signal parseSignal(byte[] data) {
        // Null data becomes an empty string, which parses to a JSON null; getAsJsonObject then
        // throws, and the fallback returns a custom message with empty text.
        String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        try {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            if (o.has("businessID") && BUSINESS_ID.equals(o.get("businessID").getAsString())) {
                Signal s = GSON.fromJson(o, Signal.class);
                // A matching businessID without an action is not accepted; the raw text then goes
                // out as a custom message instead.
                if (s.action != null) {
                    return s;
                }
            }
        } catch (Exception ignored) {
        }
        // The fallback keeps the default businessID, so re-encoding it produces a protocol message
        // rather than the original text.
        Signal s = new Signal();
        s.action = ACTION_CUSTOM;
        s.command = "";
        s.message = text;
        return s;
    }
}
