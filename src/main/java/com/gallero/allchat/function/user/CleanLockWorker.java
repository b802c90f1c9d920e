/*
 * Issues one of two cleanLockPwd requests through UserApi, either the no-argument form or the one
 * passing lockPwd and loginPwd, and relays the outcome to the view. The two methods handle
 * responses the same way and start no loading indicator.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class CleanLockWorker extends CleanLockV2P.Presenter {
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void cleanLock() {
        api.cleanLockPwd().enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.cleanLockSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Codes 10001 and 10002 call tokenExpire first, and cleanLockFailed is still
                    // called afterwards for every failure, so the view sees both calls for those
                    // codes.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.cleanLockFailed(code, message);
                }
            }
        });
    }

    @Override
    public void cleanLock(String lockPwd, String loginPwd) {
        // Same callbacks as the no-argument form; only the request carries the two passwords.
        api.cleanLockPwd(lockPwd, loginPwd).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.cleanLockSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.cleanLockFailed(code, message);
                }
            }
        });
    }
}
