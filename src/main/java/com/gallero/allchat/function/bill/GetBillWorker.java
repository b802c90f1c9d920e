/*
 * Requests one page of bills for a month through BillApi, with the page size fixed by
 * AppConstant.DEFAULT_PAGE_SIZE. It returns the result, tagged with the caller's billTimePos, to
 * v.
 */
package com.gallero.allchat.function.bill;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.BillApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.bill.BillResult;
import com.gallero.allchat.configuration.AppConstant;

public class GetBillWorker extends GetBillV2P.Presener {

    private BillApi api = Http.createApi(BillApi.class);

    @Override
    public void getBill(String month, int page, final int billTimePos) {
        // Callers choose only month and page; the page size is not a parameter, so every request
        // uses AppConstant.DEFAULT_PAGE_SIZE.
        api.getBill(month, page, AppConstant.DEFAULT_PAGE_SIZE).enqueue(new DefaultCallBack<BillResult>() {
            @Override
            public void success(BillResult pojo) {
                // billTimePos is final so the anonymous callback can capture it; it is passed back
                // untouched and is never sent to the API.
                if (v != null) v.getBillSuccess(pojo, billTimePos);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // "10002" and "10001" trigger only tokenExpire, so getBillFailed is skipped
                    // for them. Other codes reach getBillFailed.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }else {
                        v.getBillFailed(code, msg);
                    }
                }
            }
        });
    }
}
