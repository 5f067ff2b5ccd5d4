/*
 * Plain mutable record for one message in a list; type takes one of the three TYPE_ constants and
 * decides how the entry is treated, while the string fields carry the text and user identifiers.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.msg;

public class MsgEntity {
    public static final int TYPE_NORMAL       = 0;// 普通消息
    public static final int TYPE_WAIT_AGREE   = 1;// 等待同意
    public static final int TYPE_AGREED       = 2;// 已经同意

    public int    type;
    public String content;
    public String userName;
    public String invitedId;
    public String userId;
}
