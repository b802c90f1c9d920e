/*
 * Renames a group through GroupApi and wraps the request in startLoading and finishLoading on v.
 * It then reports success, token expiry or failure, with every step skipped while v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class UpdateGroupNameWorker extends UpdateGroupNameV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void updateGroupName(int groupId, String groupName) {
        // Loading is started before the request is enqueued; both reply paths below call
        // finishLoading first, so it ends whether the rename succeeds or fails.
        if (v != null) {
            v.startLoading();
        }
        api.updateGroupName(groupId,groupName).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    v.updateGroupNameSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // After finishLoading, token codes lead only to tokenExpire;
                    // updateGroupNameFailed runs just for the other codes.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.updateGroupNameFailed(code, message);
                    }

                }
            }
        });
    }
}
