/*
 * Carries the group id and seven setting flags for a settings change, with the same field names as
 * GroupSetting but without id or updateTime. It is a plain holder with a full constructor, getters
 * and setters, and it is not Serializable.
 */
package com.gallero.allchat.bean.setting;

/**
 * It adds no validation, so a caller copying values from a GroupSetting must pass each flag
 * through unchanged.
 */
public class GroupSettingRequest {

    private int groupId;
    private int prohibit;
    private int groupInfo;
    private int wheat;
    private int invite;
    private int qrcode;
    private int inviteConfirm;
    private int userInfo;

    /**
     * The constructor starts with groupId, then takes prohibit, groupInfo, wheat, invite, qrcode,
     * inviteConfirm and userInfo. That order does not match GroupSetting's constructor, so copy
     * field by field instead of by position.
     */
    public GroupSettingRequest(int groupId, int prohibit, int groupInfo, int wheat, int invite, int qrcode, int inviteConfirm, int userInfo) {
        this.groupId = groupId;
        this.prohibit = prohibit;
        this.groupInfo = groupInfo;
        this.wheat = wheat;
        this.invite = invite;
        this.qrcode = qrcode;
        this.inviteConfirm = inviteConfirm;
        this.userInfo = userInfo;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getProhibit() {
        return prohibit;
    }

    public void setProhibit(int prohibit) {
        this.prohibit = prohibit;
    }

    public int getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(int groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getWheat() {
        return wheat;
    }

    public void setWheat(int wheat) {
        this.wheat = wheat;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public int getQrcode() {
        return qrcode;
    }

    public void setQrcode(int qrcode) {
        this.qrcode = qrcode;
    }

    public int getInviteConfirm() {
        return inviteConfirm;
    }

    public void setInviteConfirm(int inviteConfirm) {
        this.inviteConfirm = inviteConfirm;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }
}
