/*
 * Holds one user's account record as private fields with a getter and setter each and no checks or
 * logic: every setter stores its argument as given, and every getter returns it unchanged.
 * Timestamps, tokens and probability values are kept as Strings, flags and counts as ints, and
 * balance as a double. The only accessor pair not named after its field is getType/setType, which
 * reads and writes vip. A mapper that binds by field name therefore uses vip, while one that binds
 * by accessors sees type.
 */
package com.gallero.allchat.bean.auth;

public class UserBean {

    /**
     * Has the same name as the lock form field that updateLockPwd in UserApi sends; here it is
     * only stored.
     */
    private String lock;
    private String code;
    private int existAuth;

    /**
     * These are kept as Strings, so nothing here parses them or checks that minProbability is not
     * above maxProbability.
     */
    private String probability;
    private String maxProbability;
    private String minProbability;

    private String ip;
    private String lastIp;
    private String nickname;
    private String lastLoginTime;
    private int score;
    /**
     * Held as a double, matching the double amount that transferMoney in UserApi sends. Binary
     * floating point makes 0.1 + 0.2 come out as 0.30000000000000004, so totals need rounding
     * before display.
     */
    private double balance;
    /**
     * Compared as Strings, two timestamps are ordered by characters rather than by time.
     */
    private String createTime;
    private String expireTime;
    private String phone;
    private String inviteCode;
    private String mantissa;
    /**
     * Stored as received; no token is validated or refreshed here.
     */
    private String rongcloudToken;
    private String accessToken;
    private String chatNumber;
    private String personalSign;
    /**
     * There is no getVip or setVip, so this field is read and written only through getType and
     * setType.
     */
    private int vip;
    private int id;
    private String updateTime;
    private String avatar;
    private int status;

    private String realName;

    /**
     * These are plain ints with no range enforced, and their setters accept any value, negatives
     * included.
     */
    private int changeChat;
    private int changeName;

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getExistAuth() {
        return existAuth;
    }

    public void setExistAuth(int existAuth) {
        this.existAuth = existAuth;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public String getLastIp() {
        return lastIp;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    /**
     * Returns vip; there is no separate type field.
     */
    public int getType() {
        return vip;
    }

    public void setType(int vip) {
        this.vip = vip;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }

    public void setChatNumber(String chatNumber) {
        this.chatNumber = chatNumber;
    }

    public String getChatNumber() {
        return chatNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getProbability() {
        return probability;
    }

    public void setMaxProbability(String maxProbability) {
        this.maxProbability = maxProbability;
    }

    public String getMaxProbability() {
        return maxProbability;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setMantissa(String mantissa) {
        this.mantissa = mantissa;
    }

    public String getMantissa() {
        return mantissa;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }

    public String getRongcloudToken() {
        return rongcloudToken;
    }

    public void setMinProbability(String minProbability) {
        this.minProbability = minProbability;
    }

    public String getMinProbability() {
        return minProbability;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getChangeChat() {
        return changeChat;
    }

    public void setChangeChat(int changeChat) {
        this.changeChat = changeChat;
    }

    public int getChangeName() {
        return changeName;
    }

    public void setChangeName(int changeName) {
        this.changeName = changeName;
    }
}
