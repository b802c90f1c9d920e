/*
 * Requests the given page through getMineFamilyList and reports to v. The page value is passed as
 * is, with no bounds check here, so for example page 0 or a negative page is sent unchanged.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.MineFamilyResult;

public class GetMineFamilyWorker extends GetMineFamilyV2P.Presenter {

    private UserApi userApi = Http.createApi(UserApi.class);

    @Override
    public void getMineFamily(int page) {
        userApi.getMineFamilyList(page).enqueue(new DefaultCallBack<MineFamilyResult>() {
            @Override
            public void success(MineFamilyResult result) {
                if (null != v) {
                    v.getMineFamilySuccess(result);
                }
            }
            // Only the failure path calls finishLoading, before choosing tokenExpire for codes
            // "10001" and "10002" or getMineFamilyFailed for the rest. The success path reports
            // the result alone.
            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    v.finishLoading();
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")) {
                        v.tokenExpire();
                    }else{
                        v.getMineFamilyFailed(errorCode,errorMsg);
                    }
                }
            }
        });
    }

}
