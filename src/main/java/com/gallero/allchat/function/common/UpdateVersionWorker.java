/*
 * Asks CommonApi for update information and passes the UpdateVersionResult to v, or routes the
 * failure, dropping both while v is null.
 */
package com.gallero.allchat.function.common;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.CommonApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.common.UpdateVersionResult;

public class UpdateVersionWorker extends UpdateVersionV2P.Presenter {
    private CommonApi api;

    public UpdateVersionWorker() {
        super();
        api = Http.createApi(CommonApi.class);
    }

    @Override
    public void updateVersion() {
        // The argument is fixed at 1 for every call, and callers cannot change it through
        // updateVersion.
        api.updateVersion(1).enqueue(new DefaultCallBack<UpdateVersionResult>() {
            @Override
            public void success(UpdateVersionResult result) {
                if(v != null)
                    v.updateVersionSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v == null)return;
                // Codes 10001 and 10002 call only tokenExpire and skip updateVersionFailed; all
                // other codes reach updateVersionFailed.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                } else {
                    v.updateVersionFailed(errorCode, errorMessage);
                }
            }
        });
    }
}
