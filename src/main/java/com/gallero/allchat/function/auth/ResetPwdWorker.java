/*
 * Shows loading, sends the phone number, password and verify code through AuthApi.forgetPwd, and
 * ends loading before reporting. Failure codes "10001" and "10002" go to tokenExpire; any other
 * code goes to resetPwdFailed with its message.
 */
package com.gallero.allchat.function.auth;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.AuthApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class ResetPwdWorker extends ResetPwdV2P.Presenter {
    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void resetPwd(String phone, String password, String verifyCode) {
        if(v!=null){
            v.startLoading();
        }
        api.forgetPwd(phone,password,verifyCode).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    // password is the captured method argument, passed back to the view as the new
                    // password.
                    v.resetPwdSuccess(result,password);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // Only one of tokenExpire and resetPwdFailed runs for a given failure.
                    if(code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.resetPwdFailed(code, message);
                    }
                }
            }
        });
    }
}
