/*
 * Response wrapper carrying a list of BankCardItem entries in result, alongside DefaultResult's
 * fields; result stays null until set.
 */
package com.gallero.allchat.bean.change;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class BankCardListResult extends DefaultResult {

    private List<BankCardItem> result;

    public List<BankCardItem> getResult() {
        return result;
    }

    public void setResult(List<BankCardItem> result) {
        this.result = result;
    }
}
