/*
 * Read-only holder of four text fields, wechat, qq, cooperate and feedback, each null when the
 * source leaves it out.
 */
package com.gallero.allchat.bean.other;

public class AboutApp {
    private String wechat;
    private String qq;
    private String cooperate;
    private String feedback;

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getCooperate() {
        return cooperate;
    }

    public String getFeedback() {
        return feedback;
    }
}
