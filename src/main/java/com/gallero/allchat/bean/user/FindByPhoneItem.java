package com.gallero.allchat.bean.user;

import com.gallero.allchat.bean.auth.UserBean;

/**
 * A registered user found by phone number (id, nickname, phone, avatar of UserBean).
 */
public class FindByPhoneItem extends UserBean {
}
