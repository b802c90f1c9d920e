/*
 * Calls CommonApi.checkBank with a plain Retrofit Callback instead of DefaultCallBack, so it
 * judges the response body itself and maps each problem to a local error code.
 */
package com.gallero.allchat.function.common;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.CommonApi;
import com.gallero.allchat.bean.common.CheckBankResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckBankWorker extends CheckBankV2P.Presenter {
    private CommonApi api;

    public CheckBankWorker() {
        super();
        api = Http.createApi(CommonApi.class);
    }

    @Override
    public void checkBank(boolean cardBin, String cardNo) {
        // The first argument is always the literal utf-8, and cardBin and cardNo pass through
        // unchanged.
        api.checkBank("utf-8", cardBin, cardNo).enqueue(new Callback<CheckBankResult>() {
            @Override
            public void onResponse(Call<CheckBankResult> call, Response<CheckBankResult> response) {
                // When v is null nothing is done, and the body is not even read.
                if(v != null){
                    CheckBankResult result = response.body();
                    // response.body() is null for non-2xx replies, so HTTP errors and any stat
                    // other than ok both become -31 with a fixed message.
                    if(result == null || !"ok".equals(result.getStat())){
                        v.checkBankFailed("-31","未知错误");
                        return;
                    }
                    List<CheckBankResult.MessagesBean> messages = result.getMessages();
                    // A non-empty messages list counts as failure (-30) even when stat is ok; a
                    // null or empty list counts as success.
                    if(messages != null && messages.size() > 0){
                        v.checkBankFailed("-30","参数错误");
                        return;
                    }
                    v.checkBankSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<CheckBankResult> call, Throwable t) {
                // Transport failures also use -31, carrying the throwable's message, which may be
                // null.
                if(v != null)
                    v.checkBankFailed("-31",t.getMessage());
            }
        });
    }
}
