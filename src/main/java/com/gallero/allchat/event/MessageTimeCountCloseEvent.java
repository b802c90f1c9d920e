package com.gallero.allchat.event;

/**
 * Posted with the countdown key "type,id" ("1,"+userId private, "2,"+groupId group); a key that
 * does not parse gives type and id 0.
 */
public class MessageTimeCountCloseEvent {
    private int type;
    private int id;

    public MessageTimeCountCloseEvent(String key) {
        String[] parts = key.split(",");
        try {
            int type = Integer.parseInt(parts[0]);
            id = Integer.parseInt(parts[1]);
            this.type = type;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            id = 0;
        }
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
