/*
 * Accepts a friend request from userId through UserApi, wrapping the call in startLoading and
 * finishLoading. It reports success with the caller's position, or failure with the server code
 * and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class AgreeFriendRequestWorker extends AgreeFriendRequestV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void agreeFriendRequest(int userId, final int position) {
        if (v != null) {
            v.startLoading();
        }
        api.agreeFriend(userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    v.agreeFriendRequestSuccess(result, position);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // Codes 10001 and 10002 reach only tokenExpire; other codes reach
                    // agreeFriendRequestFailed.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.agreeFriendRequestFailed(code, message);
                    }
                }
            }
        });
    }
}
