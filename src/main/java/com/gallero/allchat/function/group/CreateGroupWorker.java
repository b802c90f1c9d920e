/*
 * Sends createGroup through GroupApi with the three strings in the same order and relays the
 * outcome to v, or drops it while v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class CreateGroupWorker extends CreateGroupV2P.Presenter {
    private GroupApi api;

    public CreateGroupWorker() {
        super();
        api = Http.createApi(GroupApi.class);
    }

    @Override
    public void createGroup(String operateType, String name, String userIds) {
        // userIds travels as a single string, so any joining of several ids is up to the caller.
        api.createGroup(operateType,name, userIds).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null)
                    v.createGroupSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if (v == null)
                    return;
                // Codes 10001 and 10002 trigger tokenExpire only, and every other code reaches
                // createGroupFailed.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                } else {
                    v.createGroupFailed(errorCode, errorMessage);
                }
            }
        });
    }
}
