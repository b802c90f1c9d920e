package com.gallero.allchat.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.single.ConfigManage;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** Waiting on the main looper, what a screen shows, and other users' actions through the backend. */
final class MainKit {
    private MainKit() {
    }

    /** Forgets what earlier tests left in the process: their screens still on the EventBus, the shared caches, a click debounce never re-armed. */
    static void fresh() throws Exception {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        UserMessageManage.getInstance().setFriendItemList(new ArrayList<>());
        UserMessageManage.getInstance().setGroupItemList(new ArrayList<>());
        UserMessageManage.getInstance().setCustomerService(null);
        ConfigManage.getInstance().setUserActionGotoOtherApp(false);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under v, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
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

    /** A text from one user through the IM relay (type private, group or system). */
    static void say(UserBean from, String type, int to, String text) throws Exception {
        Backend.post("/im/send", null, "token", from.getRongcloudToken(), "type", type, "targetId", "" + to,
                "objectName", "RC:TxtMsg", "content", "{\"content\":\"" + text + "\"}");
    }
}
