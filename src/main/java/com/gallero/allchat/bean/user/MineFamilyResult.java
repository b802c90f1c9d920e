/*
 * Extends DefaultResult with a list of MineFamilyItem entries held in result. It also declares a
 * nested ResultBean class that has no members.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class MineFamilyResult extends DefaultResult {

    private List<MineFamilyItem> result;

    public List<MineFamilyItem> getResult() {
        return result;
    }

    public void setResult(List<MineFamilyItem> result) {
        this.result = result;
    }

    public static class ResultBean {
    }
}
