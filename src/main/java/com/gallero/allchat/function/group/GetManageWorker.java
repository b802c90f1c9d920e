/*
 * Fetches the manage list for one group through GroupApi and passes the ManageResult, or the
 * failure code and message, to v while v is non-null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.GroupApi;
import com.gallero.allchat.bean.group.ManageResult;

public class GetManageWorker extends GetManageV2P.Presenter {
    /**
     * Built once when the worker is created, and reused by every getManageList call on this
     * instance.
     */
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void getManageList(int groupId) {
        api.getManageList(groupId).enqueue(new DefaultCallBack<ManageResult>() {
            @Override
            public void success(ManageResult result) {
                if (v != null) {
                    v.getManageSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    if (code.equals("10002") ||code.equals("10001")) {
                        // token错误码在此不做处理
                    }
                    // getManageFailed runs for every failure code, with no tokenExpire call
                    // anywhere in this worker.
                    v.getManageFailed(code, message);
                }
            }
        });
    }
}
