/*
 * Immutable event carrying a type string, a groupId and a userId. All three are fixed by the
 * constructor and read through getters.
 */
package com.gallero.allchat.event;

public class NoAllowSpeakEvent {
    private String type;
    private int groupId;
    private int userId;

    public NoAllowSpeakEvent(String type, int groupId, int userId) {
        this.type = type;
        this.groupId = groupId;
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }
}
