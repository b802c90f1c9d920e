/*
 * Immutable event carrying a lock string set in its constructor.
 */
package com.gallero.allchat.event;

public class UpdateLockEvent {
    private String lock;

    public UpdateLockEvent(String lock) {
        this.lock = lock;
    }

    public String getLock() {
        return lock;
    }
}
