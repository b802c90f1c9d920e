/*
 * Submits content and type through UserApi.complain, showing loading until the response arrives
 * and then reporting success or failure to the view.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class ComplainWorker extends ComplainV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);


    @Override
    public void complain(String content, int type) {
        // If v is null, no loading starts, yet the request is still sent.
        if (v != null) {
            v.startLoading();
        }
        api.complain(content, type).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    v.complainSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // finishLoading runs before the branch, so loading ends on every failure,
                    // including codes 10001 and 10002, which call tokenExpire instead of
                    // complainFailed.
                    v.finishLoading();
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.complainFailed(code, message);
                    }
                }
            }
        });
    }
}
