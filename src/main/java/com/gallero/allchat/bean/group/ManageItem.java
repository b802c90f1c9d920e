package com.gallero.allchat.bean.group;

/**
 * A group manager: the same fields as GroupMember.
 */
public class ManageItem extends GroupMember {
}
