/*
 * Asks GroupApi to join a group by QR code for the given group id and forwards the outcome to v.
 * The success and fail paths both skip all callbacks when v is null.
 */
package com.gallero.allchat.function.group;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.GroupApi;

public class JoinGroupQrCodeWorker extends JoinGroupQrCodeV2P.Presenter {
    private GroupApi api = Http.createApi(GroupApi.class);

    @Override
    public void joinGroupQrCode(int groupId) {
        api.joinGroupQrCode(groupId).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if (v != null) {
                    v.joinGroupQrCodeSuccess(result);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (v != null) {
                    // tokenExpire is called for either token code, and joinGroupQrCodeFailed runs
                    // afterwards regardless of the code.
                    if (code.equals("10002") ||code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.joinGroupQrCodeFailed(code, message);
                }
            }
        });
    }
}
