/*
 * Submits an account number and real name through ChangeApi asynchronously and reports the
 * DefaultResult or the failure to v. Callbacks are skipped when v is null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class AddAlipayAccountWorker extends AddAlipayAccountV2P.Presenter {

    /**
     * Created from Http.createApi when the worker is built; each addAlipayAccount call on this
     * instance uses it.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void addAlipayAccount(String accountNo, String realName) {
        api.addAlipayAccount(accountNo, realName).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult pojo) {
                if (v != null) v.addAlipayAccountSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // For "10002" or "10001", tokenExpire runs first. The next line still runs, so
                    // the view receives tokenExpire and then addAlipayAccountFailed.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.addAlipayAccountFailed(code, msg);
                }
            }
        });
    }

}
