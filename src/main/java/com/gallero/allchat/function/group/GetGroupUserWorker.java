/*
 * Requests one page of a group's user list through GroupApi and hands the GroupUserResult, or the
 * failure code and message, to the matching callback on v. Each callback runs only while v is
 * non-null, so a reply that arrives with no v set is dropped.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.GroupUserResult;

public class GetGroupUserWorker extends GetGroupUserV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void getGroupUser(int groupId,int page) {
//        具体请求
        api.getGroupUserMessage(groupId,page).enqueue(new DefaultCallBack<GroupUserResult>() {
            @Override
            public void success(GroupUserResult result) {
                if (v != null) {
                    v.getGroupUserSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // Either of these two codes calls tokenExpire first, and getGroupUserFailed
                    // below still runs, so every failure reaches the failed callback.
                    if (code.equals("10002") || code.equals("10001")) {
//                        token过期后
                        v.tokenExpire();
                    }
                    v.getGroupUserFailed(code, message);
                }
            }
        });
    }
}
