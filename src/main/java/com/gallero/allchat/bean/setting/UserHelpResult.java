/*
 * Extends DefaultResult with a list of UserHelp entries held in result. The list stays null until
 * it is set.
 */
package com.gallero.allchat.bean.setting;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class UserHelpResult extends DefaultResult {
    private List<UserHelp> result;

    public List<UserHelp> getResult() {
        return result;
    }

    public void setResult(List<UserHelp> result) {
        this.result = result;
    }
}
