/*
 * Asks GroupApi to leave a group and forwards the DefaultResult to v. A failure goes to either
 * tokenExpire or quitGroupFailed, depending on the code.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class QuitGroupWorker extends QuitGroupV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void quitGroup(int groupId) {
        api.quitGroup(groupId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.quitGroupSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // This branch is exclusive: the two token codes call tokenExpire only, and
                    // quitGroupFailed is reached only for other codes.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.quitGroupFailed(code, message);
                    }

                }
            }
        });
    }
}
