/*
 * Event with a type string and a list of user ids, both set once in the constructor and only read
 * afterwards.
 */
package com.gallero.allchat.type;

import java.util.ArrayList;

public class UpdateManageEvent {
    private String type;
    private ArrayList<Integer> userIds;

    public UpdateManageEvent(String type, ArrayList<Integer> userIds) {
        this.type = type;
        this.userIds = userIds;
    }

    public String getType() {
        return type;
    }

    public ArrayList<Integer> getUserIds() {
        return userIds;
    }
}
