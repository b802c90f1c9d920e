/*
 * Stores one user's local preferences in Hawk, each under a key made of a fixed prefix plus the
 * numeric user id, so several accounts on one device keep separate values. Most settings are a
 * plain setter and getter pair, and each getter supplies a default when nothing has been stored
 * yet. Turning private or group chat notifications on or off also pushes the change to every
 * friend or group conversation through RongIM. initLocalSetting writes the whole set of switches
 * at once, and getNotifiQuietHours gathers the quiet-hour values into a single QuietHours object.
 */
package com.gallero.allchat.util;

import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.single.UserMessageManage;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class LocalSettingUtil {

    /**
     * Font scale choices for chat text, from 1.0 (default size) up to 1.5; the setter below stores
     * any float, so only callers keep it to these four.
     */
    public static final float LOCAL_FONT_SCALE_ONE= 1.0f;
    public static final float LOCAL_FONT_SCALE_TWO= 1.2f;
    public static final float LOCAL_FONT_SCALE_THREE= 1.3f;
    public static final float LOCAL_FONT_SCALE_FOUR= 1.5f;

    public static final String LOCAL_IS_NOT_FIRST_LOGIN= "LOCAL_IS_NOT_FIRST_LOGIN";//首次登陆

    private static final String LOCAL_LOCK_ERROR_NUMBER= "LOCAL_LOCK_ERROR_NUMBER";//解锁错误次数

    public static final String LOCAL_SETTING_ALL_NOTIFIES= "LOCAL_SETTING_ALL_NOTIFIES";//所有通知
    public static final String LOCAL_SETTING_SOUND= "LOCAL_SETTING_SOUND";//声音
    public static final String LOCAL_SETTING_VIBRATOR= "LOCAL_SETTING_VIBRATOR";//震动
    public static final String LOCAL_SETTING_RECEIVE_VIBRATOR= "LOCAL_SETTING_RECEIVE_VIBRATOR";//接收提示

    public static final String LOCAL_SETTING_NOTIFY_WHEN_NEW_FRIEND_ADD= "LOCAL_SETTING_NOTIFY_WHEN_NEW_FRIEND_ADD";//添加新朋友时提醒我

    public static final String LOCAL_SETTING_PRIVATE_CHAT_NOTIFY= "LOCAL_SETTING_PRIVATE_CHAT_NOTIFY";//单聊消息通知
    public static final String LOCAL_SETTING_SHOW_PRIVATE_CHAT_DETAIL= "LOCAL_SETTING_SHOW_PRIVATE_CHAT_DETAIL";//通知显示内容详情

    public static final String LOCAL_SETTING_GROUP_CHAT_NOTIFY= "LOCAL_SETTING_GROUP_CHAT_NOTIFY";//群聊消息通知
    public static final String LOCAL_SETTING_SHOW_GROUP_CHAT_DETAIL= "LOCAL_SETTING_SHOW_GROUP_CHAT_DETAIL";//通知显示内容详情

    private static final String LOCAL_CHAT_SETTING_FONT_SIZE= "LOCAL_CHAT_SETTING_FONT_SIZE";//字体设置
    private static final String LOCAL_CHAT_SETTING_BG= "LOCAL_CHAT_SETTING_BG";//聊天背景

    private static final String LOCAL_NEW_MESSAGE_QUIET_DONOT_DISTRAB= "LOCAL_NEW_MESSAGE_QUIET_DONOT_DISTRAB";//通知免打扰
    private static final String LOCAL_NEW_MESSAGE_QUIET_HOURS_STARTTIME= "LOCAL_NEW_MESSAGE_QUIET_HOURS_STARTTIME";//通知免打扰开始时间
    private static final String LOCAL_NEW_MESSAGE_QUIET_HOURS_SPANMINUTES= "LOCAL_NEW_MESSAGE_QUIET_HOURS_SPANMINUTES";//通知免打扰时长



    /**
     * The key is the prefix with the id appended, so user 7 is stored under
     * "LOCAL_LOCK_ERROR_NUMBER7"; the count is kept per user.
     */
    public static void setLocalLockErrorNumber(int userId,int errorNums){
        Hawk.put(LOCAL_LOCK_ERROR_NUMBER+userId,errorNums);
    }
    /**
     * Returns 0 until a count has been stored for this user.
     */
    public static int getLocalLockErrorNumber(int userId){
        return Hawk.get(LOCAL_LOCK_ERROR_NUMBER+userId,0);
    }

    public static void setLocalChatSettingFontSize(int userId,float fontSize){
        Hawk.put(LOCAL_CHAT_SETTING_FONT_SIZE+userId,fontSize);
    }
    /**
     * Falls back to LOCAL_FONT_SCALE_ONE (1.0) when no scale has been saved for this user.
     */
    public static float getLocalChatSettingFontSize(int userId){
        return Hawk.get(LOCAL_CHAT_SETTING_FONT_SIZE+userId,LOCAL_FONT_SCALE_ONE);
    }

    public static void setLocalChatSettingBg(int userId,String bgPath){
        Hawk.put(LOCAL_CHAT_SETTING_BG+userId,bgPath);
    }
    /**
     * No default is passed, so this returns null when no background path was ever saved for this
     * user.
     */
    public static String getLocalChatSettingBg(int userId){
        return Hawk.get(LOCAL_CHAT_SETTING_BG+userId);
    }


    /**
     * Only the on/off switch for quiet hours; the start time and length are stored separately
     * through setNotifiQuietHours.
     */
    public static void setLocalNewMessageQuietDonotDistrab(int userId,boolean on){
       Hawk.put(LOCAL_NEW_MESSAGE_QUIET_DONOT_DISTRAB+userId,on);

    }

    public static boolean getLocalNewMessageDonotDistrab(int userId){
        return Hawk.get(LOCAL_NEW_MESSAGE_QUIET_DONOT_DISTRAB+userId,false);
    }

    /**
     * Writes the start time and the length in minutes as two separate keys and leaves the
     * do-not-disturb switch unchanged.
     */
    public static void setNotifiQuietHours(int userId,String startTime, int spanMinutes) {
        setLocalNewMessageQuietHoursStarttime(userId,startTime);
        setLocalNewMessageHoursSpanminutes(userId,spanMinutes);
    }

    /**
     * Reads the three quiet-hour values through their own getters, so a user with nothing saved
     * gets each getter's default.
     */
    public static QuietHours getNotifiQuietHours(int userId) {
        String startTime = getLocalNewMessageQuietHoursStarttime(userId);
        int spanMinutes = getLocalNewMessageHoursSpanminutes(userId);
        boolean isDistrab=getLocalNewMessageDonotDistrab(userId);
        QuietHours quietHours = new QuietHours();
        quietHours.startTime=startTime;
        quietHours.spanMinutes=spanMinutes;
        quietHours.isDonotDistrab=isDistrab;
        return quietHours;
    }

    public static void setLocalNewMessageQuietHoursStarttime(int userId,String startTime){
        Hawk.put(LOCAL_NEW_MESSAGE_QUIET_HOURS_STARTTIME+userId,startTime);
    }
    /**
     * Defaults to an empty start time when none has been saved.
     */
    public static String getLocalNewMessageQuietHoursStarttime(int userId){
        return Hawk.get(LOCAL_NEW_MESSAGE_QUIET_HOURS_STARTTIME+userId,"");
    }

    public static void setLocalNewMessageHoursSpanminutes(int userId,int spanminutes){
        Hawk.put(LOCAL_NEW_MESSAGE_QUIET_HOURS_SPANMINUTES+userId,spanminutes);
    }
    /**
     * Defaults to 0 minutes when no length has been saved.
     */
    public static int getLocalNewMessageHoursSpanminutes(int userId){
        return Hawk.get(LOCAL_NEW_MESSAGE_QUIET_HOURS_SPANMINUTES+userId,0);
    }

    /**
     * Sets all nine notification switches to the same value. The private and group chat setters
     * also update every RongIM conversation, so this call sends one request for each friend and
     * each group.
     */
    public static void initLocalSetting(int userId,boolean on){
        setLocalSettingAllNotifies(userId,on);
        setLocalSettingSound(userId,on);
        setLocalSettingVibrator(userId,on);
        setLocalSettingReceiveVibrator(userId,on);
        setLocalSettingNotifyWhenNewFriendAdd(userId,on);
        setLocalSettingPrivateChatNotify(userId,on);
        setLocalSettingShowPrivateChatDetail(userId,on);
        setLocalSettingGroupChatNotify(userId,on);
        setLocalSettingShowGroupChatDetail(userId,on);

        // Quiet hours always start off, whatever value is given for on.
        setLocalNewMessageQuietDonotDistrab(userId,false);
    }




    public static void setLocalIsFirstLogin(int userId,boolean on){
        Hawk.put(LOCAL_IS_NOT_FIRST_LOGIN + userId, on);
    }
    /**
     * Reads the same LOCAL_IS_NOT_FIRST_LOGIN key that setLocalIsFirstLogin writes, and returns
     * false for a user who was never marked.
     */
    public static boolean getLocalIsFirstLogin(int userId){
        return Hawk.get(LOCAL_IS_NOT_FIRST_LOGIN+userId,false);
    }

    public static void setLocalSettingAllNotifies(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_ALL_NOTIFIES + userId, on);
    }

    /**
     * The boolean getters from here down all default to false, so a user who was never initialised
     * reads every switch as off.
     */
    public static boolean getLocalSettingAllNotifies(int userId){
        return Hawk.get(LOCAL_SETTING_ALL_NOTIFIES+userId,false);
    }

    public static void setLocalSettingSound(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_SOUND + userId, on);
    }

    public static boolean getLocalSettingSound(int userId){
        return Hawk.get(LOCAL_SETTING_SOUND+userId,false);
    }

    public static void setLocalSettingVibrator(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_VIBRATOR + userId, on);
    }

    public static boolean getLocalSettingVibrator(int userId){
        return Hawk.get(LOCAL_SETTING_VIBRATOR+userId,false);
    }

    public static void setLocalSettingReceiveVibrator(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_RECEIVE_VIBRATOR + userId, on);
    }

    public static boolean getLocalSettingReceiveVibrator(int userId){
        return Hawk.get(LOCAL_SETTING_RECEIVE_VIBRATOR+userId,false);
    }

    public static void setLocalSettingNotifyWhenNewFriendAdd(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_NOTIFY_WHEN_NEW_FRIEND_ADD + userId, on);
    }

    public static boolean getLocalSettingNotifyWhenNewFriendAdd(int userId){
        return Hawk.get(LOCAL_SETTING_NOTIFY_WHEN_NEW_FRIEND_ADD+userId,false);
    }

    /**
     * Saves the flag first and then applies it to each friend's conversation; the saved value and
     * the per-conversation state can differ if a RongIM call fails.
     */
    public static void setLocalSettingPrivateChatNotify(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_PRIVATE_CHAT_NOTIFY + userId, on);
        setAllPrivateConversationNotify(on);
    }

    public static boolean getLocalSettingPrivateChatNotify(int userId){
        return Hawk.get(LOCAL_SETTING_PRIVATE_CHAT_NOTIFY+userId,false);
    }

    public static void setLocalSettingShowPrivateChatDetail(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_SHOW_PRIVATE_CHAT_DETAIL + userId, on);
    }

    public static boolean getLocalSettingShowPrivateChatDetail(int userId){
        return Hawk.get(LOCAL_SETTING_SHOW_PRIVATE_CHAT_DETAIL+userId,false);
    }

    /**
     * Same pattern as the private setting, but it applies the value to each group conversation.
     */
    public static void setLocalSettingGroupChatNotify(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_GROUP_CHAT_NOTIFY + userId, on);
        setAllGroupConversationNotify(on);
    }

    public static boolean getLocalSettingGroupChatNotify(int userId){
        return Hawk.get(LOCAL_SETTING_GROUP_CHAT_NOTIFY+userId,false);
    }

    public static void setLocalSettingShowGroupChatDetail(int userId,boolean on){
        Hawk.put(LOCAL_SETTING_SHOW_GROUP_CHAT_DETAIL + userId, on);
    }

    public static boolean getLocalSettingShowGroupChatDetail(int userId){
        return Hawk.get(LOCAL_SETTING_SHOW_GROUP_CHAT_DETAIL+userId,false);
    }

    /**
     * 设置所有单聊通知
     */
    public static void setAllPrivateConversationNotify(boolean on){
        // The friend list comes from the UserMessageManage singleton, so only friends it currently
        // holds are updated.
        List<FriendsItem> items = UserMessageManage.getInstance().getFriendItemList();
        for(FriendsItem friendsItem : items){
            // Uses the friend's user id as a string for the conversation target, and maps on to
            // NOTIFY and off to DO_NOT_DISTURB.
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, String.valueOf(friendsItem.getUserId()), on? Conversation.ConversationNotificationStatus.NOTIFY: Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                // Both callbacks are empty, so a failed update is neither retried nor reported,
                // and that conversation keeps its old status.
                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
        // Runs after the loop has started a request for every friend, and it also runs when the
        // list is empty.
        UserMessageManage.getInstance().removeAllNotifySetting();

    }

    /**
     * 设置所有群聊通知
     */
    public static void setAllGroupConversationNotify(boolean on){
        // Group ids come from GroupItem.getId() and are turned into strings to serve as GROUP
        // conversation targets.
        List<GroupItem> items = UserMessageManage.getInstance().getGroupItemList();
        for(GroupItem item: items){
            // Uses the same status mapping as for private chats: on gives NOTIFY and off gives
            // DO_NOT_DISTURB, with the results ignored.
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, String.valueOf(item.getId()), on? Conversation.ConversationNotificationStatus.NOTIFY: Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
        // Runs after the group loop, as in the private variant.
        UserMessageManage.getInstance().removeAllNotifySetting();
    }
}
