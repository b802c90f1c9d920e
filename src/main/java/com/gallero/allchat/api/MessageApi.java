/*
 * Declares Retrofit calls that send and recall chat messages, with separate endpoints for group
 * and private chats. Each call is keyed by an int targetId, and objectName and content are posted
 * unchanged as strings. A recall identifies its message by uId and sentTime.
 */
package com.gallero.allchat.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发送聊天消息相关
 */
public interface MessageApi {

    @FormUrlEncoded
    @POST("api/user/message/group/sendGroup")
    Call<DefaultResult> sendPublicChatMessage(@Field("targetId") int targetId,
                                              @Field("objectName") String objectName,
                                              @Field("content") String content);

    @FormUrlEncoded
    @POST("api/user/message/private/send")
    Call<DefaultResult> sendPrivateChatMessage(@Field("targetId") int targetId,
                                               @Field("objectName") String objectName,
                                               @Field("content") String content);

    /**
     * A mention posts a userIds string and an int type in place of objectName, and its leading
     * slash makes Retrofit resolve the path from the host root.
     */
    @FormUrlEncoded
    @POST("/api/user/message/group/sendMention")
    Call<DefaultResult> sendPublicChatMentionMessage(@Field("targetId") int targetId,
                                                     @Field("userIds") String userIds,
                                                     @Field("type") int type,
                                                     @Field("content") String content);

    /**
     * The leading slash also applies here. sentTime is passed as a String, so the caller controls
     * its exact format.
     */
    @FormUrlEncoded
    @POST("/api/user/message/group/recall")
    Call<DefaultResult> recallPublicChatMessage(@Field("targetId") int targetId,
                                                @Field("uId") String uId,
                                                @Field("sentTime") String sentTime);

    @FormUrlEncoded
    @POST("api/user/message/private/recall")
    Call<DefaultResult> recallPrivateChatMessage(@Field("targetId") int targetId,
                                                 @Field("uId") String uId,
                                                 @Field("sentTime") String sentTime);

}
