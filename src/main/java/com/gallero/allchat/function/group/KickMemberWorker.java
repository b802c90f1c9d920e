/*
 * Asks GroupApi to remove one user from a group and forwards the DefaultResult or failure to v.
 * The forwarding happens only when v is non-null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class KickMemberWorker extends KickMemberV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void kickMember(int groupId, int userId) {
        api.kickMember(groupId,userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.kickMemberSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Token codes call tokenExpire first, and kickMemberFailed then runs for them
                    // as well as for every other failure.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.kickMemberFailed(code, message);
                }
            }
        });
    }
}
