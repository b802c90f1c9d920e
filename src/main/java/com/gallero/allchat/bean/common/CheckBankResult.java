/*
 * Bank check result: a stat string, the card type, and a messages list whose element type holds no
 * fields at all.
 */
package com.gallero.allchat.bean.common;

import java.util.List;

public class CheckBankResult {
    private String stat;
    private String cardType;
    private List<MessagesBean> messages;

    public String getStat() {
        return stat;
    }

    public String getCardType() {
        return cardType;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
    }
}
