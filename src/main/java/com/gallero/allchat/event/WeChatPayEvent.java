/*
 * Immutable event carrying a type string set in its constructor.
 */
package com.gallero.allchat.event;

public class WeChatPayEvent {
    private String type;

    public WeChatPayEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
