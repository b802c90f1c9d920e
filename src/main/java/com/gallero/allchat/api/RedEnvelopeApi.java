/*
 * Declares Retrofit calls for red envelopes: listing sent and grabbed records, reading one
 * envelope's detail, checking it, grabbing it and sending a new one. Detail and grab both return
 * GrabRedEnvelopeResult, so one parsing path serves both.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeRecordsResult;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeRecordsResult;
import com.gallero.allchat.bean.red_envelope.SendRedEnvelopeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 红包相关
 */
public interface RedEnvelopeApi {

    @POST("api/user/redPacket/payRedRecord")
    Call<SendRedEnvelopeRecordsResult> getSendRedEnvelopeRecords();

    @POST("api/user/redPacket/robRedRecord")
    Call<GrabRedEnvelopeRecordsResult> getGrabRedEnvelopeRecords();

    @FormUrlEncoded
    @POST("api/user/redPacket/getRedInfo")
    Call<GrabRedEnvelopeResult> getRedEnvelopeDetail(@Field("id") int id);

    /**
     * The leading slash makes Retrofit resolve the path from the host root instead of under the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("/api/user/redPacket/checkRedPacket")
    Call<CheckRedEnvelopeResult> checkRedEnvelope(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/user/redPacket/robRedPacket")
    Call<GrabRedEnvelopeResult> grabRedEnvelope(@Field("id") int id);

    /**
     * Carries the amount, count, type and pay password in one form body, and source and fromId are
     * passed through as given.
     */
    @FormUrlEncoded
    @POST("api/user/redPacket/payRedPacket")
    Call<SendRedEnvelopeResult> sendRedEnvelope(@Field("amount") double amount,
                                                @Field("remark") String remark,
                                                @Field("source") int source,
                                                @Field("fromId") int fromId,
                                                @Field("number") int number,
                                                @Field("type") int type,
                                                @Field("payPassword") String payPwd);
}
