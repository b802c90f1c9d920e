package com.gallero.allchat.bean.auth;

import com.gallero.allchat.api.DefaultResult;

/**
 * 注册返回信息
 */

public class RegisterResult extends DefaultResult {
}
