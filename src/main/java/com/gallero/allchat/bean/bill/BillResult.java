/*
 * Response wrapper that adds a BillPage payload, held in result, to the fields DefaultResult
 * provides.
 */
package com.gallero.allchat.bean.bill;

import com.gallero.allchat.api.DefaultResult;

public class BillResult extends DefaultResult {

    private BillPage result;

    public BillPage getResult() {
        return result;
    }

    public void setResult(BillPage result) {
        this.result = result;
    }
}
