/*
 * Requests a group's no-speak list through GroupApi with the target id and relays the
 * GroupNoSpeakResult or the failure to v, or drops it while v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.GroupNoSpeakResult;

public class GetGroupNoSpeakListWorker extends GetGroupNoSpeakListV2P.Presenter {
    private GroupApi api;

    public GetGroupNoSpeakListWorker() {
        super();
        api = Http.createApi(GroupApi.class);
    }

    @Override
    public void getGroupNoSpeakList(int targetId) {
        api.getGroupNoSpeakList(targetId).enqueue(new DefaultCallBack<GroupNoSpeakResult>() {
            @Override
            public void success(GroupNoSpeakResult result) {
                if(v != null)
                v.getGroupNoSpeakListSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if(v == null)return;
                // Codes 10001 and 10002 call tokenExpire and still call getGroupNoSpeakListFailed,
                // so the view sees both; other codes get only the failure callback.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                }
                v.getGroupNoSpeakListFailed(errorCode, errorMessage);
            }
        });
    }
}
