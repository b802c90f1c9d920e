package com.gallero.allchat.bean.user;

import com.gallero.allchat.bean.group.GroupMember;

/**
 * A blacklisted user (userId, nickname, avatar): the same fields as GroupMember.
 */
public class BlackListUser extends GroupMember {
}
