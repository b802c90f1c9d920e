/*
 * Requests the pay setting through ChangeApi asynchronously and forwards the result or the failure
 * to v. Callbacks are skipped when v is null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.change.PaySettingResult;

public class GetPaySettingWorker extends GetPaySettingV2P.Presenter {

    /**
     * One instance per worker, taken from Http.createApi and shared by every getPaySetting call.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void getPaySetting() {
        api.getPaySetting().enqueue(new DefaultCallBack<PaySettingResult>() {
            @Override
            public void success(PaySettingResult pojo) {
                if (v != null) v.getPaySettingSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // Both callbacks fire for "10002" and "10001": tokenExpire first, then
                    // getPaySettingFailed.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.getPaySettingFailed(code, msg);
                }
            }
        });
    }

}
