/*
 * Sends nickname and headerImgUrl to UserApi.updateUserNicknameOrHeader and reports to v, with no
 * loading calls.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class UpdateNicknameOrHeaderWorker extends UpdateNicknameOrHeaderV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void updateNicknameOrHeader(String nickname, String headerImgUrl) {
        api.updateUserNicknameOrHeader(nickname, headerImgUrl).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                // If v is null when the reply arrives, the reply is dropped.
                if (null != v) {
                    // Only headerImgUrl is forwarded here; nickname is not passed on to v.
                    v.updateNicknameOrHeaderSuccess(result, headerImgUrl);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        // Either listed code calls tokenExpire, and updateNicknameOrHeaderFailed
                        // still follows because there is no return.
                        v.tokenExpire();
                    }
                    v.updateNicknameOrHeaderFailed(errorCode, msg);
                }
            }
        });
    }
}
