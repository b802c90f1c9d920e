/*
 * Holds one group's settings as ten flat fields, filled through a constructor that takes every
 * value and then read or changed through plain getters and setters. It implements Serializable, so
 * an instance can travel through Java serialization, for example in an Android Bundle. The flag
 * fields are plain ints, and nothing here checks that a value is one of the codes listed beside
 * it.
 */
package com.gallero.allchat.bean.setting;

import java.io.Serializable;

/**
 * The class keeps no logic of its own, so it enforces no invariant. Every flag starts at 0 unless
 * the constructor or a setter assigns it.
 */
public class GroupSetting implements Serializable {

    private int prohibit;          //全员禁言 1开 2关
    private int userInfo;          //显示群成员资料 0不显示 1显示
    private int qrcode;            //允许群成员邀请进群 0不允许 1允许
    private int groupId;
    private int inviteConfirm;     //邀请入群是否需要群主同意 0同意 1不同意
    private int wheat;
    /**
     * The update time is stored as an unparsed String and is never read as a date here.
     */
    private String updateTime;
    private int id;
    private int groupInfo;         //群资料是否允许群员修改 0不允许 1允许
    private int invite;            //加群是否需要群主同意 0不需要 1需要

    /**
     * The arguments are positional and all but one are int. Their order (prohibit, userInfo,
     * qrcode, groupId, inviteConfirm, wheat, updateTime, id, groupInfo, invite) differs from
     * GroupSettingRequest's constructor, so swapping two of them still compiles and silently
     * stores the wrong flags.
     */
    public GroupSetting(int prohibit, int userInfo, int qrcode, int groupId, int inviteConfirm, int wheat, String updateTime, int id, int groupInfo, int invite) {
        this.prohibit = prohibit;
        this.userInfo = userInfo;
        this.qrcode = qrcode;
        this.groupId = groupId;
        this.inviteConfirm = inviteConfirm;
        this.wheat = wheat;
        this.updateTime = updateTime;
        this.id = id;
        this.groupInfo = groupInfo;
        this.invite = invite;
    }

    public int getProhibit() {
        return prohibit;
    }

    public void setProhibit(int prohibit) {
        this.prohibit = prohibit;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public int getQrcode() {
        return qrcode;
    }

    public void setQrcode(int qrcode) {
        this.qrcode = qrcode;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getInviteConfirm() {
        return inviteConfirm;
    }

    public void setInviteConfirm(int inviteConfirm) {
        this.inviteConfirm = inviteConfirm;
    }

    public int getWheat() {
        return wheat;
    }

    public void setWheat(int wheat) {
        this.wheat = wheat;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(int groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }
}
