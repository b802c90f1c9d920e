package com.gallero.allchat.bean.user;

import com.gallero.allchat.bean.auth.UserBean;

/**
 * An invited user (id, nickname, phone, createTime of UserBean).
 */
public class MineFamilyItem extends UserBean {
}
