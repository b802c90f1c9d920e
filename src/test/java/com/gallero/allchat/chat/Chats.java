package com.gallero.allchat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the chat tests: waiting on the main looper, making friends, the chat intent. */
final class Chats {
    private Chats() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a asks, b agrees. */
    static void befriend(UserBean a, UserBean b) throws IOException {
        Backend.post("/api/user/friend/addFriend", a.getAccessToken(), "userId", "" + b.getId(), "scource", "1", "message", "hi");
        JsonObject req = Backend.post("/api/user/friend/getFriendRequest", b.getAccessToken()).getAsJsonArray("result").get(0).getAsJsonObject();
        Backend.post("/api/user/friend/agreeFriend", b.getAccessToken(), "id", req.get("id").getAsString());
    }

    /** What the contacts tab does on its first load: the friend cache, then the IM user info provider. */
    static void loadFriends(UserBean me) throws IOException {
        List<FriendsItem> list = new Gson().fromJson(Backend.post("/api/user/friend/list", me.getAccessToken()).get("list"),
                new TypeToken<List<FriendsItem>>() { }.getType());
        UserMessageManage.getInstance().setFriendItemList(list);
        IMManager.getInstance().initInfoUserProvider(RuntimeEnvironment.getApplication());
    }

    static Intent chat(String type, int targetId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/" + type + "?targetId=" + targetId));
    }

    /** The first view under root (depth first) that matches. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), test);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the nearest clickable view holding the text (a list row, a bubble). */
    static void click(View root, String text) {
        View v = find(root, x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void loadGroups(UserBean me) throws IOException {
        List<GroupItem> list = new Gson().fromJson(Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken()).get("list"),
                new TypeToken<List<GroupItem>>() { }.getType());
        UserMessageManage.getInstance().setGroupItemList(list);
    }

    /** The relay's queue for a user: every message sent to them (and the server's copies of their own card/red/transfer). */
    static String inbox(UserBean user) throws IOException {
        StringBuilder b = new StringBuilder();
        for (JsonElement m : Backend.post("/im/poll", null, "token", user.getRongcloudToken(), "after", "0").getAsJsonArray("messages")) {
            b.append(m.getAsJsonObject().get("objectName").getAsString()).append(' ').append(m.getAsJsonObject().get("content").getAsString().replace("\\/", "/")).append('\n');
        }
        return b.toString();
    }

    /** B says something to A through the IM relay. */
    static void say(UserBean from, String type, int to, String objectName, String json) throws IOException {
        Backend.post("/im/send", null, "token", from.getRongcloudToken(), "type", type, "targetId", "" + to, "objectName", objectName, "content", json);
    }
}
