/*
 * Sends the three shareCard integers to UserApi.shareCard and forwards the reply to v. Nothing is
 * called on v before the request. On failure, finishLoading runs first, then tokenExpire for
 * either listed code, then shareCardFailed whenever v is non-null.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class ShareCardWorker extends ShareCardV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void shareCard(int from_user_id, int user_id, int value) {
        api.shareCard(from_user_id, user_id, value).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                // The success path calls only shareCardSuccess and does not call finishLoading.
                if (null != v) {
                    v.shareCardSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    v.finishLoading();
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.shareCardFailed(errorCode,msg);
                }
            }
        });
    }
}
