/*
 * Fetches the group list through GroupApi and returns it to v together with the caller's
 * isShowByLf flag, or drops it while v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.GroupResult;

public class GetGroupListWorker extends GetGroupListV2P.Presenter {
    private GroupApi api;

    public GetGroupListWorker() {
        super();
        api = Http.createApi(GroupApi.class);
    }

    @Override
    public void getGroupList(boolean isShowByLf) {
        // The request takes no parameters; the callback captures isShowByLf and passes it back
        // unchanged.
        api.getGroupList().enqueue(new DefaultCallBack<GroupResult>() {
            @Override
            public void success(GroupResult result) {
                if (v != null)
                    v.getGroupListSuccess(result,isShowByLf);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if (v == null)
                    return;
                // For 10001 and 10002 both tokenExpire and getGroupListFailed run, in that order,
                // and other codes get only getGroupListFailed.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                }
                v.getGroupListFailed(errorCode, errorMessage);
            }
        });
    }
}
