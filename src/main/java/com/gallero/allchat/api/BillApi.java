/*
 * Declares Retrofit calls that page through bill records, fetch bill times and clear the bills.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.bill.BillResult;
import com.gallero.allchat.bean.bill.BillTimeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 流水相关
 */
public interface BillApi {

    /**
     * Paging is driven by pageNumber and pageSize sent as form fields, and time is passed through
     * unchanged as a string.
     */
    @FormUrlEncoded
    @POST("api/user/bills/list")
    Call<BillResult> getBill(@Field("time") String time,
                             @Field("pageNumber") int pageNumber,
                             @Field("pageSize") int pageSize);

    @POST("api/user/bills/clearBills")
    Call<DefaultResult> clearBills();

    @POST("api/user/bills/getTime")
    Call<BillTimeResult> getBillTime();

}
