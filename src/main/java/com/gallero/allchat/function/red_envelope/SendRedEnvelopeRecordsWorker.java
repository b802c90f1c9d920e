/*
 * Implements the sent-records presenter by queuing getSendRedEnvelopeRecords on a RedEnvelopeApi
 * instance and handing the outcome to v. A result goes to getSendRedEnvelopeRecordsSuccess. Every
 * failure reaches getSendRedEnvelopeRecordsFaield, and codes 10001 and 10002 trigger tokenExpire
 * before it.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeRecordsResult;

/**
 * 获取发出红包记录
 */
public class SendRedEnvelopeRecordsWorker extends SendRedEnvelopeRecordsV2P.Presenter {
    private RedEnvelopeApi api = Http.createApi(RedEnvelopeApi.class);

    @Override
    public void getSendRedEnvelopeRecords() {
        api.getSendRedEnvelopeRecords().enqueue(new DefaultCallBack<SendRedEnvelopeRecordsResult>() {
            @Override
            public void success(SendRedEnvelopeRecordsResult result) {
                // Both callbacks do nothing when v is null.
                if (v != null) {
                    v.getSendRedEnvelopeRecordsSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // There is no else, so these two codes produce two calls in order:
                    // tokenExpire, then getSendRedEnvelopeRecordsFaield with the same code and
                    // message.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getSendRedEnvelopeRecordsFaield(code, message);
                }
            }
        });
    }
}
