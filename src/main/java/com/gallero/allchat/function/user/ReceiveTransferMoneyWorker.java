/*
 * Receives the transfer identified by id and reports to v. Codes "10001" and "10002" go to
 * tokenExpire, and other failures go to receiveTransferMoneyFailed.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.api.UserApi;

public class ReceiveTransferMoneyWorker extends ReceiveTransferMoneyV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void receiveTransferMoney(final int id,final double money) {
        // Only id is sent, and money is only echoed back. For example, receiveTransferMoney(7,
        // 12.5) sends 7 and, on success, calls receiveTransferMoneySuccess(result, 12.5, 7), with
        // the argument order swapped relative to this method.
        api.receiveTransferMoney(id).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult result) {
                if(null != v){
                    v.receiveTransferMoneySuccess(result, money, id);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.receiveTransferMoneyFailed(errorCode,errorMsg);
                    }
                }
            }
        });
    }
}
