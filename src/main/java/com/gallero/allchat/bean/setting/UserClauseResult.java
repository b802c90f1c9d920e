/*
 * Extends DefaultResult with a single UserClause payload, which is held in a field named result.
 */
package com.gallero.allchat.bean.setting;

import com.gallero.allchat.api.DefaultResult;

public class UserClauseResult extends DefaultResult {
    private UserClause result;

    public UserClause getResult() {
        return result;
    }

    public void setResult(UserClause result) {
        this.result = result;
    }
}
