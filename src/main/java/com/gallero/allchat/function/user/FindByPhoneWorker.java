/*
 * Looks up a user by phone number through UserApi and hands the outcome to v. Nothing is reported
 * while v is null. The phone number is sent unchanged. Error codes "10001" and "10002" go to
 * tokenExpire, and any other failure goes to findByPhoneFailed with the code and message.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.FindByPhoneResult;

public class FindByPhoneWorker extends FindByPhoneV2P.Presenter {

    /**
     * Built once per worker instance by Http.createApi and reused for every lookup made by that
     * instance.
     */
    private UserApi userApi = Http.createApi(UserApi.class);

    @Override
    public void findByPhone(String phoneNo) {
        userApi.findByPhone(phoneNo).enqueue(new DefaultCallBack<FindByPhoneResult>() {
            @Override
            public void success(FindByPhoneResult result) {
                if (null != v) {
                    v.findByPhoneSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.findByPhoneFailed(errorCode,errorMsg);
                    }
                }
            }

        });
    }
}
