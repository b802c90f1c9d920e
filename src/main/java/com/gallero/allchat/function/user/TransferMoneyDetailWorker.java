/*
 * Requests a transfer-money record by id through UserApi.transferMoneyDetail and passes the result
 * to v, with no loading calls. On failure the error code is checked first: either listed code
 * calls tokenExpire, and getTransferMoneyDetailFailed follows in every case, so both fire for
 * those codes.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.TransferMoneyDetailResult;

public class TransferMoneyDetailWorker extends TransferMoneyDetailV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getTransferMoneyDetail(int detailId) {
        api.transferMoneyDetail(detailId).enqueue(new DefaultCallBack<TransferMoneyDetailResult>() {
            @Override
            public void success(TransferMoneyDetailResult result) {
                // Nothing happens if v is null when the reply arrives, and the result is not kept.
                if (null != v) {
                    v.getTransferMoneyDetailSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.getTransferMoneyDetailFailed(errorCode, msg);
                }
            }
        });
    }
}
