/*
 * Sends the four card details to ChangeApi.bindBank asynchronously and reports the result to v.
 * Callbacks are skipped when v is null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class BindBankCardWorker extends BindBankCardV2P.Presenter {

    /**
     * Obtained from Http.createApi at construction and shared by all bindBankCard calls on this
     * worker.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void bindBankCard(String bankCardNo, String realName, String bankName, String branchBank) {
        // The arguments go to bindBank in the same order they are received: card number, real
        // name, bank name, branch.
        api.bindBank(bankCardNo, realName, bankName, branchBank).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult pojo) {
                if (v != null) v.bindBankCardSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // "10002" and "10001" call tokenExpire, and then the next line also calls
                    // bindBankCardFailed, so the view must handle both calls for those codes.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.bindBankCardFailed(code, msg);
                }
            }
        });
    }

}
