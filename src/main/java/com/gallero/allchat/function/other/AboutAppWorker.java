/*
 * Requests app information through OtherApi and passes the AboutAppResult to v. Both callbacks do
 * nothing when v is null.
 */
package com.gallero.allchat.function.other;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.OtherApi;
import com.gallero.allchat.bean.other.AboutAppResult;

public class AboutAppWorker extends AboutAppV2P.Presenter {

    private OtherApi api = Http.createApi(OtherApi.class);

    @Override
    public void getAboutApp() {
        api.getAboutApp().enqueue(new DefaultCallBack<AboutAppResult>() {
            @Override
            public void success(AboutAppResult data) {
                if (v != null)
                    v.getAboutAppSuccess(data);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // There is no return here, unlike the group workers. For these two codes
                    // tokenExpire runs and then getAboutAppFailed is still called with the same
                    // code and message.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getAboutAppFailed(code, msg);
                }
            }
        });
    }
}
