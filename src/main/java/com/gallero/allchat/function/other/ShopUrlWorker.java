/*
 * Requests the URL for one shopId through OtherApi and forwards the ShopResult to v. Unlike the
 * other workers here, it brackets the request with startLoading and finishLoading on v.
 */
package com.gallero.allchat.function.other;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.OtherApi;
import com.gallero.allchat.bean.other.ShopResult;

public class ShopUrlWorker extends ShopUrlV2P.Presenter {
    private OtherApi otherApi = Http.createApi(OtherApi.class);

    @Override
    public void getShopUrl(int shopId) {
        // startLoading runs before the request, and both callbacks below pair it with
        // finishLoading. If v is null at this point, nothing is started.
        if (v != null) v.startLoading();
        otherApi.getShopUrl(shopId).enqueue(new DefaultCallBack<ShopResult>() {
            @Override
            public void success(ShopResult data) {
                if (v != null) {
                    v.finishLoading();
                    v.getShopUrlSuccess(data);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // finishLoading comes before tokenExpire and the failure callback, so loading
                    // ends even for the two codes that also trigger tokenExpire.
                    v.finishLoading();
                    if (code.equals("10002") || code.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getShopUrlFailed(code, msg);
                }
            }
        });
    }
}
