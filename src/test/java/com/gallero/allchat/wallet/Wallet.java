package com.gallero.allchat.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.util.AuthUtil;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

/** Waits for answers on the main looper and signs in wallet users set up on the backend stand-in. */
final class Wallet {
    private Wallet() {
    }

    /** Lets the main looper (and its clock) run until done holds, for up to 5 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        fail("not reached in 5 s");
    }

    /** A new user with pay password 123456, certified as realName unless it is null, signed in on the app. */
    static UserBean user(String realName) throws Exception {
        String phone = Backend.newPhone();
        String token = Backend.register(phone, "abc123").getAccessToken();
        Backend.post("/api/user/user/updatePayPassword", token, "payPassword", "123456");
        if (realName != null) {
            Backend.post("/api/user/authentica/auth", token, "name", realName, "idCard", "110101199001011234",
                    "frontImg", "/upload/f.png", "backImg", "/upload/b.png");
        }
        UserBean user = Backend.login(phone, "abc123");
        AuthUtil.login(user);
        return user;
    }

    /** The screen that from started next, built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks and lets the main looper run, which also re-arms ButterKnife's shared click debounce. */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
