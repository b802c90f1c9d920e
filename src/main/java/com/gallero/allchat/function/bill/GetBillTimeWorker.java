/*
 * Fetches the bill-time data asynchronously through BillApi and forwards the BillTimeResult or the
 * failure to v. Nothing is delivered while v is null.
 */
package com.gallero.allchat.function.bill;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.BillApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.bill.BillTimeResult;

public class GetBillTimeWorker extends GetBillTimeV2P.Presenter {

    /**
     * Created once per worker from Http.createApi and shared by every getBillTime call on this
     * instance.
     */
    private BillApi api = Http.createApi(BillApi.class);

    @Override
    public void getBillTime() {
        api.getBillTime().enqueue(new DefaultCallBack<BillTimeResult>() {
            @Override
            public void success(BillTimeResult pojo) {
                if (v != null) v.getBillTimeSuccess(pojo);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // Codes are compared with equals on code itself, so code must be non-null.
                    // "10002" and "10001" only call tokenExpire; every other code goes to
                    // getBillTimeFailed.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }else {
                        v.getBillTimeFailed(code, msg);
                    }
                }
            }
        });
    }
}
