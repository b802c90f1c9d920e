/*
 * Calls GroupApi.dismissGroup with the target id and relays the outcome to v. Replies that arrive
 * while v is null are dropped.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class DismissGroupWorker extends DismissGroupV2P.Presenter {
    private GroupApi api;

    public DismissGroupWorker() {
        super();
        api = Http.createApi(GroupApi.class);
    }

    /**
     * The server reply is the only confirmation, and no local state is changed here.
     */
    @Override
    public void dismissGroup(int targetId) {
        api.dismissGroup(targetId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(v != null)
                v.dismissGroupSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v == null)return;
                // Codes 10001 and 10002 go only to tokenExpire, and any other failure reaches
                // dismissGroupFailed.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                } else {
                    v.dismissGroupFailed(errorCode, errorMessage);
                }
            }
        });
    }
}
