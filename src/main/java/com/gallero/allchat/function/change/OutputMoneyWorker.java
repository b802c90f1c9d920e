/*
 * Sends an outputMoney request through ChangeApi and passes the outcome to v, or drops it while v
 * is null. On success the requested money value is handed back with the result. Every failure
 * reaches outputMoneyFailed, even when tokenExpire has already been called.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class OutputMoneyWorker extends OutputMoneyV2P.Presenter {
    private ChangeApi api;

    public OutputMoneyWorker() {
        super();
        api = Http.createApi(ChangeApi.class);
    }

    /**
     * Returns as soon as the call is enqueued, and the callbacks run later. For codes 10001 and
     * 10002 both tokenExpire and outputMoneyFailed run, in that order.
     */
    @Override
    public void outputMoney(double money, String name, String id, String phone, int payPwd, int bankCardIndex) {
        api.outputMoney(money, name, id, phone, payPwd,bankCardIndex).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(v != null)
                v.outputMoneySuccess(result,money);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v == null)return;
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                }
                v.outputMoneyFailed(errorCode, errorMessage);
            }
        });
    }
}
