/*
 * Declares the Retrofit endpoints for the user's profile, pay password, money and score transfers,
 * invitations, friends, blacklist, feedback, app lock and card sharing. Retrofit builds the
 * implementation from the annotations, and each method returns an unstarted Call that the caller
 * must execute or enqueue. The response body is parsed into the declared result type by the
 * Retrofit instance's converter. Methods marked @FormUrlEncoded send their parameters as form
 * fields keyed by the @Field strings, and the rest send a POST with no fields. Several paths are
 * shared by two methods that differ only in which fields they send.
 */
package com.gallero.allchat.api;

import com.gallero.allchat.bean.user.BlackListResult;
import com.gallero.allchat.bean.user.FindByPhoneResult;
import com.gallero.allchat.bean.user.FriendRequestResult;
import com.gallero.allchat.bean.user.FriendsResult;
import com.gallero.allchat.bean.user.MineAwardResult;
import com.gallero.allchat.bean.user.MineFamilyResult;
import com.gallero.allchat.bean.user.MineSpreadResult;
import com.gallero.allchat.bean.user.SearchFriendResult;
import com.gallero.allchat.bean.user.TransferMoneyDetailResult;
import com.gallero.allchat.bean.user.TransferMoneyResult;
import com.gallero.allchat.bean.user.TransferScoreDetailResult;
import com.gallero.allchat.bean.user.UserInfoResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * Sends no form body, and no parameter names a user, unlike the friend endpoints below that
     * pass a userId.
     */
    @POST("api/user/user/getInfo")
    Call<UserInfoResult> getUserInfo();

    @FormUrlEncoded
    @POST("api/user/user/update")
    Call<DefaultResult> updateUserNicknameOrHeader(@Field("nickName") String nickName, @Field("avatar") String headerUrl);

    /**
     * Uses the same endpoint as updatePayPwd, but this variant sends only payPassword and has no
     * oldPass key in the form.
     */
    @FormUrlEncoded
    @POST("api/user/user/updatePayPassword")
    Call<DefaultResult> setPayPwd(@Field("payPassword") String passport);

    /**
     * The new password comes first and is sent as payPassword, and the old one is sent as oldPass;
     * swapping the two String arguments still compiles but sends each under the other's key.
     */
    @FormUrlEncoded
    @POST("api/user/user/updatePayPassword")
    Call<DefaultResult> updatePayPwd(@Field("payPassword") String newPayPwd , @Field("oldPass") String oldPayPwd);

    /**
     * Sends only the candidate pay password, and the answer comes back in the DefaultResult;
     * nothing is compared on the device.
     */
    @FormUrlEncoded
    @POST("api/user/user/checkPayPassword")
    Call<DefaultResult> checkPayPwd(@Field("payPassword") String payPassword);


    /*** 重置支付密码 **/
    @FormUrlEncoded
    @POST("api/user/user/retSetPayPwd")
    Call<DefaultResult> resetPayPwd(@Field("phone") String phone , @Field("password") String payPassword ,
                                    @Field("captcha") String captcha);


    /**
     * 发起转账
     *
     * @param fromId      目标id
     * @param amount      金额
     * @param remark      留言
     * @param payPassword 支付密码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/transfer/transferAccount")
    Call<TransferMoneyResult> transferMoney(@Field("remark") String remark, @Field("fromId") int fromId, @Field("amount") double amount,
                                            @Field("payPassword") String payPassword);

    /**
     * 获取转账详情
     *
     * @param transferId 转账唯一id
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/transfer/getInfo")
    Call<TransferMoneyDetailResult> transferMoneyDetail(@Field("id") int transferId);

    /**
     * 接受转账
     *
     * @param transferId 转账唯一id
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/transfer/receive")
    Call<DefaultResult> receiveTransferMoney(@Field("id") int transferId);

    /**
     * 拒绝收款
     *
     * @param transferId 转账单号
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/transfer/noReceive")
    Call<DefaultResult> noReceiveTransferMoney(@Field("id") int transferId);

    /**
     * Takes no parameters, so the request has no form body; compare getMineFamilyList, which sends
     * a status filter.
     */
    @POST("api/user/invite/list")
    Call<MineSpreadResult> getMineSpreadList();

    /**
     * The int status is written into the form as decimal text, so 1 becomes status=1.
     */
    @FormUrlEncoded
    @POST("api/user/invite/family")
    Call<MineFamilyResult> getMineFamilyList(@Field("status") int status);

    /**
     * Like getMineSpreadList, this is a bare POST with no form fields.
     */
    @POST("api/user/invite/reward")
    Call<MineAwardResult> getMineAwardList();

    /**
     * Keyed by the friend's userId, the same key that deleteFriend and complain use, whereas
     * agreeFriend and disagreeFriend take a request id.
     */
    @FormUrlEncoded
    @POST("api/user/friend/remark")
    Call<DefaultResult> updateFriendRemark(@Field("userId") int userId, @Field("remark") String remark);

    //查找好友
    @FormUrlEncoded
    @POST("api/user/friend/findByPhone")
    Call<FindByPhoneResult> findByPhone(@Field("phone") String filter);

    //添加朋友
    @FormUrlEncoded
    @POST("api/user/friend/addFriend")
    Call<DefaultResult> addFriend(@Field("userId") int friendId, @Field("message") String message, @Field("remark") String remark,
                                  @Field("scource") int from);

    /**
     * Shares the addFriend endpoint and its four keys and adds scourceId. The form keys are the
     * literal annotation strings, so renaming a Java parameter such as from never changes what is
     * sent.
     */
    @FormUrlEncoded
    @POST("api/user/friend/addFriend")
    Call<DefaultResult> addFriendWithSourceId(@Field("userId") int friendId, @Field("message") String message, @Field("remark") String remark,
                                              @Field("scource") int from, @Field("scourceId") int scourceId);

    //查找好朋友
    @FormUrlEncoded
    @POST("api/user/friend/searchUser")
    Call<SearchFriendResult> searchUser(@Field("name") String filter);

    //获取朋友列表
    @POST("api/user/friend/list")
    Call<FriendsResult> getFriends();

    /**
     * This path starts with a slash, which Retrofit resolves from the host root, dropping any path
     * segment in the base URL, unlike the relative paths used by most methods here.
     */
    @FormUrlEncoded
    @POST("/api/user/friend/getFriendRequest")
    Call<FriendRequestResult> getFriendRequest(@Field("status") int status);

    @POST("/api/user/friend/getFriendRequest")
    Call<FriendRequestResult> getAllFriendRequest();

    //删除好友
    @FormUrlEncoded
    @POST("api/user/friend/delFriend")
    Call<DefaultResult> deleteFriend(@Field("userId") int friendId);

    //同意好友添加请求
    @FormUrlEncoded
    @POST("api/user/friend/agreeFriend")
    Call<DefaultResult> agreeFriend(@Field("id") int id);

    //拒绝好友添加请求
    @FormUrlEncoded
    @POST("api/user/friend/disagreeFriend")
    Call<DefaultResult> disagreeFriend(@Field("id") int id);

    //添加到黑名单
    @FormUrlEncoded
    @POST("api/user/blacklist/addBlacklist")
    Call<DefaultResult> addToBlackList(@Field("userId") int sourceId);

    //移出黑名单
    @FormUrlEncoded
    @POST("api/user/blacklist/removeBlacklist")
    Call<DefaultResult> removeFromBlackList(@Field("userId") int sourceId);

    //获取黑名单列表
    @POST("api/user/blacklist/getBlacklist")
    Call<BlackListResult> getBlackList();

    //用户反馈消息
    @FormUrlEncoded
    @POST("api/user/user/feedback")
    Call<DefaultResult> feedback(@Field("content") String content, @Field("type") int type, @Field("avatar") String image);

    //用户举报消息
    @FormUrlEncoded
    @POST("api/user/user/report")
    Call<DefaultResult> complain(@Field("content") String text, @Field("userId") int friendId);

    /*** 更新聊天号或个性签名 **/
    @FormUrlEncoded
    @POST("/api/user/user/updateChatOrSign")
    Call<DefaultResult> updateChatNumberOrSign(@Field("chatNumber") String chat , @Field("personalSign") String sign);

    /*** 检测是否与好友 **/
    @FormUrlEncoded
    @POST("api/user/friend/checkFriend")
    Call<DefaultResult> checkFriend(@Field("userId") int friendUserId);

    /*** 转账-转积分 **/
    @FormUrlEncoded
    @POST("api/user/score/transfer")
    Call<DefaultResult> transferScore(@Field("fromId") int fromId , @Field("score") int score , @Field("payPassword") String payPassword);

    /*** 查询积分转让详情 **/
    @FormUrlEncoded
    @POST("api/user/score/getInfo")
    Call<TransferScoreDetailResult> getTransferScoreDetail(@Field("id") int id);

    /*** 接受积分转赠 **/
    @FormUrlEncoded
    @POST("/api/user/score/receive")
    Call<DefaultResult> receiverTransferScore(@Field("id") int id);

    /*** 拒绝积分转赠 **/
    @FormUrlEncoded
    @POST("api/user/score/noReceive")
    Call<DefaultCallBack> refundTransferScore(@Field("id") int id);

    /*** 购买vip **/
    @FormUrlEncoded
    @POST("api/user/member/pay")
    Call<DefaultResult> buyVip(@Field("payPassword") String payPwd);

    /*** 设置应用锁 **/
    @FormUrlEncoded
    @POST("api/user/user/updateLock")
    Call<DefaultResult> updateLockPwd(@Field("lock") String lock);

    /*** 清除应用锁 **/
    @FormUrlEncoded
    @POST("api/user/user/cleanLock")
    Call<DefaultResult> cleanLockPwd(@Field("captcha") String captcha , @Field("phone") String phone);

    /*** 清除应用锁 **/
    @POST("api/user/user/cleanLock")
    Call<DefaultResult> cleanLockPwd();

    /*** 关闭应用锁 **/
    @POST("api/user/user/closeLock")
    Call<DefaultResult> closeLock();

    /**
     * All three arguments are ints, sent as decimal text under id, source and fromId.
     */
    @FormUrlEncoded
    @POST("api/user/user/shareCard")
    Call<DefaultResult> shareCard(@Field("id") int id , @Field("source") int source , @Field("fromId") int fromId);
}
