/*
 * Declares Retrofit calls for transfers, top-ups and withdrawals. They read bank cards, payout
 * accounts and the transfer, pay and withdrawal settings, create top-up orders and withdrawals,
 * and add or remove linked accounts. The settings and list calls take no parameters, so they are
 * plain POSTs without form encoding.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.change.AlipayAccountListResult;
import com.gallero.allchat.bean.change.BankCardListResult;
import com.gallero.allchat.bean.change.InputMoneyOrderResult;
import com.gallero.allchat.bean.change.OutputMoneySettingResult;
import com.gallero.allchat.bean.change.PaySettingResult;
import com.gallero.allchat.bean.change.TransferSettingResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 转账充值相关
 */
public interface ChangeApi {

    @POST("api/user/bank/list")
    Call<BankCardListResult> getBankList();

    @POST("api/user/account/list")
    Call<AlipayAccountListResult> getAlipayAccountList();

    @POST("api/user/transfer/getSetting")
    Call<TransferSettingResult> getTransferSetting();

    @POST("api/user/sysSetting/getPaySetting")
    Call<PaySettingResult> getPaySetting();

    @POST("api/user/cash/getCash")
    Call<OutputMoneySettingResult> getOutputMoneySetting();

    /**
     * amount is a boxed Double, so Retrofit formats it with Double.toString: 10.5 is sent as
     * "10.5" and 10 as "10.0".
     */
    @FormUrlEncoded
    @POST("api/user/order/pay")
    Call<InputMoneyOrderResult> inputMoneyOrder(@Field("amount") Double amount);

    @FormUrlEncoded
    @POST("api/user/pay/payTest")
    Call<DefaultResult> payTest(@Field("orderId") int orderId,
                                @Field("type") int type);

    /**
     * Sends the pay password in the form body together with the amount, payee name and account,
     * while fromId and type are passed as given.
     */
    @FormUrlEncoded
    @POST("api/user/cash/add")
    Call<DefaultResult> outputMoney(@Field("amount") double amount,
                                    @Field("name") String name,
                                    @Field("account") String account,
                                    @Field("payPassword") String payPassword,
                                    @Field("fromId") int fromId,
                                    @Field("type") int type);

    /**
     * The Java parameter account is posted under the field name uin, so the server's field names
     * do not always match the parameter names.
     */
    @FormUrlEncoded
    @POST("api/user/account/add")
    Call<DefaultResult> addAlipayAccount(@Field("name") String name,
                                         @Field("uin") String account);

    @FormUrlEncoded
    @POST("api/user/account/del")
    Call<DefaultResult> deleteAlipayAccount(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/user/bank/bindBank")
    Call<DefaultResult> bindBank(@Field("name") String name,
                                 @Field("idCard") String idCard,
                                 @Field("cardNo") String cardNo,
                                 @Field("payPassword") String payPwd);
}
