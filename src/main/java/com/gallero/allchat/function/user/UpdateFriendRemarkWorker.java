/*
 * Sends a userId and a remark to UserApi.updateFriendRemark, with startLoading called on v before
 * the request and finishLoading after the reply.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class UpdateFriendRemarkWorker extends UpdateFriendRemarkV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void updateFriendRemark(int userId, String remark) {
        if (null != v) {
            v.startLoading();
        }
        api.updateFriendRemark(userId, remark).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    v.finishLoading();
                    // userId and remark are the captured arguments, so v learns which friend and
                    // which text the reply belongs to (for example 42 and the remark sent with
                    // it).
                    v.updateFriendRemarkSuccess(result, userId, remark);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    v.finishLoading();
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        // No return follows, so for either listed code v gets tokenExpire and then
                        // updateFriendRemarkFailed as well.
                        v.tokenExpire();
                    }
                    v.updateFriendRemarkFailed(errorCode, msg);
                }
            }
        });
    }
}
