/*
 * Declares Retrofit calls for group chats: creating, listing and editing groups, and managing
 * members, admins, mutes, join requests and invitations. It also covers transferring, leaving and
 * dismissing a group. Calls for a single group identify it by an int groupId field. createGroup,
 * updateManage and inviteGroupMembers instead pass their users as one String field, whose format
 * the caller must match.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.group.GroupMembersResult;
import com.gallero.allchat.bean.group.GroupNoSpeakResult;
import com.gallero.allchat.bean.group.GroupRequestResult;
import com.gallero.allchat.bean.group.GroupResult;
import com.gallero.allchat.bean.group.GroupUserResult;
import com.gallero.allchat.bean.group.ManageResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 群聊相关
 */
public interface GroupApi {

    @FormUrlEncoded
    @POST("api/user/group/group/createGroup")
    Call<DefaultResult> createGroup(@Field("createGroup")String createGroup,
                                    @Field("users")String users,
                                    @Field("avatar")String avatar);

    @POST("api/user/group/group/showGroupByUser")
    Call<GroupResult> getGroupList();

    @FormUrlEncoded
    @POST("api/user/group/group/getGroupById")
    Call<GroupMembersResult> getGroupMembers(@Field("groupId")int groupId);

    /**
     * Needs both groupId and userId, because userId alone does not tie the request to a group.
     */
    @FormUrlEncoded
    @POST("api/user/group/group/getUserByGroup")
    Call<GroupUserResult> getGroupUserMessage(@Field("groupId")int groupId,
                                        @Field("userId")int userId);

    /**
     * Notice and avatar are updated together in one request, while the group name goes through
     * updateGroupName.
     */
    @FormUrlEncoded
    @POST("api/user/group/group/updateInfo")
    Call<DefaultResult> updateGroupInfo(@Field("groupId")int groupId,
                                        @Field("notice")String notice,
                                        @Field("avatar")String avatar);

    @FormUrlEncoded
    @POST("api/user/group/group/updateGroup")
    Call<DefaultResult> updateGroupName(@Field("groupId")int groupId,
                                        @Field("name")String name);

    @FormUrlEncoded
    @POST("api/user/group/group/updateNickname")
    Call<DefaultResult> updateGroupNickName(@Field("groupId")int groupId,
                                        @Field("nickname")String nickname);

    /**
     * Unlike kickMember and transferGroup, userId is a String here, and role is an int sent as
     * given.
     */
    @FormUrlEncoded
    @POST("api/user/group/group/updateManage")
    Call<DefaultResult> updateManage(@Field("groupId")int groupId,
                                     @Field("userId")String userId,
                                     @Field("role")int role);

    @FormUrlEncoded
    @POST("api/user/group/group/getManage")
    Call<ManageResult> getManageList(@Field("groupId")int groupId);

    @FormUrlEncoded
    @POST("api/user/group/group/kickGroup")
    Call<DefaultResult> kickMember(@Field("groupId")int groupId,
                                   @Field("userId")int userId);

    @FormUrlEncoded
    @POST("api/user/group/group/quitGroup")
    Call<DefaultResult> quitGroup(@Field("groupId")int groupId);

    @FormUrlEncoded
    @POST("api/user/group/group/transferGroup")
    Call<DefaultResult> transferGroup(@Field("groupId")int groupId,
                                      @Field("userId")int userId);

    @FormUrlEncoded
    @POST("api/user/group/group/dismissGroup")
    Call<DefaultResult> dismissGroup(@Field("groupId")int groupId);

    @FormUrlEncoded
    @POST("api/user/group/group/groupQrcode")
    Call<DefaultResult> joinGroupQrCode(@Field("groupId") int groupId);

    @FormUrlEncoded
    @POST("api/user/group/group/checkGroup")
    Call<DefaultResult> checkUserInGroup(@Field("groupId") int groupId);

    /**
     * Posts to the same path as getAllGroupRequest, but this variant adds a status field, while
     * getAllGroupRequest sends an empty body.
     */
    @FormUrlEncoded
    @POST("api/user/group/request/getGroupRequest")
    Call<GroupRequestResult> getGroupRequest(@Field("status")int status);

    @POST("api/user/group/request/getGroupRequest")
    Call<GroupRequestResult> getAllGroupRequest();

    @FormUrlEncoded
    @POST("api/user/group/request/updateGroupRequest")
    Call<DefaultResult> updateGroupRequest(@Field("id") int id,
                                           @Field("status") int status);

    @FormUrlEncoded
    @POST("api/user/group/member/getList")
    Call<GroupNoSpeakResult> getGroupNoSpeakList(@Field("groupId") int groupId);

    /**
     * The Java parameter memberId is posted under the field name userId.
     */
    @FormUrlEncoded
    @POST("api/user/group/member/remove")
    Call<DefaultResult> removeNoAllowMemberSpeak(@Field("groupId") int groupId,
                                                 @Field("userId") int memberId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under any
     * path in the base URL. minute is sent along with groupId and userId.
     */
    @FormUrlEncoded
    @POST("/api/user/group/member/add")
    Call<DefaultResult> noAllowMemberSpeak(@Field("groupId") int groupId,
                                           @Field("userId") int uerId,
                                           @Field("minute")int minute);

    /**
     * Invitations post to the group request path, next to getGroupRequest and updateGroupRequest,
     * with users as one String field.
     */
    @FormUrlEncoded
    @POST("api/user/group/request/addGroupRequest")
    Call<DefaultResult> inviteGroupMembers(@Field("groupId")int groupId,
                                           @Field("users")String users);

}
