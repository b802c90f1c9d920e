/*
 * Sends chatNumber and signature to UserApi.updateChatNumberOrSign, with startLoading called on v
 * before the request and finishLoading after the reply.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class UpdateChatNumberOrSignWorker extends UpdateChatNumberOrSignV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void updateChatNumberOrSignFailed(String chatNumber, String signature) {
        if (null != v) {
            v.startLoading();
        }
        api.updateChatNumberOrSign(chatNumber, signature).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    // On both paths finishLoading runs before the outcome callback, so loading
                    // ends before v handles the result.
                    v.finishLoading();
                    v.updateChatNumberOrSignSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    v.finishLoading();
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                        // For either listed code, v gets finishLoading and tokenExpire but not
                        // updateChatNumberOrSignFailed. Every other code reaches that call.
                        return;
                    }
                    v.updateChatNumberOrSignFailed(errorCode, msg);
                }
            }
        });
    }
}
