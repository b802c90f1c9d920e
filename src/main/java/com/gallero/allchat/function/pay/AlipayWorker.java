/*
 * Implements the Alipay presenter by queuing a payByAlipay request for the given id on a PayApi
 * instance. The outcome is routed to v: a result goes to alipaySuccess, codes 10001 and 10002 go
 * to tokenExpire, and any other code goes to alipayFailed.
 */
package com.gallero.allchat.function.pay;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.PayApi;
import com.gallero.allchat.bean.pay.AlipayResult;

/**
 * 阿里支付
 */
public class AlipayWorker extends AlipayV2P.Presenter {
    private PayApi api = Http.createApi(PayApi.class);

    @Override
    public void alipay(int id) {
        api.payByAlipay(id).enqueue(new DefaultCallBack<AlipayResult>() {
            @Override
            public void success(AlipayResult result) {
                // Each callback checks v for null first, so nothing is delivered when v is null.
                if(v != null){
                    v.alipaySuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if(v != null){
                    // These two codes take this branch instead of alipayFailed, so the view never
                    // gets both callbacks.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.alipayFailed(code,message);
                    }
                }
            }
        });
    }
}
