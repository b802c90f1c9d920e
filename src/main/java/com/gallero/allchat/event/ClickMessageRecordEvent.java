/*
 * No state at all; an instance signals by its type alone.
 */
package com.gallero.allchat.event;

public class ClickMessageRecordEvent {
}
