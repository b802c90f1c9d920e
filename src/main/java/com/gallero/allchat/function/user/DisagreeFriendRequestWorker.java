/*
 * Declines the friend request identified by requestId through UserApi, showing loading for the
 * length of the call and returning position to the view on success.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class DisagreeFriendRequestWorker extends DisagreeFriendRequestV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void disagreeFriendRequest(int requestId, final int position) {
        if (v != null) {
            v.startLoading();
        }
        api.disagreeFriend(requestId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    // On success the result is delivered before finishLoading, the reverse of the
                    // failure path, where finishLoading comes first.
                    v.disagreeFriendRequestSuccess(result, position);
                    v.finishLoading();
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // Codes 10001 and 10002 go only to tokenExpire; all other codes go to
                    // disagreeFriendRequestFailed.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.disagreeFriendRequestFailed(code, message);
                    }
                }
            }
        });
    }
}
