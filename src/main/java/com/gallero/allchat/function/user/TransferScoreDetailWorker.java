/*
 * Fetches a score-transfer record by id via UserApi.getTransferScoreDetail and forwards it to v,
 * with no loading calls around the request.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.TransferScoreDetailResult;

public class TransferScoreDetailWorker extends TransferScoreDetailV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getTransferScore(int id) {
        api.getTransferScoreDetail(id).enqueue(new DefaultCallBack<TransferScoreDetailResult>() {
            @Override
            public void success(TransferScoreDetailResult result) {
                // If v is null when the reply arrives, the result is dropped.
                if (null != v) {
                    v.getTransferScoreSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                        // The early return keeps the two listed codes apart from
                        // getTransferScoreFailed. For those codes v gets only tokenExpire, and
                        // getTransferScoreFailed runs only for other codes.
                        return;
                    }
                    v.getTransferScoreFailed(errorCode, msg);
                }
            }
        });
    }
}
