/*
 * Declares the two Retrofit calls that start payment for an existing order by its int orderId,
 * each through its own channel and with its own result type.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.pay.AlipayResult;
import com.gallero.allchat.bean.pay.WeChatPayResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {

    @FormUrlEncoded
    @POST("api/user/pay/wechatPay")
    Call<WeChatPayResult> payByWechat(@Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("api/user/pay/aliPay")
    Call<AlipayResult> payByAlipay(@Field("orderId") int orderId);

}
