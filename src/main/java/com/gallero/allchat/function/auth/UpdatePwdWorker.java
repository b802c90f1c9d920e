/*
 * Shows loading, sends the password change through AuthApi.updatePwd, and ends loading before
 * reporting back to v. Codes "10001" and "10002" map to tokenExpire, and every other failure maps
 * to updatePwdFailed.
 */
package com.gallero.allchat.function.auth;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.AuthApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class UpdatePwdWorker extends UpdatePwdV2P.Presenter {

    private AuthApi api = Http.createApi(AuthApi.class);

    @Override
    public void updatePwd(String oldPassword, String newPassword) {
        if (v!=null){
            v.startLoading();
        }
        // newPassword fills both the second and third arguments of updatePwd, so the same value is
        // sent for each.
        api.updatePwd(oldPassword, newPassword, newPassword).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    // Hands back the newPassword argument captured from the enclosing call.
                    v.updatePwdSuccess(result,newPassword);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    if(code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    } else {
                        v.updatePwdFailed(code, message);
                    }
                }
            }
        });
    }
}
