/*
 * Sends groupId, userIds and isManager through GroupApi and reports the result to v. atids and pos
 * never reach the server. The callback closure holds them and hands them back in
 * updateManageSuccess along with isManager.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

import java.util.ArrayList;

public class UpdateManageWorker extends UpdateManageV2P.Presenter {

    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void updateManage(int groupId, String userIds, int isManager, ArrayList<Integer> atids, int pos) {
        api.updateManage(groupId, userIds, isManager).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult data) {
                if (v != null)
                    v.updateManageSuccess(data, atids, isManager, pos);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null){
                    // These two codes lead to tokenExpire and an early return, so
                    // updateManageFailed never sees them.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                        return;
                    }
                    v.updateManageFailed(code, msg);
                }

            }
        });
    }
}
