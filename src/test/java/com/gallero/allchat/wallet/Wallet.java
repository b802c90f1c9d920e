package com.gallero.allchat.wallet;

import com.gallero.allchat.Backend;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.util.AuthUtil;

/** Signs in wallet users set up on the backend stand-in. */
final class Wallet {
    private Wallet() {
    }

    /** A new user with pay password 123456, ¥1000 recharged, certified as realName unless it is null, signed in on the app. */
    static UserBean user(String realName) throws Exception {
        String phone = Backend.newPhone();
        UserBean registered = Backend.register(phone, "abc123");
        String token = registered.getAccessToken();
        Backend.post("/api/user/user/updatePayPassword", token, "payPassword", "123456");
        Backend.fund(registered, "1000");
        if (realName != null) {
            Backend.post("/api/user/authentica/auth", token, "name", realName, "idCard", "110101199001011234",
                    "frontImg", "/upload/f.png", "backImg", "/upload/b.png");
        }
        UserBean user = Backend.login(phone, "abc123");
        AuthUtil.login(user);
        return user;
    }
}
