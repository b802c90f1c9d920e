/*
 * Shows loading, calls AuthApi.logout, and on return ends loading before reporting. Failures split
 * in two: codes "10001" and "10002" go to tokenExpire, and all others go to logoutFailed.
 */
package com.gallero.allchat.function.auth;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.AuthApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class LogoutWorker extends LogoutV2P.Presenter {
    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void logout() {
        if(v!=null){
            v.startLoading();
        }
        api.logout().enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    // Here finishLoading comes before the result callback, the reverse of the
                    // order LoginWorker uses.
                    v.finishLoading();
                    v.logoutSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // Exclusive branch: for these two codes logoutFailed is not called.
                    if(code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.logoutFailed(code, message);
                    }
                }
            }
        });
    }
}
