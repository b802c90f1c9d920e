/*
 * Read-only pair of a user id and a time, both kept as text.
 */
package com.gallero.allchat.bean.group;

public class GroupNoSpeakItem {
    private String userId;
    private String time;

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }
}
