package com.gallero.allchat;

import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.AuthUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * Starts the backend stand-in once, on the port that the app's server-address setting names, and
 * sets up users through its HTTP API as another phone would.
 */
public final class Backend {
    private static BackendServer server;
    private static long nextPhone = 13800000000L + (System.nanoTime() / 1000) % 1000000 * 100;

    private Backend() {
    }

    public static synchronized BackendServer get() throws IOException {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("allchat.server")).getPort());
        }
        return server;
    }

    /** A fresh 11-digit phone number. */
    public static synchronized String newPhone() {
        return String.valueOf(nextPhone++);
    }

    /** POSTs a form (key, value, key, value...) with an optional accessToken; returns the JSON answer. */
    public static JsonObject post(String path, String token, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(get().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("platform", "1");
        if (token != null) c.setRequestProperty("accessToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new Gson().fromJson(s.hasNext() ? s.next() : "{}", JsonObject.class);
        }
    }

    /** Registers a user through the captcha path and logs in; returns the server's user. */
    public static UserBean register(String phone, String password) throws IOException {
        post("/api/user/common/sendCaptcha", null, "phone", phone, "type", "1");
        post("/api/user/login/register", null, "phone", phone, "password", password, "captcha", get().captcha(phone));
        return login(phone, password);
    }

    public static UserBean login(String phone, String password) throws IOException {
        JsonObject answer = post("/api/user/login/doLogin", null, "phone", phone, "password", password);
        return new Gson().fromJson(answer.get("user"), UserBean.class);
    }

    /** A new user, registered and signed in on this app the way LoginActivity does it. */
    public static UserBean signedIn() throws IOException {
        UserBean user = register(newPhone(), "abc123");
        AuthUtil.login(user);
        return user;
    }

    /** Another person, registered on the backend (acting through post and the IM relay). */
    public static UserBean user() throws IOException {
        return register(newPhone(), "abc123");
    }

    /** Money into the user's wallet the one way it enters: a recharge order, paid by the payment provider's notice. */
    public static void fund(UserBean u, String amount) throws IOException {
        get().notifyPaid(post("/api/user/order/pay", u.getAccessToken(), "amount", amount).get("id").getAsInt());
    }

    /** a asks, b agrees to every request still pending. */
    public static void befriend(UserBean a, UserBean b) throws IOException {
        post("/api/user/friend/addFriend", a.getAccessToken(), "userId", "" + b.getId(), "scource", "1", "message", "hi");
        for (JsonElement q : post("/api/user/friend/getFriendRequest", b.getAccessToken(), "status", "1").getAsJsonArray("result")) {
            post("/api/user/friend/agreeFriend", b.getAccessToken(), "id", q.getAsJsonObject().get("id").getAsString());
        }
    }

    /** A group of the owner and his new friends; returns its id. */
    public static int group(String name, UserBean owner, UserBean... members) throws IOException {
        StringBuilder ids = new StringBuilder();
        for (UserBean m : members) {
            befriend(owner, m);
            ids.append(ids.length() > 0 ? "," : "").append(m.getId());
        }
        return post("/api/user/group/group/createGroup", owner.getAccessToken(), "createGroup", name,
                "users", ids.toString(), "avatar", "").get("id").getAsInt();
    }

    /** What the contacts tab does on its first load: the friend cache, then the IM user info provider. */
    public static void loadFriends(UserBean me) throws IOException {
        List<FriendsItem> list = new Gson().fromJson(post("/api/user/friend/list", me.getAccessToken()).get("list"),
                new TypeToken<List<FriendsItem>>() { }.getType());
        UserMessageManage.getInstance().setFriendItemList(list);
        IMManager.getInstance().initInfoUserProvider(RuntimeEnvironment.getApplication());
    }

    /** Someone else says something through the IM relay (type private, group or system). */
    public static void say(UserBean from, String type, int to, String objectName, String json) throws IOException {
        post("/im/send", null, "token", from.getRongcloudToken(), "type", type, "targetId", "" + to, "objectName", objectName, "content", json);
    }

    /** A text message through the IM relay. */
    public static void say(UserBean from, String type, int to, String text) throws IOException {
        say(from, type, to, "RC:TxtMsg", "{\"content\":\"" + text + "\"}");
    }
}
