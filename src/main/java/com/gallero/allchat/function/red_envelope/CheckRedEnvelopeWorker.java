/*
 * Implements the check presenter by queuing checkRedEnvelope for the id on a RedEnvelopeApi
 * instance. The id is captured by the callback and passed back with the result on success, or with
 * the code and message on failure.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;

public class CheckRedEnvelopeWorker extends CheckRedEnvelopeV2P.Presenter {
    private RedEnvelopeApi api = Http.createApi(RedEnvelopeApi.class);
    @Override
    public void checkRedEnvelope(int id) {
        api.checkRedEnvelope(id).enqueue(new DefaultCallBack<CheckRedEnvelopeResult>() {
            @Override
            public void success(CheckRedEnvelopeResult result) {
                // Nothing is delivered when v is null; otherwise the id used for the request goes
                // back with the result.
                if(v != null)
                    v.checkRedEnvelopeSuccess(result ,id);
            }

            @Override
            public void fail(String code, String message) {
                if(v != null) {
                    // finishLoading runs on every failure before the failure callback. Codes 10001
                    // and 10002 still reach checkRedEnvelopeFailed here, and tokenExpire is not
                    // called.
                    v.finishLoading();
                    if (code.equals("10002") || code.equals("10001")) {
                    }
                    v.checkRedEnvelopeFailed(code, message, id);

                }
            }
        });
    }
}
