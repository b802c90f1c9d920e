/*
 * Sends a payTest request through ChangeApi and hands the result to v, or drops it while v is
 * null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class PayTestWorker extends PayTestV2P.Presenter {
    private ChangeApi api;

    public PayTestWorker() {
        super();
        api = Http.createApi(ChangeApi.class);
    }

    @Override
    public void payTest(int money, int payPwd, double amount) {
        // Only money and payPwd go to the server; amount is never sent and is only echoed back to
        // payTestSuccess.
        api.payTest(money, payPwd).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(v != null)
                v.payTestSuccess(result,amount);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v == null)return;
                // Codes 10001 and 10002 go to tokenExpire alone, and every other code reaches
                // payTestFailed, so the view never gets both for one failure.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                } else {
                    v.payTestFailed(errorCode, errorMessage);
                }
            }
        });
    }
}
