/*
 * Sends a group nickname change to the server through GroupApi and reports the outcome to v.
 * userId is never sent to the server. The anonymous callback captures it and hands it back on
 * success with the new nickname.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class UpdateGroupNickNameWorker extends UpdateGroupNickNameV2P.Presenter {

    /**
     * Created once when the worker is constructed and reused for every request this worker makes.
     */
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void updateGroupNickName(int groupId, int userId, String groupNickName) {
        api.updateGroupNickName(groupId, groupNickName).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult data) {
                if (v != null)
                    v.updateGroupNickNameSuccess(data, userId, groupNickName);

            }

            @Override
            public void fail(String code, String msg) {
                if (v != null){
                    // Either of these two codes goes to tokenExpire and returns early, so
                    // updateGroupNickNameFailed only receives other codes.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                        return;
                    }
                    v.updateGroupNickNameFailed(code, msg);
                }

            }
        });
    }
}
