/*
 * Response wrapper carrying a list of OutputMoneySetting entries in result, alongside
 * DefaultResult's fields; result stays null until set.
 */
package com.gallero.allchat.bean.change;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class OutputMoneySettingResult extends DefaultResult {

    private List<OutputMoneySetting> result;

    public List<OutputMoneySetting> getResult() {
        return result;
    }

    public void setResult(List<OutputMoneySetting> result) {
        this.result = result;
    }
}
