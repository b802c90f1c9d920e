/*
 * Immutable event carrying a path string, set at construction.
 */
package com.gallero.allchat.event;

public class SetBgEvent {
    private String path;

    public SetBgEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
