/*
 * Immutable event holding one userId, set in the constructor and read through getUserId.
 */
package com.gallero.allchat.event;

public class AddNewFriendEvent {
    private int userId;

    public AddNewFriendEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
