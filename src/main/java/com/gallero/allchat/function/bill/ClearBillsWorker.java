/*
 * Sends the clear-bills request asynchronously through BillApi and passes the outcome to v. If v
 * is null when the callback fires, the outcome is dropped.
 */
package com.gallero.allchat.function.bill;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.BillApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class ClearBillsWorker extends ClearBillsV2P.Presenter {

    /**
     * Obtained from Http.createApi when the worker is constructed; every clearBills call on this
     * instance reuses it.
     */
    private BillApi api = Http.createApi(BillApi.class);

    @Override
    public void clearBills() {
        api.clearBills().enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult pojo) {
                if (v != null) v.clearBillsSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // Codes "10002" and "10001" go only to tokenExpire, so clearBillsFailed is not
                    // called for them. Any other code, with its message, reaches clearBillsFailed.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }else {
                        v.clearBillsFailed(code, msg);
                    }
                }
            }
        });
    }
}
