/*
 * Response wrapper holding a single JumpItem in result, alongside DefaultResult's fields.
 */
package com.gallero.allchat.bean.other;

import com.gallero.allchat.api.DefaultResult;

public class VipJumpResult extends DefaultResult {

    private JumpItem result;

    public JumpItem getResult() {
        return result;
    }

    public void setResult(JumpItem result) {
        this.result = result;
    }
}
