/*
 * Loads the account list asynchronously through ChangeApi and forwards the outcome to v. Nothing
 * is delivered while v is null.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.change.AlipayAccountListResult;

public class AlipayAccountListWorker extends AlipayAccountListV2P.Presenter {

    /**
     * Created per worker from Http.createApi and reused across getAlipayAccountList calls.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void getAlipayAccountList() {
        api.getAlipayAccountList().enqueue(new DefaultCallBack<AlipayAccountListResult>() {
            @Override
            public void success(AlipayAccountListResult pojo) {
                if (v != null) v.getAlipayAccountListSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // Not exclusive: after tokenExpire for "10002" or "10001", the next line still
                    // calls getAlipayAccountListFailed. Every failure therefore reaches the
                    // failure callback, and those two codes also reach tokenExpire.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.getAlipayAccountListFailed(code, msg);
                }
            }
        });
    }

}
