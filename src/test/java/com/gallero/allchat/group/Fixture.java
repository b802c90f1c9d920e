package com.gallero.allchat.group;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.bean.auth.UserBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Users, friendships and groups set up through the backend's API as other phones would; waits for answers. */
final class Fixture {
    private Fixture() {
    }

    static UserBean user() throws Exception {
        return Backend.register(Backend.newPhone(), "abc123");
    }

    static void befriend(UserBean a, UserBean b) throws Exception {
        Backend.post("/api/user/friend/addFriend", a.getAccessToken(), "userId", "" + b.getId(), "scource", "1", "message", "hi");
        for (JsonElement q : Backend.post("/api/user/friend/getFriendRequest", b.getAccessToken()).getAsJsonArray("result")) {
            Backend.post("/api/user/friend/agreeFriend", b.getAccessToken(), "id", q.getAsJsonObject().get("id").getAsString());
        }
    }

    static int group(UserBean owner, UserBean... members) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (UserBean m : members) {
            befriend(owner, m);
            ids.append(ids.length() > 0 ? "," : "").append(m.getId());
        }
        return Backend.post("/api/user/group/group/createGroup", owner.getAccessToken(), "createGroup", "群" + owner.getId(),
                "users", ids.toString(), "avatar", "").get("id").getAsInt();
    }

    /** The member's row of getGroupById as the owner (or null). */
    static JsonObject member(UserBean asker, int groupId, int userId) throws Exception {
        for (JsonElement e : Backend.post("/api/user/group/group/getGroupById", asker.getAccessToken(), "groupId", "" + groupId).getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a click until the one before has been handled). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the positive button of the dialog fragment shown under the tag; returns its message. */
    static String confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString();
        click(dialog.findViewById(R.id.dialog_btn_positive));
        return message;
    }

    /** Opens 我的群组 (which loads the group cache) and then the group's details, once its members are shown. */
    static GroupDetailActivity detail(int groupId) throws Exception {
        Robolectric.buildActivity(MineGroupActivity.class).setup();
        until(() -> UserMessageManage.getGroupItemByTargetId(groupId) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("INTENT_GROUP_ID_KEY", "" + groupId);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        until(() -> ((TextView) detail.findViewById(R.id.tv_nick_name)).length() > 0);
        settle();
        return detail;
    }

    /** Lets pending answers arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void untilToast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list row (a RecyclerView's child) under root that shows the text. */
    static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first visible view under root whose text is the given one. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
