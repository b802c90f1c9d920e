/*
 * Response wrapper carrying a list of AlipayAccountItem entries in result, alongside
 * DefaultResult's fields; result stays null until set.
 */
package com.gallero.allchat.bean.change;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class AlipayAccountListResult extends DefaultResult {

    private List<AlipayAccountItem> result;

    public List<AlipayAccountItem> getResult() {
        return result;
    }

    public void setResult(List<AlipayAccountItem> result) {
        this.result = result;
    }
}
