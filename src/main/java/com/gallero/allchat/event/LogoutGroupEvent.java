/*
 * Pairs an event type string with an int target id. The three constants are the type values this
 * class declares, each equal to its own name.
 */
package com.gallero.allchat.event;

public class LogoutGroupEvent {
    public static final String LOGOUT_GROUP = "LOGOUT_GROUP";
    public static final String DELETED = "DELETED";
    public static final String DISSMISS_GROUP = "DISSMISS_GROUP";

    /**
     * Not checked against the constants above, so any string, including null, is stored as given.
     */
    private String eventType;
    private int targetId;

    public LogoutGroupEvent(String eventType,int targetId) {
        this.eventType = eventType;
        this.targetId = targetId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
