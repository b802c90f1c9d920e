/*
 * Immutable event whose getter returns the message id given to the constructor.
 */
package com.gallero.allchat.event;

public class ClickTransferScoreMessageEvent {
    private String id;

    public ClickTransferScoreMessageEvent(String id, String score, boolean isFromMe) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
