/*
 * Posts content, type and contact through UserApi.feedback and passes the result to the view, with
 * no loading indicator around the request.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class FeedbackWorker extends FeedbackV2P.Presenter {
    /**
     * Created once per worker at construction and used by every request the worker sends.
     */
    private UserApi userApi = Http.createApi(UserApi.class);

    @Override
    public void addFeedback(String content, int type, String contact) {
        userApi.feedback(content, type, contact).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.addFeedbackSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Codes 10001 and 10002 are handed to tokenExpire alone; any other failure
                    // code and its message reach addFeedbackFailed.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.addFeedbackFailed(code, message);
                    }
                }
            }
        });
    }
}
