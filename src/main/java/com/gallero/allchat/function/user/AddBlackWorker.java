/*
 * Sends the add-to-black-list request for one user through UserApi and relays the outcome to the
 * view. Loading starts before the request and finishes in either callback, and then success or
 * failure is reported. The userId is final so the anonymous callback can capture it and return it
 * with the success.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class AddBlackWorker extends AddBlackV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void addBlack(final int userId) {
        if (v != null)
            v.startLoading();

        api.addToBlackList(userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    v.addBlackSuccess(result, userId);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // Codes 10001 and 10002 go only to tokenExpire; every other code reaches
                    // addBlackFailed, so the two are never both called.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.addBlackFailed(code, message);
                    }
                }
            }
        });
    }
}
