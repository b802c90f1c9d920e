/*
 * Immutable event whose getter returns the message id given to the constructor.
 */
package com.gallero.allchat.event;

public class ClickTransferMoneyMessageEvent {
    private String id;

    public ClickTransferMoneyMessageEvent(String id, String content, String money, boolean isFromMe) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
