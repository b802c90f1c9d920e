/*
 * Receives the score transfer identified by id through receiverTransferScore and reports to v.
 * Codes "10001" and "10002" go to tokenExpire, and other failures go to
 * receiveTransferScoreFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class ReceiveTransferScoreWorker extends ReceiveTransferScoreV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void receiveTransferScore(final int id,final int score) {
        // Only id is sent, and score is echoed back. For example, receiveTransferScore(4, 100)
        // sends 4 and, on success, calls receiveTransferScoreSuccess(result, 100, 4).
        api.receiverTransferScore(id).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(null != v){
                    v.receiveTransferScoreSuccess(result, score, id);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.receiveTransferScoreFailed(errorCode,errorMsg);
                    }
                }
            }
        });
    }
}
