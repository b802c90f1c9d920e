package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.bean.auth.UserBean;
import com.google.gson.JsonElement;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits on the main looper, makes friends on the backend stand-in and finds shown texts. */
final class Friends {
    private Friends() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets ButterKnife's click debounce reset. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, skipping permission prompts; waits for it. */
    static Intent next(Activity a) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static UserBean other() throws Exception {
        return Backend.register(Backend.newPhone(), "abc123");
    }

    /** from asks to, to agrees (through the server's API). */
    static void befriend(UserBean from, UserBean to) throws Exception {
        Backend.post("/api/user/friend/addFriend", from.getAccessToken(), "userId", "" + to.getId(), "message", "你好", "scource", "1");
        for (JsonElement q : Backend.post("/api/user/friend/getFriendRequest", to.getAccessToken()).getAsJsonArray("result")) {
            if (q.getAsJsonObject().get("userId").getAsInt() == from.getId() && q.getAsJsonObject().get("status").getAsInt() == 1) {
                Backend.post("/api/user/friend/agreeFriend", to.getAccessToken(), "id", q.getAsJsonObject().get("id").getAsString());
            }
        }
    }

    /** The list row (child of a RecyclerView) that shows text. */
    static View row(View root, String text) {
        View v = shown(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first visible TextView under root showing exactly text, or null. */
    static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
