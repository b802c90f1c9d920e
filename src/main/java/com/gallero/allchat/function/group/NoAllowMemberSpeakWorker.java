/*
 * Sends a mute request for one user in a group through GroupApi and forwards the result to v.
 * Token codes go to tokenExpire and all other failures go to noAllowMemberSpeakFailed.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class NoAllowMemberSpeakWorker extends NoAllowMemberSpeakV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void noAllowMemberSpeak(int groupId, int userId, int time) {
        api.noAllowMemberSpeak(groupId,userId,time).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.noAllowMemberSpeakSuccess(result);
                }
            }
            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // The two token codes lead only to tokenExpire, so noAllowMemberSpeakFailed is
                    // called just for other codes and never sees these two.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }else {
                        v.noAllowMemberSpeakFailed(code, message);
                    }

                }
            }
        });
    }
}
