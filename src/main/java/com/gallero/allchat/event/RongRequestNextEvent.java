/*
 * Posted by MainActivity after a request fetch, with mode 1 for friend or 2 for group requests.
 * The number is the returned list size, or 0 when the list is null.
 */
package com.gallero.allchat.event;

public class RongRequestNextEvent {
    private int mode;
    private int number;

    public RongRequestNextEvent(int mode, int number) {
        this.mode = mode;
        this.number = number;
    }

    public int getMode() {
        return mode;
    }

    public int getNumber() {
        return number;
    }
}
