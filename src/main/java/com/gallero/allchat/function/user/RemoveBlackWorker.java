/*
 * Removes userId from the blacklist, calling startLoading before the request and finishLoading in
 * both callbacks. Codes "10001" and "10002" go to tokenExpire, and other failures go to
 * removeBlackFailed. Each step is skipped while v is null.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class RemoveBlackWorker extends RemoveBlackV2P.Presenter{

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void removeBlack(final int userId, final int pos) {
        if (v != null) {
            v.startLoading();
        }
        // Only userId is sent, and pos is echoed back. For example, removeBlack(42, 3) sends 42
        // and, on success, calls finishLoading and then removeBlackSuccess(result, 42, 3).
        api.removeFromBlackList(userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (null != v) {
                    v.finishLoading();
                    v.removeBlackSuccess(result,userId,pos);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    v.finishLoading();
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.removeBlackFailed(errorCode,errorMsg);
                    }
                }
            }

        });
    }
}
