/*
 * Holds four string constants, each equal to its own name, and the class cannot be instantiated.
 */
package com.gallero.allchat.event;

public class UpdateUserMessageEventType {
    public static final String UPDATE_USER_MESSAGE_HEADER = "UPDATE_USER_MESSAGE_HEADER";
    public static final String UPDATE_USER_MESSAGE_NICKNAME = "UPDATE_USER_MESSAGE_NICKNAME";
    public static final String UPDATE_USER_MESSAGE_CHAT_NUMBER = "UPDATE_USER_MESSAGE_CHAT_NUMBER";
    public static final String UPDATE_USER_MESSAGE_PERSONAL_SIGN = "UPDATE_USER_MESSAGE_PERSONAL_SIGN";

    /**
     * Private and empty, so no instance of this constants-only class can be made from outside it.
     */
    private UpdateUserMessageEventType() {
    }
}
