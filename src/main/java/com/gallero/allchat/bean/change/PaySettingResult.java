/*
 * Response wrapper holding a single PaySettingBean in result, alongside DefaultResult's fields;
 * null until set.
 */
package com.gallero.allchat.bean.change;

import com.gallero.allchat.api.DefaultResult;

public class PaySettingResult extends DefaultResult {

    private PaySettingBean result;

    public PaySettingBean getResult() {
        return result;
    }

    public void setResult(PaySettingBean result) {
        this.result = result;
    }
}
