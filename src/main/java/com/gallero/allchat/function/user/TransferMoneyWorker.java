/*
 * Passes the four transfer arguments unchanged to UserApi.transferMoney and reports the reply to
 * v, with no loading calls.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.TransferMoneyResult;

public class TransferMoneyWorker extends TransferMoneyV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void transferMoney(String toUserId, int paySource, double money, String payPwd) {
        api.transferMoney(toUserId, paySource, money, payPwd).enqueue(new DefaultCallBack<TransferMoneyResult>() {
            @Override
            public void success(TransferMoneyResult result) {
                if (null != v) {
                    // money is the captured method argument, so v gets the amount that was
                    // requested (for example 12.5 if transferMoney was called with 12.5), not a
                    // value read from the result.
                    v.transferMoneySuccess(result, money);
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                        // Returning here skips transferMoneyFailed, so for either listed code v
                        // gets only tokenExpire.
                        return;
                    }
                    v.transferMoneyFailed(errorCode, msg);
                }
            }
        });
    }
}
