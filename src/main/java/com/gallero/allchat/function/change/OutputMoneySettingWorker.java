/*
 * Fetches the output-money setting through ChangeApi asynchronously and forwards the result or the
 * failure to v. Callbacks are skipped while v is null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.change.OutputMoneySettingResult;

public class OutputMoneySettingWorker extends OutputMoneySettingV2P.Presenter {

    /**
     * Created once per worker from Http.createApi and reused for each getOutputMoneySetting call.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void getOutputMoneySetting() {
        api.getOutputMoneySetting().enqueue(new DefaultCallBack<OutputMoneySettingResult>() {
            @Override
            public void success(OutputMoneySettingResult pojo) {
                if (v != null) v.getOutputMoneySettingSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // After tokenExpire for "10002" or "10001", the next line also calls
                    // getOutputMoneySettingFailed, so these codes produce two view callbacks in
                    // that order.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.getOutputMoneySettingFailed(code, msg);
                }
            }
        });
    }

}
