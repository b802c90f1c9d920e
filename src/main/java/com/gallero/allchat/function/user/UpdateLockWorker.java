/*
 * Sends lockPwd to UserApi.updateLockPwd, with no loading calls, and reports the reply to v.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class UpdateLockWorker extends UpdateLockV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void updateLock(String lockPwd) {
        api.updateLockPwd(lockPwd).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    // The lockPwd passed in is handed back unchanged, so v gets the value it
                    // requested rather than one from the response.
                    v.updateLockSuccess(result, lockPwd);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        // There is no return, so updateLocKFailed also runs for either listed
                        // code.
                        v.tokenExpire();
                    }
                    v.updateLocKFailed(errorCode, msg);
                }
            }
        });
    }
}
