/*
 * Loads the award list, calling startLoading before the request and finishLoading on both success
 * and failure before the outcome is reported. Codes "10001" and "10002" go to tokenExpire, and
 * other failures go to getMineAwardFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.MineAwardResult;

public class GetMineAwardWorker extends GetMineAwardV2P.Presenter{

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getMineAward() {
        // startLoading runs only if v is non-null when the call starts. The callbacks check v
        // again on their own, since it may change before the response.
        if (v != null) {
            v.startLoading();
        }
        api.getMineAwardList().enqueue(new DefaultCallBack<MineAwardResult>() {
            @Override
            public void success(MineAwardResult result) {
                if(null != v){
                    // finishLoading is called before getMineAwardSuccess, so the view's loading
                    // state ends before the result is handled.
                    v.finishLoading();
                    v.getMineAwardSuccess(result);
                }
            }
            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    v.finishLoading();
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")) {
                        v.tokenExpire();
                    }else{
                        v.getMineAwardFailed(errorCode,errorMsg);
                    }
                }
            }

        });
    }
}
