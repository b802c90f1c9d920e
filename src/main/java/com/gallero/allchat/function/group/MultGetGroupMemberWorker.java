/*
 * Loads a group's full member list through GroupApi and stores the member count in
 * UserMessageManage. It then returns the result, together with the caller's groupId and
 * isLastRequest, to v. Failures get the same token check before multGroupMemberFailed.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.single.UserMessageManage;

public class MultGetGroupMemberWorker extends MultGetGroupMemberV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void multGetGroupMember(int groupId, boolean isLastRequest) {
        api.getGroupMembers(groupId).enqueue(new DefaultCallBack<GroupMembersResult>() {
            @Override
            public void success(GroupMembersResult result) {
                // The count is stored before the null check on v, so it is saved even with no v
                // set. It is the size of result.getResult(), so a list of 12 members stores 12 for
                // this groupId.
                UserMessageManage.setGroupMembershipByTargetId(groupId,result.getResult().size());
                if (v != null) {
                    v.multGetGroupMemberSuccess(result, groupId, isLastRequest);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }
                    // groupId and isLastRequest are captured from this call's arguments, so each
                    // failure carries the values of its own request.
                    v.multGroupMemberFailed(code, message,groupId,isLastRequest);
                }
            }
        });
    }
}
