/*
 * Implements both lookups with GroupApi: getAllGroupRequest sends no id and getGroupRequest sends
 * the target. Both feed the same IView callbacks and handle failures the same way, dropping
 * results while v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.GroupRequestResult;

public class GetGroupRequestWorker extends GetGroupRequestV2P.Presenter {
    private GroupApi api;

    public GetGroupRequestWorker() {
        super();
        api = Http.createApi(GroupApi.class);
    }

    /**
     * If both methods are in flight, replies reach getGroupRequestSuccess in arrival order, not
     * call order, and no argument shows which call produced them.
     */
    @Override
    public void getAllGroupRequest() {
        api.getAllGroupRequest().enqueue(new DefaultCallBack<GroupRequestResult>() {
            @Override
            public void success(GroupRequestResult result) {
                if (v != null)
                    v.getGroupRequestSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                if (v == null)
                    return;
                // For 10001 and 10002, tokenExpire runs first and getGroupRequestFailed still runs
                // after it.
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                }
                v.getGroupRequestFailed(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getGroupRequest(int target) {
        api.getGroupRequest(target).enqueue(new DefaultCallBack<GroupRequestResult>() {
            @Override
            public void success(GroupRequestResult result) {
                if (v != null)
                    v.getGroupRequestSuccess(result);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {

                // Same handling as getAllGroupRequest: stop if v is null, call tokenExpire for
                // 10001 or 10002, then always call the failure callback.
                if (v == null)
                    return;
                if (errorCode.equals("10002") || errorCode.equals("10001")) {
                    v.tokenExpire();
                }
                v.getGroupRequestFailed(errorCode, errorMessage);
            }
        });
    }
}
