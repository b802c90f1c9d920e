/*
 * Places an input-money order for the given amount through ChangeApi asynchronously and reports
 * back to v. On success, the requested amount is included with the result.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.change.InputMoneyOrderResult;

public class InputMoneyOrderWorker extends InputMoneyOrderV2P.Presenter {

    /**
     * Obtained from Http.createApi at construction; every inputMoneyOrder call on this worker goes
     * through it.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void inputMoneyOrder(final double money) {
        api.inputMoneyOrder(money).enqueue(new DefaultCallBack<InputMoneyOrderResult>() {
            @Override
            public void success(InputMoneyOrderResult pojo) {
                // money is final so the callback can capture it; the value the caller passed in,
                // for example 50.0, is returned as-is, not read from pojo.
                if (v != null) v.inputMoneyOrderSuccess(pojo, money);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // "10002" and "10001" call tokenExpire, and then inputMoneyOrderFailed still
                    // runs for them as well.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.inputMoneyOrderFailed(code, msg);
                }
            }
        });
    }

}
