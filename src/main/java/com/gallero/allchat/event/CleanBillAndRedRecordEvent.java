/*
 * Immutable event carrying one type string, set in the constructor and read through getType.
 */
package com.gallero.allchat.event;

public class CleanBillAndRedRecordEvent {
    private String type;

    public CleanBillAndRedRecordEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
