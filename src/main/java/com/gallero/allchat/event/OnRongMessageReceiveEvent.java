/*
 * Wraps a received Rong IM Message; MainActivity raises a new-message notification for it while
 * the app is in the background.
 */
package com.gallero.allchat.event;

import io.rong.imlib.model.Message;

public class OnRongMessageReceiveEvent {
    private Message message;

    public OnRongMessageReceiveEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
