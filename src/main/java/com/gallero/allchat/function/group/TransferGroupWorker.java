/*
 * Hands a group to another user through GroupApi and wraps the request in startLoading and
 * finishLoading on v. The result or failure is then passed on, with all of this skipped while v is
 * null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class TransferGroupWorker extends TransferGroupV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void transferGroup(int groupId, int userId) {
        // Loading starts before the request is sent, and both callbacks call finishLoading before
        // anything else. This way the loading state ends on every reply that finds v non-null.
        if (v != null) {
            v.startLoading();
        }
        api.transferGroup(groupId,userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.finishLoading();
                    v.transferGroupSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    v.finishLoading();
                    // Token codes call tokenExpire, and transferGroupFailed still runs afterwards
                    // for them as for any other code.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.transferGroupFailed(code, message);
                }
            }
        });
    }
}
