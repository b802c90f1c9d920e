/*
 * Fetches user info with no arguments and passes the outcome to v, reporting nothing while v is
 * null. Success goes to getUserInfoSuccess. Codes "10001" and "10002" go to tokenExpire, and any
 * other code goes to getUserInfoFailed. No loading calls are made.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.UserInfoResult;

public class GetUserInfoWorker extends GetUserInfoV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getUserInfo() {
        api.getUserInfo().enqueue(new DefaultCallBack<UserInfoResult>() {
            @Override
            public void success(UserInfoResult result) {
                if(null != v){
                    v.getUserInfoSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.getUserInfoFailed(errorCode,errorMsg);
                    }
                }
            }

        });
    }
}
