/*
 * Declares shared Retrofit calls for image upload, bank card number checking, sending and checking
 * captchas, and looking up the app version by platform.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.common.CheckBankResult;
import com.gallero.allchat.bean.common.UpdateVersionResult;
import com.gallero.allchat.bean.common.UploadResult;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonApi {

    /**
     * The image goes as a multipart part, while type stays a URL query parameter rather than a
     * form field.
     */
    @Multipart
    @POST("api/user/upload/uploadImg")
    Call<UploadResult> uploadImage(@Part MultipartBody.Part file,
                                   @Query("type") int type);

    /**
     * The absolute URL makes Retrofit ignore the configured base URL, so this GET goes to an
     * external host, and every argument becomes a query parameter.
     */
    @GET("https://ccdcapi.alipay.com/validateAndCacheCardInfo.json")
    Call<CheckBankResult> checkBank(@Query("_input_charset") String _input_charset,
                                    @Query("cardBinCheck") boolean cardBinCheck,
                                    @Query("cardNo") String cardNo);

    @FormUrlEncoded
    @POST("api/user/common/sendCaptcha")
    Call<DefaultResult> sendCaptcha(@Field("phone") String phone,
                                    @Field("type") int type);

    @FormUrlEncoded
    @POST("api/user/common/checkCaptcha")
    Call<DefaultResult> checkCaptcha(@Field("phone") String phone,
                                     @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("api/user/sysSetting/getEdition")
    Call<UpdateVersionResult> updateVersion(@Field("platform") int platform);
}
