/*
 * Wraps one foreground flag, set by the constructor and changeable afterwards through
 * setForeground.
 */
package com.gallero.allchat.event;

public class IsForegroundEvent {
    private boolean isForeground;

    public IsForegroundEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }
}
