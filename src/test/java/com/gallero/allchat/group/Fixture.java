package com.gallero.allchat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Groups set up through the backend's API as other phones would, and the group screens. */
final class Fixture {
    private static final String G = "/api/user/group/";

    private Fixture() {
    }

    /** A group named "群<owner id>" of the owner and his new friends. */
    static int group(UserBean owner, UserBean... members) throws Exception {
        return Backend.group("群" + owner.getId(), owner, members);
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

    static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Opens 我的群组 (it loads the group cache), then the group's details once its members are in. */
    static GroupDetailActivity detail(int gid) throws Exception {
        Robolectric.buildActivity(MineGroupActivity.class).setup();
        Screens.until(() -> UserMessageManage.getGroupItemByTargetId(gid) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("INTENT_GROUP_ID_KEY", "" + gid);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        Screens.until(() -> Screens.text(detail, R.id.tv_nick_name).length() > 0);
        settle();
        return detail;
    }

    static boolean shows(Activity activity, int list, String text) {
        return Screens.withText(activity.findViewById(list), text) != null;
    }
}
