/*
 * Fetches customer service details through OtherApi and forwards the CustomerServiceResult to v.
 * Both callbacks are skipped when v is null.
 */
package com.gallero.allchat.function.other;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.OtherApi;
import com.gallero.allchat.bean.other.CustomerServiceResult;

public class CustomerServiceWorker extends CustomerServiceV2P.Presenter {

    private OtherApi api = Http.createApi(OtherApi.class);

    @Override
    public void getCustomerService() {
        api.getCustomerService().enqueue(new DefaultCallBack<CustomerServiceResult>() {
            @Override
            public void success(CustomerServiceResult data) {
                if (v != null) {
                    v.getCustomerServiceSuccess(data);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // For either code, tokenExpire runs first and getCustomerServiceFailed still
                    // follows, so the view gets two calls for the same failure.
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getCustomerServiceFailed(code, msg);
                }
            }
        });
    }
}
