/*
 * Extends DefaultResult with a list of FindByPhoneItem matches held in result. A search with no
 * matches may leave it null.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class FindByPhoneResult extends DefaultResult{


    private List<FindByPhoneItem> result;

    public List<FindByPhoneItem> getResult() {
        return result;
    }

    public void setResult(List<FindByPhoneItem> result) {
        this.result = result;
    }
}
