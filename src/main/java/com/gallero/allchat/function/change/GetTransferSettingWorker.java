/*
 * Loads the transfer setting through ChangeApi asynchronously and passes the outcome to v. The
 * response is dropped if v is null when it arrives.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.change.TransferSettingResult;

public class GetTransferSettingWorker extends GetTransferSettingV2P.Presenter {

    /**
     * Created via Http.createApi when the worker is built and reused by each getTransferSetting
     * call.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void getTransferSetting() {
        api.getTransferSetting().enqueue(new DefaultCallBack<TransferSettingResult>() {
            @Override
            public void success(TransferSettingResult pojo) {
                if (v != null) v.getTransferSettingSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // tokenExpire is not exclusive here: getTransferSettingFailed runs afterwards
                    // for "10002" and "10001" too, as it does for every other code.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.getTransferSettingFailed(code, msg);
                }
            }
        });
    }

}
