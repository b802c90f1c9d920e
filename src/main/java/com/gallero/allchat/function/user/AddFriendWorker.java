/*
 * Sends a friend request through UserApi, either plainly or with a sourceId, and forwards the
 * result to the view. Both methods share the same callback shape: success goes to
 * sendAddFriendSuccess, failure codes 10001 and 10002 go to tokenExpire, and anything else goes to
 * sendAddFriendFailed. No loading indicator is started or finished here.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class AddFriendWorker extends AddFriendV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void sendAddFriend(int id, String message, String nickname, int type) {
        api.addFriend(id, message, nickname, type).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.sendAddFriendSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                // v is checked again inside the callback because it is read when the response
                // arrives, not when the request was sent; if v is null by then, the result is
                // dropped.
                if (v != null) {
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.sendAddFriendFailed(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void sendAddFriendWithSourceId(int friendId, String message, String nickname, int type, int sourceId) {
        // Same handling as sendAddFriend; only the API call differs, by passing sourceId.
        api.addFriendWithSourceId(friendId, message, nickname, type, sourceId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.sendAddFriendSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.sendAddFriendFailed(code, message);
                    }
                }
            }
        });
    }
}
