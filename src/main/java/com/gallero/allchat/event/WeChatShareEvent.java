/*
 * Reports a share outcome as a success flag plus a reason string. Both are set by the constructor
 * and can be replaced later.
 */
package com.gallero.allchat.event;

public class WeChatShareEvent {
    private boolean shareSuccess;
    /**
     * Stored independently of shareSuccess; nothing ties its value to whether the share succeeded.
     */
    private String defaultReason;

    public WeChatShareEvent(boolean shareSuccess, String defaultReason) {
        this.shareSuccess = shareSuccess;
        this.defaultReason = defaultReason;
    }

    public boolean isShareSuccess() {
        return shareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public String getDefaultReason() {
        return defaultReason;
    }

    public void setDefaultReason(String defaultReason) {
        this.defaultReason = defaultReason;
    }
}
