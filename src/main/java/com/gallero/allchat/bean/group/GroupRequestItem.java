/*
 * Read-only group request record: a numeric id, the user, from and group names, and an integer
 * status. Only status has a setter, so it is the one field that can change on a held item.
 */
package com.gallero.allchat.bean.group;

public class GroupRequestItem {
    private int id;
    private int status;
    private String userName;
    private String fromName;
    private String groupName;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGroupName() {
        return groupName;
    }
}
