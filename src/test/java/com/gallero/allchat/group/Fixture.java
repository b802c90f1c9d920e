package com.gallero.allchat.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Users, friends and groups set up through the backend's API as other phones would; screen helpers. */
final class Fixture {
    private static final String G = "/api/user/group/";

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

    /** A group named "群<owner id>" of the owner and his new friends. */
    static int group(UserBean owner, UserBean... members) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (UserBean m : members) {
            befriend(owner, m);
            ids.append(ids.length() > 0 ? "," : "").append(m.getId());
        }
        return post(owner, "group/createGroup", "createGroup", "群" + owner.getId(), "users", ids.toString(), "avatar", "").get("id").getAsInt();
    }

    static JsonObject post(UserBean user, String path, String... form) throws Exception {
        return Backend.post(G + path, user.getAccessToken(), form);
    }

    static void manager(UserBean owner, int gid, UserBean user) throws Exception {
        post(owner, "group/updateManage", "groupId", "" + gid, "userId", "" + user.getId(), "role", "1");
    }

    /** The owner's group settings: all on but 全员禁言, with the given key/value pairs changed. */
    static void settings(UserBean owner, int gid, String... changes) throws Exception {
        String[] form = {"groupId", "" + gid, "prohibit", "2", "groupInfo", "1", "wheat", "1", "invite", "1", "qrcode", "1", "inviteConfirm", "1", "userInfo", "1"};
        for (int i = 0; i < changes.length; i += 2) {
            for (int j = 0; j < form.length; j += 2) if (form[j].equals(changes[i])) form[j + 1] = changes[i + 1];
        }
        post(owner, "setting/update", form);
    }

    /** The user's row in the group's member list as the asker gets it, or null. */
    static JsonObject member(UserBean asker, int gid, int userId) throws Exception {
        for (JsonElement e : post(asker, "group/getGroupById", "groupId", "" + gid).getAsJsonArray("result")) {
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

    static void untilToast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Clicks and lets the looper run: ButterKnife ignores a click until the one before has been handled. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the activity started last, through a Parcel as on a device (extras become copies). */
    static Intent next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Opens the screen the activity started last, after checking it is of the expected class. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = next(from);
        if (!expected.getName().equals(intent.getComponent().getClassName())) throw new AssertionError("opened " + intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens 我的群组 (it loads the group cache), then the group's details once its members are in. */
    static GroupDetailActivity detail(int gid) throws Exception {
        Robolectric.buildActivity(MineGroupActivity.class).setup();
        until(() -> UserMessageManage.getGroupItemByTargetId(gid) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("INTENT_GROUP_ID_KEY", "" + gid);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        until(() -> text(detail, R.id.tv_nick_name).length() > 0);
        settle();
        return detail;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the positive button of the dialog fragment shown under the tag; returns its message. */
    static String confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.dialog_tv_content);
        click(dialog.findViewById(R.id.dialog_btn_positive));
        return message;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The list row (a RecyclerView's child) under root that shows the text. */
    static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static View row(Activity activity, int list, String text) {
        return row(activity.findViewById(list), text);
    }

    /** The first visible view under root that shows the text, or null. */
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

    static boolean shows(Activity activity, int list, String text) {
        return withText(activity.findViewById(list), text) != null;
    }
}
