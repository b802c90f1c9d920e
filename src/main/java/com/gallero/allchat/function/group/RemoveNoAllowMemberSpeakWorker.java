/*
 * Asks GroupApi to lift one user's mute in a group and reports the result to v while v is
 * non-null. Failures split between tokenExpire and removeNoAllowMemberSpeakFailed.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class RemoveNoAllowMemberSpeakWorker extends RemoveNoAllowMemberSpeakV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void removeNoAllowMemberSpeak(int groupId, int userId) {
        api.removeNoAllowMemberSpeak(groupId,userId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.removeNoAllowMemberSpeakSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // The token codes call only tokenExpire; removeNoAllowMemberSpeakFailed runs
                    // for every other code, so at most one of the two is called per failure.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.removeNoAllowMemberSpeakFailed(code, message);
                    }
                }
            }
        });
    }
}
