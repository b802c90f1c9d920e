package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Waits on the main looper, makes friends on the backend stand-in and finds what the screens show. */
final class Friends {
    private Friends() {
    }

    static void until(Callable<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !check(done); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean check(Callable<Boolean> done) {
        try {
            return done.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void toast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and lets ButterKnife's click debounce reset. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the positive button of the CommonDialog the screen showed under tag. */
    static void confirm(AppCompatActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        click(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.dialog_btn_positive));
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

    /** Opens c with the intent (checked to name c when it names a class). */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        if (i != null && i.getComponent() != null) assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** MainActivity showing tab (1 Contacts, 3 Mine). */
    static MainActivity main(int tab) {
        MainActivity main = open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(tab);
        return main;
    }

    /** Main's ＋ menu item (1 添加好友, 2 搜索好友); returns the screen it opens. */
    static Intent menu(MainActivity main, int item) throws InterruptedException {
        main.findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return next(main);
    }

    static UserBean other() throws Exception {
        return Backend.register(Backend.newPhone(), "abc123");
    }

    /** from asks to, to agrees (through the server's API). */
    static void befriend(UserBean from, UserBean to) throws Exception {
        Backend.post("/api/user/friend/addFriend", from.getAccessToken(), "userId", "" + to.getId(), "message", "你好", "scource", "1");
        for (JsonElement q : Backend.post("/api/user/friend/getFriendRequest", to.getAccessToken(), "status", "1").getAsJsonArray("result")) {
            Backend.post("/api/user/friend/agreeFriend", to.getAccessToken(), "id", q.getAsJsonObject().get("id").getAsString());
        }
    }

    /** The list row (child of a RecyclerView) that shows text. */
    static View row(View root, String text) {
        View v = shown(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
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
