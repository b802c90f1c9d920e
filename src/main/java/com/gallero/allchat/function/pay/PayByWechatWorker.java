/*
 * Implements the WeChat payment presenter by queuing a payByWechat request for the given id on a
 * PayApi instance. The outcome is routed to v: a result goes to payByWechatSuccess, codes 10001
 * and 10002 go to tokenExpire, and any other code goes to payByWechatFailed.
 */
package com.gallero.allchat.function.pay;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.PayApi;
import com.gallero.allchat.bean.pay.WeChatPayResult;

/**
 * 微信支付
 */
public class PayByWechatWorker extends PayByWechatV2P.Presenter {
    private PayApi api = Http.createApi(PayApi.class);

    @Override
    public void payByWechat(int id) {
        api.payByWechat(id).enqueue(new DefaultCallBack<WeChatPayResult>() {
            @Override
            public void success(WeChatPayResult result) {
                // Each callback checks v for null first, so nothing is delivered when v is null.
                if(v != null){
                    v.payByWechatSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if(v != null){
                    // These two codes take this branch instead of payByWechatFailed, so only one
                    // view callback runs per failure.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.payByWechatFailed(code,message);
                    }
                }
            }
        });
    }
}
