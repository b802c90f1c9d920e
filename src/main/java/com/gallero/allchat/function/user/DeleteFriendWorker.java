/*
 * Sends the delete-friend request for userId and relays the result to the view, passing userId and
 * position back on success.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class DeleteFriendWorker extends DeleteFriendV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void deleteFriend(final int userId, final int position) {
        api.deleteFriend(userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.deleteFriendSuccess(result, userId, position);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // On failure, finishLoading runs first; codes 10001 and 10002 then go to
                    // tokenExpire, and all other codes go to deleteFriendFailed.
                    v.finishLoading();
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.deleteFriendFailed(code, message);
                    }
                }
            }
        });
    }
}
