package com.gallero.allchat.bean.group;

/**
 * One member's data in a group: the same fields as GroupMember.
 */
public class GroupUser extends GroupMember {
}
