/*
 * Holds one type string. The six TYPE_ constants are the values declared here, and each string
 * equals its constant's own name.
 */
package com.gallero.allchat.event;

public class RongCustomMessageEvent {
    public static final String TYPE_SHAKE = "TYPE_SHAKE";
    public static final String TYPE_CARD = "TYPE_CARD";
    public static final String TYPE_SEND_RED_ENVELOPE = "TYPE_SEND_RED_ENVELOPE";

    public static final String TYPE_INVITE_GROUP = "TYPE_INVITE_GROUP";
    public static final String TYPE_TRANSFER_MONEY = "TYPE_TRANSFER_MONEY";
    public static final String TYPE_TRANSFER_SCORE = "TYPE_TRANSFER_SCORE";
    /**
     * Free-form: the constructor and setter store any string without checking it against the
     * constants.
     */
    private String type;

    public RongCustomMessageEvent(String type) {
        this.type = type;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
