/*
 * Sends an invite for the given user ids to one group through GroupApi and reports the
 * DefaultResult or the failure to v. Nothing is reported while v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class InviteGroupMembersWorker extends InviteGroupMembersV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void inviteGroupMembers(int groupId, String userIds) {
        api.inviteGroupMembers(groupId,userIds).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.inviteGroupMembersSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Either token code calls tokenExpire, and inviteGroupMembersFailed still
                    // follows, so v gets the failure callback in both cases.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.inviteGroupMembersFailed(code, message);
                }
            }
        });
    }
}
