/*
 * Response wrapper carrying a list of GroupRequestItem entries in result, alongside
 * DefaultResult's fields; result stays null until set.
 */
package com.gallero.allchat.bean.group;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class GroupRequestResult extends DefaultResult {

    private List<GroupRequestItem> result;

    public List<GroupRequestItem> getResult() {
        return result;
    }

    public void setResult(List<GroupRequestItem> result) {
        this.result = result;
    }
}
