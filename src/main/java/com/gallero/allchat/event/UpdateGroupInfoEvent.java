/*
 * Immutable event with a type string, a groupId and a changeValue string, all set in the
 * constructor. Subscribers can dispatch on type to decide how to read changeValue.
 */
package com.gallero.allchat.event;

public class UpdateGroupInfoEvent {
    private String type;
    private int groupId;
    private String changeValue;

    public UpdateGroupInfoEvent(String type, int groupId, String changeValue) {
        this.type = type;
        this.groupId = groupId;
        this.changeValue = changeValue;
    }

    public String getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getChangeValue() {
        return changeValue;
    }
}
