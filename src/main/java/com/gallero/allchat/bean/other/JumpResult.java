/*
 * Response wrapper carrying a list of JumpItem entries in result, alongside DefaultResult's
 * fields; null until set.
 */
package com.gallero.allchat.bean.other;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class JumpResult extends DefaultResult {

    private List<JumpItem> result;

    public List<JumpItem> getResult() {
        return result;
    }

    public void setResult(List<JumpItem> result) {
        this.result = result;
    }
}
