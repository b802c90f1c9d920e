/*
 * Carries a mode; MainActivity treats 1 as a friend request and 2 as a group request.
 */
package com.gallero.allchat.event;

public class RongRequestEvent {
    private int mode;

    public RongRequestEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
