/*
 * DefaultResult answer with one extra text field, data, which is null when absent.
 */
package com.gallero.allchat.bean.pay;

import com.gallero.allchat.api.DefaultResult;

public class AlipayResult extends DefaultResult {
    private String data;

    public String getData() {
        return data;
    }
}
