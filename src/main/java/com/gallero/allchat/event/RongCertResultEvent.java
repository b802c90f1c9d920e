/*
 * Carries a status and content string; MainActivity refreshes user info on it and, when
 * backgrounded, shows the content as a notification.
 */
package com.gallero.allchat.event;

public class RongCertResultEvent {
    private String status;
    private String content;

    public RongCertResultEvent(String status, String content) {
        this.status = status;
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
