/*
 * Immutable event pairing the picked member's IM account with the target seat number; both are
 * fixed in the constructor and exposed only through getters.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 房管从成员列表选人抱上麦（EventBus）
 */
public class RoomMasterPickSeatEven {
    private final String inviteUserId;//被抱上麦的IM账号
    private final int positionWheat;//麦位

    public RoomMasterPickSeatEven(String inviteUserId, int positionWheat) {
        this.inviteUserId = inviteUserId;
        this.positionWheat = positionWheat;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public int getPositionWheat() {
        return positionWheat;
    }
}
