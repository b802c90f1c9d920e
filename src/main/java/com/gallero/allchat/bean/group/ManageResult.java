/*
 * Response wrapper carrying a list of ManageItem entries in result, alongside DefaultResult's
 * fields; null until set.
 */
package com.gallero.allchat.bean.group;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class ManageResult extends DefaultResult {

    private List<ManageItem> result;

    public List<ManageItem> getResult() {
        return result;
    }

    public void setResult(List<ManageItem> result) {
        this.result = result;
    }
}
