/*
 * Implements the grab presenter by queuing grabRedEnvelope for the id on a RedEnvelopeApi
 * instance. The captured id is returned to v with the result on success, or with the code and
 * message on failure.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;

public class GrabRedEnvelopeWorker extends GrabRedEnvelopeV2P.Presenter {
    private RedEnvelopeApi api = Http.createApi(RedEnvelopeApi.class);
    @Override
    public void grabRedEnvelope(int id) {
        api.grabRedEnvelope(id).enqueue(new DefaultCallBack<GrabRedEnvelopeResult>() {
            @Override
            public void success(GrabRedEnvelopeResult result) {
                // Nothing is delivered when v is null; otherwise the requesting id accompanies the
                // result.
                if(v != null)
                    v.grabRedEnvelopeSuccess(result ,id);
            }

            @Override
            public void fail(String code, String message) {
                if(v != null) {
                    // Without an else, codes 10001 and 10002 call tokenExpire and then still fall
                    // through to grabRedEnvelopeFailed, so the view gets both calls in that order.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();

                    }
                    v.grabRedEnvelopeFailed(code, message, id);

                }
            }
        });
    }
}
