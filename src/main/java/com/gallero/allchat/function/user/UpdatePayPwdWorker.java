/*
 * Handles both pay-password requests with the same callback logic. setPayPwd calls
 * UserApi.setPayPwd with one password, and updatePayPwd calls UserApi.updatePayPwd with the old
 * and new ones. Both report through updatePayPwdSuccess and updatePayPwdFailed, so v cannot tell
 * from the callback which request finished.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class UpdatePayPwdWorker extends UpdatePayPwdV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    /**
     * Calls startLoading on v before the request and finishLoading after the reply, ending loading
     * before the outcome callback on either path.
     */
    @Override
    public void setPayPwd(String payPwd) {
        if (null != v) {
            v.startLoading();
        }
        api.setPayPwd(payPwd).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    v.finishLoading();
                    v.updatePayPwdSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    v.finishLoading();
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        // No return follows, so for either listed code updatePayPwdFailed runs
                        // after tokenExpire.
                        v.tokenExpire();
                    }
                    v.updatePayPwdFailed(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void updatePayPwd(String oldPwd, String newPwd) {
        if (null != v) {
            v.startLoading();
        }
        api.updatePayPwd(oldPwd, newPwd).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    v.finishLoading();
                    v.updatePayPwdSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    v.finishLoading();
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.updatePayPwdFailed(errorCode, msg);
                }
            }
        });
    }
}
