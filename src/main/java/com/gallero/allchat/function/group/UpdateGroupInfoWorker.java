/*
 * Sends a new notice and info for a group through GroupApi. On success it passes the DefaultResult
 * together with the notice string from this call.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class UpdateGroupInfoWorker extends UpdateGroupInfoV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void updateGroupInfo(int groupId, String notice, String info) {
        api.updateGroupInfo(groupId,notice,info).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    // notice is the argument captured from this call, not a value read from the
                    // result, so v gets back exactly what was sent.
                    v.updateGroupInfoSuccess(result,notice);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Token codes call only tokenExpire, and updateGroupInfoFailed is reserved for
                    // every other code.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.updateGroupInfoFailed(code, message);
                    }

                }
            }
        });
    }
}
