/*
 * Pairs an event type string with a change string. Both are set together by the constructor, and
 * each can be replaced by its setter.
 */
package com.gallero.allchat.event;

public class UpdateUserMessageEvent {
    /**
     * Neither value is checked, so null or any text is kept as given.
     */
    private String eventType, change;

    public UpdateUserMessageEvent(String eventType, String change) {
        this.eventType = eventType;
        this.change = change;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
