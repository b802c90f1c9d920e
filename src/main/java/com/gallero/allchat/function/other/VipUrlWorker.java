/*
 * Calls getVipJump on OtherApi and delivers the VipJumpResult to v through getVipUrlSuccess. Both
 * callbacks are skipped while v is null.
 */
package com.gallero.allchat.function.other;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.OtherApi;
import com.gallero.allchat.bean.other.VipJumpResult;

public class VipUrlWorker extends VipUrlV2P.Presenter {
    private OtherApi otherApi = Http.createApi(OtherApi.class);

    @Override
    public void getVipUrl() {
        otherApi.getVipJump().enqueue(new DefaultCallBack<VipJumpResult>() {
            @Override
            public void success(VipJumpResult data) {
                if (v != null) {
                    v.getVipUrlSuccess(data);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // These two codes trigger tokenExpire, and execution falls through, so
                    // getVipUrlFailed is called afterward as well.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getVipUrlFailed(code, msg);
                }
            }
        });
    }
}
