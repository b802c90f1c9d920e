/*
 * Sends the closeLock request through UserApi and passes the result to the view without any
 * loading indicator.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class CloseLockWorker extends CloseLockV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void closeLock() {
        api.closeLock().enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                // v is read again when the response arrives; if it is null by then, the result is
                // dropped.
                if (v != null) {
                    v.closeLockSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // For codes 10001 and 10002, tokenExpire runs and closeLockFailed is called as
                    // well; every other failure reaches closeLockFailed alone.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.closeLockFailed(code, message);
                }
            }
        });
    }
}
