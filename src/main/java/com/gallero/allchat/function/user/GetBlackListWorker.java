/*
 * Fetches the blacklist and passes the outcome to v, skipping every callback while v is null.
 * Success calls only getBlackListSuccess. Failure calls finishLoading first, then sends codes
 * "10001" and "10002" to tokenExpire and the rest to getBlackListFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.BlackListResult;

public class GetBlackListWorker extends GetBlackListV2P.Presenter{

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getBlackList() {
        api.getBlackList().enqueue(new DefaultCallBack<BlackListResult>() {
            @Override
            public void success(BlackListResult result) {
                if(null != v){
                    v.getBlackListSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    // finishLoading runs before either failure branch, so it is called whether the
                    // code leads to tokenExpire or to getBlackListFailed.
                    v.finishLoading();
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.getBlackListFailed(errorCode,errorMsg);
                    }
                }
            }
        });
    }
}
