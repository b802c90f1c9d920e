/*
 * Requests the jump URL through OtherApi and forwards the JumpResult to v. Each callback checks v
 * for null before using it.
 */
package com.gallero.allchat.function.other;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.OtherApi;
import com.gallero.allchat.bean.other.JumpResult;

public class JumpUrlWorker extends JumpUrlV2P.Presenter {
    private OtherApi otherApi = Http.createApi(OtherApi.class);

    @Override
    public void getJumpUrl() {
        otherApi.getJumpUrl().enqueue(new DefaultCallBack<JumpResult>() {
            @Override
            public void success(JumpResult data) {
                if (v != null) {
                    v.getJumpUrlSuccess(data);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // Without an early return, these codes cause tokenExpire followed by
                    // getJumpUrlFailed, so the view sees both calls.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getJumpUrlFailed(code, msg);
                }
            }
        });
    }
}
