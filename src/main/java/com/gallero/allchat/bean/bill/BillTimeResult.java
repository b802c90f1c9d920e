/*
 * Response wrapper carrying a list of BillTimeItem entries in result, alongside DefaultResult's
 * fields; result stays null until set.
 */
package com.gallero.allchat.bean.bill;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class BillTimeResult extends DefaultResult {

    private List<BillTimeItem> result;

    public List<BillTimeItem> getResult() {
        return result;
    }

    public void setResult(List<BillTimeItem> result) {
        this.result = result;
    }
}
