package com.gallero.allchat;

import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.util.AuthUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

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
}
