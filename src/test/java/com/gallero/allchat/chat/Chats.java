package com.gallero.allchat.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the chat tests: two users, the chat screen, waiting on the main looper and the IM relay. */
final class Chats {
    private Chats() {
    }

    /** Screens.waitFor with up to 10 s: the IM relay's answers. */
    static void until(Callable<Boolean> done) throws InterruptedException {
        Screens.waitFor(done, 200);
    }

    static void loadGroups(UserBean me) throws IOException {
        List<GroupItem> list = new Gson().fromJson(Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken()).get("list"),
                new TypeToken<List<GroupItem>>() { }.getType());
        UserMessageManage.getInstance().setGroupItemList(list);
    }

    /** The chat screen, once the IM connection is up. */
    static ChatActivity open(String type, int targetId) throws InterruptedException {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Screens.chatIntent(type, targetId)).setup().get();
        until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return chat;
    }

    static ChatActivity chatWithFriend(UserBean me, UserBean friend) throws Exception {
        Backend.befriend(friend, me);
        Backend.loadFriends(me);
        return open("private", friend.getId());
    }

    /** The first view under root (depth first) that matches. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), test);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the nearest clickable view holding the text (a list row, a bubble, a plugin). */
    static void click(View root, String text) {
        View v = Screens.withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Types into the chat's input bar and presses 发送. */
    static void type(Activity chat, String text) {
        ((EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        click(chat, "发送");
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static View row(Activity chat, int i) {
        ListView list = chat.findViewById(R.id.rc_list);
        return list.getAdapter().getView(i, null, list);
    }

    static String listText(Activity chat) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ((ListView) chat.findViewById(R.id.rc_list)).getAdapter().getCount(); i++) b.append(texts(row(chat, i)));
        return b.toString();
    }

    static File file(String name, byte[] data) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** The last message of my private chat with `to` has gone through the relay. */
    static boolean sent(UserBean to) {
        List<Message> all = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "" + to.getId());
        return !all.isEmpty() && all.get(all.size() - 1).getSentStatus() == Message.SentStatus.SENT;
    }

    /** The relay's queue for a user, one "objectName content" line per message. */
    static String inbox(UserBean user) throws IOException {
        StringBuilder b = new StringBuilder();
        for (JsonElement m : Backend.post("/im/poll", null, "token", user.getRongcloudToken(), "after", "0").getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            b.append(o.get("objectName").getAsString()).append(' ').append(o.get("content").getAsString().replace("\\/", "/")).append('\n');
        }
        return b.toString();
    }
}
