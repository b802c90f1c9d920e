/*
 * Declares Retrofit calls that fetch system settings, such as customer service, about text and
 * jump targets, plus one shop lookup that takes a type.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.other.AboutAppResult;
import com.gallero.allchat.bean.other.CustomerServiceResult;
import com.gallero.allchat.bean.other.JumpResult;
import com.gallero.allchat.bean.other.ShopResult;
import com.gallero.allchat.bean.other.VipJumpResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OtherApi {

    @POST("api/user/sysSetting/getStaff")
    Call<CustomerServiceResult> getCustomerService();

    @POST("api/user/sysSetting/about")
    Call<AboutAppResult> getAboutApp();

    @POST("api/user/sysSetting/getVip")
    Call<VipJumpResult> getVipJump();

    /**
     * getShopUrl posts to this same path with a type field and parses the reply as a ShopResult
     * instead of a JumpResult.
     */
    @POST("api/user/sysSetting/getJump")
    Call<JumpResult> getJumpUrl();

    @FormUrlEncoded
    @POST("api/user/sysSetting/getJump")
    Call<ShopResult> getShopUrl(@Field("type") int type);

}
