/*
 * Immutable event pairing a friend's userId with a remark string, both fixed by the constructor
 * and read through getters.
 */
package com.gallero.allchat.event;

public class UpdateFriendRemarkEvent {
    private int userId;
    private String remark;

    public UpdateFriendRemarkEvent(int userId, String remark) {
        this.userId = userId;
        this.remark = remark;
    }

    public int getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }
}
