/*
 * Implements the records presenter by queuing getGrabRedEnvelopeRecords on a RedEnvelopeApi
 * instance and handing the outcome to v. A result goes to grabRedEnvelopeRecordsSuccess. Every
 * failure reaches grabRedEnvelopeRecordsFailed, and codes 10001 and 10002 trigger tokenExpire
 * first.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeRecordsResult;

/**
 * 获取抢红包记录
 */
public class GrabRedEnvelopeRecordsWorker extends GrabRedEnvelopeRecordsV2P.Presenter {
    private RedEnvelopeApi api = Http.createApi(RedEnvelopeApi.class);

    @Override
    public void grabRedEnvelopeRecords() {
        api.getGrabRedEnvelopeRecords().enqueue(new DefaultCallBack<GrabRedEnvelopeRecordsResult>() {
            @Override
            public void success(GrabRedEnvelopeRecordsResult result) {
                // Both callbacks do nothing when v is null.
                if (v != null) {
                    v.grabRedEnvelopeRecordsSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // There is no else here, so these two codes produce two calls in order:
                    // tokenExpire, then grabRedEnvelopeRecordsFailed with the same code and
                    // message.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.grabRedEnvelopeRecordsFailed(code, message);
                }
            }
        });
    }
}
