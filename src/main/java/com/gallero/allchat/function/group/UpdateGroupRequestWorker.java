/*
 * Sends groupId and joinGroupStatus through GroupApi and passes the outcome to v. pos is never
 * sent to the server. The anonymous callback captures it and returns it with joinGroupStatus on
 * success, so the reply carries the position the call was made with.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class UpdateGroupRequestWorker extends UpdateGroupRequestV2P.Presenter {

    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void updateGroupRequest(int groupId, int joinGroupStatus, int pos) {
        api.updateGroupRequest(groupId, joinGroupStatus).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult data) {
                if (v != null)
                    v.updateGroupRequestSuccess(data, joinGroupStatus, pos);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null){
                    // Both codes end in tokenExpire and an early return, which skips
                    // updateGroupRequestFailed; every other code reaches it.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                        return;
                    }
                    v.updateGroupRequestFailed(code, msg);
                }

            }
        });
    }
}
