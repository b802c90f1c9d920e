/*
 * Response wrapper holding a single TransferSetting in result, alongside DefaultResult's fields;
 * result stays null until set.
 */
package com.gallero.allchat.bean.change;

import com.gallero.allchat.api.DefaultResult;

public class TransferSettingResult extends DefaultResult {

    private TransferSetting result;

    public TransferSetting getResult() {
        return result;
    }

    public void setResult(TransferSetting result) {
        this.result = result;
    }
}
