/*
 * Immutable event pairing a userId with an isDeleted boolean; both are fixed by the constructor
 * and read through getters.
 */
package com.gallero.allchat.event;

public class DeleteFriendEvent {
    private int userId;
    private boolean isDeleted;

    public DeleteFriendEvent(int userId, boolean isDeleted) {
        this.userId = userId;
        this.isDeleted = isDeleted;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
