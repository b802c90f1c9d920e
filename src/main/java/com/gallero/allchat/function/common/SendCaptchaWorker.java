/*
 * Sends the captcha request through CommonApi and relays the DefaultCallBack outcome to v
 * unchanged, or drops it while v is null.
 */
package com.gallero.allchat.function.common;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.CommonApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class SendCaptchaWorker extends SendCaptchaV2P.Presenter {
    private CommonApi commonApi;

    public SendCaptchaWorker() {
        super();
        commonApi = Http.createApi(CommonApi.class);
    }

    /**
     * mobile and type are passed through as given, and no check is made here.
     */
    @Override
    public void sendCaptcha(String mobile, int type) {
        commonApi.sendCaptcha(mobile, type).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(v != null)
                v.sendCaptchaSuccess(result);
            }

            // Every failure code, including 10001 and 10002, goes straight to sendCaptchaFailed;
            // no tokenExpire is called.
            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v != null)
                v.sendCaptchaFailed(errorCode,errorMessage);
            }
        });
    }
}
