/*
 * Caches friend and group lists, several setting objects and jump items in one eagerly created
 * singleton shared by all getInstance callers. The friend and group setters refill their existing
 * lists, while the other setters replace references. Static helpers search the cached lists by id,
 * and the first match wins. notifySettingMap keeps one MessageNotifySetting countdown per target
 * id; when a countdown finishes, it posts MessageTimeCountCloseEvent to the default EventBus and
 * removes its own entry.
 */
package com.gallero.allchat.single;

import android.util.Log;

import com.gallero.allchat.bean.MessageNotifySetting;
import com.gallero.allchat.bean.change.OutputMoneySetting;
import com.gallero.allchat.bean.change.PaySettingBean;
import com.gallero.allchat.bean.change.TransferSetting;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.bean.other.JumpItem;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.event.MessageTimeCountCloseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserMessageManage {
    private static final UserMessageManage instance = new UserMessageManage();
    /**
     * setGroupItemList refills this list in place, so a list obtained earlier from
     * getGroupItemList stays current.
     */
    private List<GroupItem> groupItemList = new ArrayList<>();
    private List<FriendsItem> friendItemList = new ArrayList<>();

    private TransferSetting transferSetting;
    private PaySettingBean paySettingBean;

    public PaySettingBean getPaySettingBean() {
        return paySettingBean;
    }

    public void setPaySettingBean(PaySettingBean paySettingBean) {
        this.paySettingBean = paySettingBean;
    }

    private UserMessageManage() {
    }

    private CustomerService customerService;


    public CustomerService getCustomerService() {
        return customerService;
    }

    public void setCustomerService(CustomerService customerService) {
        this.customerService = customerService;
    }

    private List<JumpItem> jumpItemList = new ArrayList<>();

    public List<JumpItem> getJumpItemList() {
        return jumpItemList;
    }

    /**
     * Unlike the friend and group setters, this stores the caller's list itself, so later changes
     * by the caller show here and a null argument is kept as null.
     */
    public void setJumpItemList(List<JumpItem> jumpItemList) {
        this.jumpItemList = jumpItemList;
    }


    //金额设置
    private List<OutputMoneySetting> outputMoneySettings = new ArrayList<>();

    public List<OutputMoneySetting> getOutputMoneySettings() {
        return outputMoneySettings;
    }

    public void setOutputMoneySettings(List<OutputMoneySetting> outputMoneySettings) {
        this.outputMoneySettings = outputMoneySettings;
    }


    //单个消息推送设置和倒计时
    public Map<String, MessageNotifySetting> notifySettingMap = new HashMap<>();

    public Map<String, MessageNotifySetting> getNotifySettingMap() {
        return notifySettingMap;
    }

    /**
     * Any existing countdown for targetId is stopped through clearTimeCount and removed first,
     * rather than just overwritten. With isClose false the call only cancels; with true it stores
     * a new countdown of length time. Example: put("g1", 10000, true) then put("g1", 20000, true)
     * leaves a single 20000 countdown for g1.
     */
    public void putNotifySetting(String targetId, long time, boolean isClose) {

        if (notifySettingMap.containsKey(targetId)) {
            notifySettingMap.get(targetId).clearTimeCount();
            notifySettingMap.remove(targetId);
        }

        if (isClose) {
            notifySettingMap.put(targetId, new MessageNotifySetting(targetId, time, new MessageNotifySetting.IOnTimeCountListener() {
                @Override
                public void finishCount(String id) {
                    // The close event is posted before the entry is removed; the containsKey guard
                    // covers an id that is already gone from the map.
                    EventBus.getDefault().post(new MessageTimeCountCloseEvent(id));
                    Log.i("TAG_CLOSE_MSG", id);
                    if (notifySettingMap.containsKey(id)) {
                        notifySettingMap.get(id).clearTimeCount();
                        notifySettingMap.remove(id);
                    }
                }
            }));
        }
    }

    /**
     * Calls clearTimeCount on every stored setting and then empties the map; an empty map just
     * gets cleared.
     */
    public void removeAllNotifySetting() {
        if (notifySettingMap.size() > 0) {
            for (Map.Entry<String, MessageNotifySetting> next : notifySettingMap.entrySet()) {
                next.getKey();
                next.getValue().clearTimeCount();
            }
        }
        notifySettingMap.clear();
    }


    /**
     * An unknown id is logged and otherwise ignored.
     */
    public void removeTheNotifySetting(String targetId) {
        Log.i("TAG_REMOVE_MSG", targetId);
        if (notifySettingMap.containsKey(targetId)) {
            notifySettingMap.get(targetId).clearTimeCount();
            notifySettingMap.remove(targetId);
        }
    }


    public static UserMessageManage getInstance() {
        return instance;
    }

    public List<GroupItem> getGroupItemList() {
        return groupItemList;
    }

    /**
     * clear runs before addAll, so passing the list returned by getGroupItemList itself leaves the
     * cache empty, and a null argument throws NullPointerException after the old entries are
     * already gone.
     */
    public void setGroupItemList(List<GroupItem> groupItemList) {
        this.groupItemList.clear();
        this.groupItemList.addAll(groupItemList);
    }

    public List<FriendsItem> getFriendItemList() {
        return friendItemList;
    }

    public void setFriendItemList(List<FriendsItem> list) {
        this.friendItemList.clear();
        this.friendItemList.addAll(list);
    }

    public TransferSetting getTransferSetting() {
        return transferSetting;
    }

    public void setTransferSetting(TransferSetting transferSetting) {
        this.transferSetting = transferSetting;
    }

    /**
     * Removes the first friend with a matching userId; returning straight after remove means the
     * for-each iterator never advances again, which avoids ConcurrentModificationException.
     */
    public boolean removeFriendById(int targetId) {
        for (FriendsItem friend : friendItemList) {
            if (friend.getUserId() == targetId) {
                friendItemList.remove(friend);
                return true;
            }
        }
        return false;
    }

    public boolean removeGroupById(int targetId) {
        for (GroupItem group : groupItemList) {
            if (group.getId() == targetId) {
                groupItemList.remove(group);
                return true;
            }
        }
        return false;
    }


    /**
     * Sets membership on the first group with groupId and stops; an unknown id leaves every group
     * unchanged.
     */
    public static void setGroupMembershipByTargetId(int groupId, int membership) {
        List<GroupItem> groups = UserMessageManage.getInstance().getGroupItemList();
        if (groups != null) {
            for (GroupItem group : groups) {
                if (group.getId() == groupId) {
                    group.setMembership(membership);
                    return;
                }
            }
        }
    }

    /**
     * Linear search that returns the first matching group, or null when none matches.
     */
    public static GroupItem getGroupItemByTargetId(int targetId) {
        List<GroupItem> groups = UserMessageManage.getInstance().getGroupItemList();
        if (groups != null) {
            for (GroupItem group : groups) {
                if (group.getId() == targetId) {
                    return group;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Skips null entries while searching and returns null when no friend has this userId.
     */
    public static FriendsItem getFriendItemByUserId(int userId) {
        List<FriendsItem> friends = UserMessageManage.getInstance().getFriendItemList();
        if (friends != null) {
            for (FriendsItem friend : friends) {
                if (friend != null && friend.getUserId() == userId) {
                    return friend;
                }
            }
            return null;
        }
        return null;
    }
}
