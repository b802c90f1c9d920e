/*
 * Immutable event holding the userId passed to its constructor.
 */
package com.gallero.allchat.event;

public class KickMemberEvent {
    private int userId;

    public KickMemberEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
