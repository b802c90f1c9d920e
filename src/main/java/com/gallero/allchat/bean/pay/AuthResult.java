package com.gallero.allchat.bean.pay;

import java.util.Map;

/**
 * Reads the map of an Alipay auth call: resultStatus, and result_code inside the
 * "k=v&k=v" result text (quotes around the value dropped when removeBrackets).
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> map, boolean removeBrackets) {
        if (map == null) return;
        resultStatus = map.get("resultStatus");
        String result = map.get("result");
        if (result == null) return;
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring(12);
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1)
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
