/*
 * Starts the loading state and posts the phone and password through AuthApi.login. On either
 * outcome it reports to v, then ends loading; v is null-checked before each call.
 */
package com.gallero.allchat.function.auth;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.AuthApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.auth.LoginResult;

public class LoginWorker  extends LoginV2P.Presenter {
    private AuthApi api = Http.createApi(AuthApi.class);
    @Override
    public void login(String phone, String password) {
        if(v!=null){
            v.startLoading();
        }
        // Failures go straight to loginFailed; no code is mapped to tokenExpire here.
        api.login(phone, password).enqueue(new DefaultCallBack<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                if(v!=null){
                    v.loginSuccess(result);
                    // finishLoading runs after the result callback in both branches.
                    v.finishLoading();
                }
            }

            @Override
            public void fail(String code, String message) {
                if(v!=null){
                    v.loginFailed(code,message);
                    v.finishLoading();
                }
            }
        });
    }
}
