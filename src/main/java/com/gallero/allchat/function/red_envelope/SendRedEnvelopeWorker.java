/*
 * Implements the send presenter by queuing RedEnvelopeApi.sendRedEnvelope with the caller's
 * arguments and routing the outcome to v. On success the result and the captured amount go to
 * sendRedEnvelopeSuccess. Every failure reaches sendRedEnvelopFailed, and codes 10001 and 10002
 * call tokenExpire first.
 */
package com.gallero.allchat.function.red_envelope;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.RedEnvelopeApi;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeResult;

public class SendRedEnvelopeWorker extends SendRedEnvelopeV2P.Presenter {
    private RedEnvelopeApi api = Http.createApi(RedEnvelopeApi.class);
    @Override
    public void sendRedEnvelope(double amount, String wish,
                                int groupId, int type, int chatType,
                                int range, String remark) {
        // All seven arguments are forwarded unchanged and in the same order, so a change to the
        // presenter signature must match the order of the API method.
        api.sendRedEnvelope(amount, wish, groupId, type, chatType, range, remark).enqueue(new DefaultCallBack<SendRedEnvelopeResult>() {
            @Override
            public void success(SendRedEnvelopeResult result) {
                // Nothing is delivered when v is null; otherwise amount is passed from the
                // enclosing call's parameter.
                if(v != null)
                    v.sendRedEnvelopeSuccess(result, amount);
            }

            @Override
            public void fail(String code, String message) {
                if(v != null) {
                    // Without an else, these two codes call tokenExpire and then still reach
                    // sendRedEnvelopFailed, so the view gets both calls in that order.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.sendRedEnvelopFailed(code, message);
                }
            }
        });
    }
}
