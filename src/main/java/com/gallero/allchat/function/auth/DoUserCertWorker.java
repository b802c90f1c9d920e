/*
 * Sends a user certification request through AuthApi and passes the asynchronous outcome to v.
 * Unlike the other workers here, it makes no startLoading or finishLoading calls.
 */
package com.gallero.allchat.function.auth;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.AuthApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class DoUserCertWorker extends DoUserCertV2P.Presenter {
    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void doUserCert(String userId, String token, String realName, String cardId) {
        api.doUserCert(userId,token,realName,cardId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.doUserCertSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if(v != null) {
                    // Codes "10001" and "10002" trigger tokenExpire. doUserCertFailed still runs
                    // afterwards for every failure, so the view receives both calls for those two
                    // codes.
                    if(code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.doUserCertFailed(code,message);
                }
            }
        });
    }
}
