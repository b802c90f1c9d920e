/*
 * Declares the Retrofit calls for login, registration, password reset and change, logout and
 * identity verification. Each method only builds a Call, and nothing is sent until that Call is
 * executed or enqueued; every Call<DefaultResult> here can be enqueued with DefaultCallBack.
 * Parameters are posted as form-encoded fields under the names given by each @Field.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.auth.LoginResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录注册
 */
public interface AuthApi {

    /**
     * Returns a LoginResult rather than a DefaultResult, so its body type differs from the other
     * calls in this interface.
     */
    @FormUrlEncoded
    @POST("api/user/login/doLogin")
    Call<LoginResult> login(@Field("phone") String phone,
                            @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/login/register")
    Call<DefaultResult> register(@Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("captcha") String captcha,
                                 @Field("inviteCode") String inviteCode);

    @FormUrlEncoded
    @POST("api/user/login/retSetPwd")
    Call<DefaultResult> forgetPwd(@Field("phone") String phone,
                                  @Field("password") String password,
                                  @Field("captcha") String captcha);

    @POST("api/user/login/logOut")
    Call<DefaultResult> logout();

    @FormUrlEncoded
    @POST("api/user/login/updatePwd")
    Call<DefaultResult> updatePwd(@Field("oldPassword") String oldPassword,
                                  @Field("newPassword") String newPassword,
                                  @Field("checkPwd") String checkPwd);

    @FormUrlEncoded
    @POST("api/user/authentica/auth")
    Call<DefaultResult> doUserCert(@Field("name") String name,
                                   @Field("idCard") String idCard,
                                   @Field("frontImg") String frontImg,
                                   @Field("backImg") String backImg);
}
