/*
 * Declares Retrofit calls for user and group privacy settings, plus the user terms and help text.
 * Reads return typed results. Updates post each flag as an int field on every call, so unchanged
 * flags are sent again too.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.setting.GroupSettingResult;
import com.gallero.allchat.bean.setting.UserClauseResult;
import com.gallero.allchat.bean.setting.UserHelpResult;
import com.gallero.allchat.bean.setting.UserSettingResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 设置相关
 */
public interface SettingApi {

    @POST("api/user/setting/getSetting")
    Call<UserSettingResult> getUserSetting();

    @FormUrlEncoded
    @POST("api/user/group/setting/getInfo")
    Call<GroupSettingResult> getGroupSetting(@Field("groupId") int groupId);

    /**
     * phone here is an int flag, not a phone number string as in the auth calls.
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Call<DefaultResult> updateUserSetting(@Field("addAuth") int addAuth,
                                          @Field("phone") int phone,
                                          @Field("group") int group,
                                          @Field("qrcode") int qrcode,
                                          @Field("card") int card);

    /**
     * Sends eight ints, groupId plus seven settings. Arguments must follow the parameter order
     * exactly, because every one is an int and the compiler cannot catch a swap.
     */
    @FormUrlEncoded
    @POST("api/user/group/setting/update")
    Call<DefaultResult> updateGroupSetting(@Field("groupId") int groupId,
                                           @Field("prohibit") int prohibit,
                                           @Field("groupInfo") int groupInfo,
                                           @Field("wheat") int wheat,
                                           @Field("invite") int invite,
                                           @Field("qrcode") int qrcode,
                                           @Field("inviteConfirm") int inviteConfirm,
                                           @Field("userInfo") int userInfo);

    @FormUrlEncoded
    @POST("api/user/sysSetting/getUserClause")
    Call<UserClauseResult> getUserClause(@Field("type")int type);

    @POST("api/user/sysSetting/userHelp")
    Call<UserHelpResult> getUserHelp();

}
