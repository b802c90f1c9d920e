/*
 * Group member role codes from 0 to 2, running from master through manager to normal member.
 */
package com.gallero.allchat.type;

public class MemberRoleType {

    public static final int MEMBER_ROLE_MASTER = 0;
    public static final int MEMBER_ROLE_MANAGER = 1;
    public static final int MEMBER_ROLE_NORMAL = 2;

    private MemberRoleType(){}
}
