/*
 * DefaultResult answer that also carries a numeric id, which is 0 when absent.
 */
package com.gallero.allchat.bean.change;

import com.gallero.allchat.api.DefaultResult;

public class InputMoneyOrderResult extends DefaultResult {
    private int id;

    public int getId() {
        return id;
    }
}
