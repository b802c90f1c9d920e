/*
 * Fetches bank cards through ChangeApi.getBankList asynchronously and forwards the outcome to v.
 * Nothing is delivered while v is null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.change.BankCardListResult;

public class GetBankCardListWorker extends GetBankCardListV2P.Presenter {

    /**
     * Created from Http.createApi when the worker is constructed; getBankCardList reuses it.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void getBankCardList() {
        api.getBankList().enqueue(new DefaultCallBack<BankCardListResult>() {
            @Override
            public void success(BankCardListResult pojo) {
                if (v != null) v.getBankCardListSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // For "10002" or "10001", tokenExpire runs and then getBankCardListFailed also
                    // runs; other codes get only the failure callback.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.getBankCardListFailed(code, msg);
                }
            }
        });
    }

}
