/*
 * Response wrapper holding a single AboutApp in result, alongside DefaultResult's fields.
 */
package com.gallero.allchat.bean.other;

import com.gallero.allchat.api.DefaultResult;

public class AboutAppResult extends DefaultResult {

    private AboutApp result;

    public AboutApp getResult() {
        return result;
    }

    public void setResult(AboutApp result) {
        this.result = result;
    }
}
