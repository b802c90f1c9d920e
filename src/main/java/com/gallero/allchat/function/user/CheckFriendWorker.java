/*
 * Asks the server whether id is a friend and turns the reply into one of three view calls. Any
 * success means a friend, code 501 means not a friend, and every other code is a failure.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class CheckFriendWorker extends CheckFirendV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void checkFriend(final int id) {
        api.checkFriend(id).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.isYourFriends(id);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    if (code.equals("501")) {
                        v.isNotYouFriends(id);
                    } else {
                        // Here codes 10001 and 10002 call tokenExpire and then still fall through
                        // to checkFriendFailed, so the view receives both calls.
                        if (code.equals("10002") || code.equals("10001")) {
                            v.tokenExpire();
                        }
                        v.checkFriendFailed(code, message);
                    }
                }
            }
        });
    }
}
