/*
 * Implements the detail presenter by queuing getRedEnvelopeDetail for the id on a RedEnvelopeApi
 * instance. The id is captured by the callback and passed back with the result on success, or with
 * the code and message on failure.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;

public class GetRedEnvelopeDetailWorker extends GetRedEnvelopeDetailV2P.Presenter {
    private RedEnvelopeApi api = Http.createApi(RedEnvelopeApi.class);
    @Override
    public void getRedEnvelopeDetail(int id) {
        api.getRedEnvelopeDetail(id).enqueue(new DefaultCallBack<GrabRedEnvelopeResult>() {
            @Override
            public void success(GrabRedEnvelopeResult result) {
                // Nothing is delivered when v is null; otherwise the requesting id is sent back
                // with the result.
                if(v != null)
                    v.getRedEnvelopeDetailSuccess(result ,id);
            }

            @Override
            public void fail(String code, String message) {
                if(v != null) {
                    // finishLoading runs on every failure before the failure callback. Codes 10001
                    // and 10002 still reach getRedEnvelopeDetailFailed, and tokenExpire is not
                    // called.
                    v.finishLoading();
                    if (code.equals("10002") || code.equals("10001")) {
                    }
                    v.getRedEnvelopeDetailFailed(code, message, id);
                }
            }
        });
    }
}
