/*
 * Sends destUserId, score and pwdChat to UserApi.transferScore and reports to v, with no loading
 * calls around the request.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class TransferScoreWorker extends TransferScoreV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void transferScore(int destUserId, int score, String pwdChat) {
        api.transferScore(destUserId, score, pwdChat).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    // score is the captured argument, so a call with 50 reports 50 here whatever
                    // the response holds.
                    v.transferScoreSuccess(result, score);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                        // Returning skips transferScoreFailed, so for either listed code v gets
                        // only tokenExpire.
                        return;
                    }
                    v.transferScoreFailed(errorCode, msg);
                }
            }
        });
    }
}
