package com.gallero.allchat.bean.user;

import com.gallero.allchat.bean.auth.UserBean;

/**
 * An invited user (avatar, nickname, phone, createTime of UserBean).
 */
public class MineSpreadItem extends UserBean {
}
