/*
 * Carries a real name string; MainActivity posts it once the stored existAuth is 1.
 */
package com.gallero.allchat.event;

public class GetRealNameEvent {
    private String realName;

    public GetRealNameEvent(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }
}
