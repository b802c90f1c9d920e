/*
 * DefaultResult answer that adds a single text field, data, which stays null if not supplied.
 */
package com.gallero.allchat.bean.pay;

import com.gallero.allchat.api.DefaultResult;

public class WeChatPayResult extends DefaultResult {
    private String data;

    public String getData() {
        return data;
    }
}
