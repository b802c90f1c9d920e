/*
 * Shows loading and posts the four registration fields through AuthApi.register. On either outcome
 * it reports to v before ending loading.
 */
package com.gallero.allchat.function.auth;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.AuthApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class RegisterWorker extends RegisterV2P.Presenter {
    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void register(String phone, String pwd, String code, String recommend) {
        if(v!=null){
            v.startLoading();
        }
        api.register(phone, pwd, code, recommend).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(v != null){
                    // phone and pwd are the method arguments captured by the anonymous callback,
                    // so the view receives exactly the credentials that were submitted.
                    v.registerSuccess(result, phone, pwd);
                    v.finishLoading();
                }
            }

            @Override
            public void fail(String code, String message) {
                if(v != null){
                    v.registerFailed(code, message);
                    v.finishLoading();
                }
            }
        });
    }
}
