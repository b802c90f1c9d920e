/*
 * Marker event; its instances hold no fields and offer no getters.
 */
package com.gallero.allchat.event;

public class RefuseFriendEvent {
    public RefuseFriendEvent(int userId) {
    }
}
