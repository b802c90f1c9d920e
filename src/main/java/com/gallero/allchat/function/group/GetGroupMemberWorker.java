/*
 * Loads a group's members through GroupApi and stores the member count in UserMessageManage under
 * the target id. It then passes the result to v.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.single.UserMessageManage;

public class GetGroupMemberWorker extends GetGroupMemberV2P.Presenter {
    private GroupApi api;

    public GetGroupMemberWorker() {
        super();
        api = Http.createApi(GroupApi.class);
    }

    @Override
    public void getGroupMember(int targetId) {
        api.getGroupMembers(targetId).enqueue(new DefaultCallBack<GroupMembersResult>() {
            @Override
            public void success(GroupMembersResult result) {
                // The count, the size of result.getResult(), is stored before v is checked, so it
                // is updated even when no view receives the result.
                UserMessageManage.setGroupMembershipByTargetId(targetId, result.getResult().size());
                if(v != null)
                v.getGroupMemberSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v == null)return;
                // Codes 10001 and 10002 go to tokenExpire alone and other codes reach
                // getGroupMemberFailed; failures leave the stored count untouched.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                } else {
                    v.getGroupMemberFailed(errorCode, errorMessage);
                }
            }
        });
    }
}
