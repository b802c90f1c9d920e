package com.gallero.allchat.util;

import android.content.Intent;

import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.type.LoginType;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;

/**
 * The login state: the user in Hawk, the accessToken header and the IM connection.
 */
public class AuthUtil {

    public static boolean isLogin() {
        return Hawk.contains(AppConstant.LOCAL_USER_BEAN_KEY);
    }

    public static void login(UserBean user) {
        Hawk.put(AppConstant.LOCAL_USER_BEAN_KEY, user);
        Http.addHeader(AppConstant.HTTP_HEADER_ACCESSTOKEN, user.getAccessToken());
        // Notification switches read false until written, so a user's first login turns them on.
        if (!LocalSettingUtil.getLocalIsFirstLogin(user.getId())) {
            LocalSettingUtil.initLocalSetting(user.getId(), true);
            LocalSettingUtil.setLocalIsFirstLogin(user.getId(), true);
        }
        IMManager.getInstance().connectIM(user.getRongcloudToken());
    }

    /** Forgets the login and goes back to the login page. */
    public static void logout() {
        clear();
        toLogin(LoginType.LOGIN_TYPE_NORMAL);
    }

    /** The server refused the token: forget the login and ask for it again, once for all refused requests. */
    public static void tokenExpire() {
        if (!isLogin()) return;
        clear();
        toLogin(LoginType.LOGIN_TYPE_TOKEN_EXPIRE);
    }

    private static void clear() {
        Hawk.delete(AppConstant.LOCAL_USER_BEAN_KEY);
        Http.removeHeader(AppConstant.HTTP_HEADER_ACCESSTOKEN);
        IMManager.getInstance().logout();
    }

    private static void toLogin(int loginType) {
        Intent intent = new Intent(App.getAppInstance(), LoginActivity.class);
        intent.putExtra("INTENT_LOGIN_TYPE", loginType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getAppInstance().startActivity(intent);
    }
}
