/*
 * Sends the three reset fields to resetPayPwd on UserApi and reports to v. Codes "10001" and
 * "10002" go to tokenExpire, and other failures go to resetPayPwdFailed. No loading calls are
 * made.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class ResetPayPwdWorker extends ResetPayPwdV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void resetPayPwd(String payPwd, String confirmPwd, String vcode) {
        // The strings are forwarded in the same order they arrive. This worker does not compare
        // payPwd with confirmPwd or check vcode.
        api.resetPayPwd(payPwd,confirmPwd,vcode).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    v.resetPayPwdSuccess(result);
                }

            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.resetPayPwdFailed(errorCode,errorMsg);
                    }
                }
            }

        });
    }
}
