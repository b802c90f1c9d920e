package com.gallero.allchat.api;

/**
 * Common answer of the backend: code "200" means success, anything else carries msg.
 */
public class DefaultResult {
    private String code;
    private String msg;

    public boolean isOk() {
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
