/*
 * Mutable event that carries the minimize-or-close choice plus what is needed to show or tear down
 * the room: host side, room type, IDs and cover image.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 房间最小化事件（EventBus）：closeRoomFloat true 显示悬浮窗，false 关闭悬浮窗和房间
 */
public class RoomMinimalityEvent {
    private boolean closeRoomFloat;
    /**
     * False by default, so an event built without setAnchor counts as not the host side.
     */
    private boolean anchor;//是否主播端
    /**
     * Left at 0 when unset, which matches neither room type.
     */
    private int roomType;//1语音房 2视频房
    /**
     * This and userRoomId have setters but no getters in this class.
     */
    private String tengxunCode;
    private String userRoomId;
    private String roomImageFM;//房间封面

    public boolean isCloseRoomFloat() {
        return closeRoomFloat;
    }

    public void setCloseRoomFloat(boolean closeRoomFloat) {
        this.closeRoomFloat = closeRoomFloat;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setTengxunCode(String tengxunCode) {
        this.tengxunCode = tengxunCode;
    }

    public void setUserRoomId(String userRoomId) {
        this.userRoomId = userRoomId;
    }

    public String getRoomImageFM() {
        return roomImageFM;
    }

    public void setRoomImageFM(String roomImageFM) {
        this.roomImageFM = roomImageFM;
    }
}
