/*
 * Extends DefaultResult with one TransferMoneyDetail payload held in result. It also declares a
 * nested ResultBean class that has no members.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

public class TransferMoneyDetailResult extends DefaultResult {

    private TransferMoneyDetail result;

    public TransferMoneyDetail getResult() {
        return result;
    }

    public void setResult(TransferMoneyDetail result) {
        this.result = result;
    }

    public static class ResultBean {
    }
}
