/*
 * Sends a buy request for vipId through UserApi and reports the result to the view, with no
 * loading indicator around the call.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class BuyVipWorker extends BuyVipV2P.Presenter {
    private UserApi userApi = Http.createApi(UserApi.class);


    @Override
    public void buyVip(String vipId) {
        userApi.buyVip(vipId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.buyVipSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Failure codes 10001 and 10002 call tokenExpire and skip buyVipFailed; any
                    // other code, with its message, goes to buyVipFailed.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.buyVipFailed(code, message);
                    }
                }
            }
        });
    }
}
