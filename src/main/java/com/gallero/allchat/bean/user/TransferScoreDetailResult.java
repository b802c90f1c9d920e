/*
 * Extends DefaultResult with one TransferScore payload held in result. The class name says detail,
 * but the payload type is TransferScore itself.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

public class TransferScoreDetailResult extends DefaultResult {

    private TransferScore result;

    public TransferScore getResult() {
        return result;
    }

    public void setResult(TransferScore result) {
        this.result = result;
    }
}
