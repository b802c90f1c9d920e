/*
 * Copies resultStatus and result out of the map passed to its constructor. A null map, or a
 * missing key, leaves the matching field null, and the class has no setters to change either field
 * later.
 */
package com.gallero.allchat.bean.pay;

import java.util.Map;

/**
 * Reads the map the Alipay SDK's payV2 returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> map) {
        if (map != null) {
            resultStatus = map.get("resultStatus");
            result = map.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
