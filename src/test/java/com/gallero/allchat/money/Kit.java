package com.gallero.allchat.money;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.widget.InputPwdView;
import com.gallero.allchat.bean.auth.UserBean;
import com.google.gson.JsonObject;
import com.gallero.allchat.util.AuthUtil;
import com.library.base.util.http.Http;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Money users set up through the backend stand-in, waiting for the app's HTTP calls, and views of any open window. */
final class Kit {
    private Kit() {
    }

    /** Waits until the app's HTTP client has no call in flight and the answers have been handled. */
    static void settle() throws Exception {
        Field f = Http.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        Dispatcher d = ((OkHttpClient) ((Retrofit) f.get(null)).callFactory()).dispatcher();
        for (int i = 0; i < 3; i++) Screens.waitFor(() -> d.runningCallsCount() == 0);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T a = Screens.open(type, intent);
        settle();
        return a;
    }

    /** The screen the given one started last, checked to be of the expected class. */
    static Intent next(Activity from, Class<?> expected) throws Exception {
        settle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    static void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    /** Types into the six-digit pay password box of the newest window holding one. */
    static void enter(String pwd) throws Exception {
        ((InputPwdView) find(R.id.input_pwd_view)).getEditText().setText(pwd);
        settle();
    }

    /** Pay password 123456, ¥1000 recharged and a certification the stand-in's reviewer approves. */
    static void ready(UserBean u) throws Exception {
        Backend.post("/api/user/user/updatePayPassword", u.getAccessToken(), "payPassword", "123456");
        Backend.fund(u, "1000");
        Backend.post("/api/user/authentica/auth", u.getAccessToken(), "name", "张三", "idCard", "110101199003071234",
                "frontImg", "/upload/f.jpg", "backImg", "/upload/b.jpg");
        Backend.post("/api/user/user/getInfo", u.getAccessToken());
    }

    /** A signed-in app user with pay password 123456, ¥1000 and an approved certification. */
    static UserBean me() throws Exception {
        String phone = Backend.newPhone();
        ready(Backend.register(phone, "abc123"));
        UserBean u = Backend.login(phone, "abc123");
        AuthUtil.login(u);
        return u;
    }

    /** Clicks the view of this id in the newest window holding one, then waits for the answers. */
    static void click(int id) throws Exception {
        View v = find(id);
        if (v == null) throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        v.performClick();
        settle();
    }

    static double balance(UserBean u) throws Exception {
        return Backend.post("/api/user/user/getInfo", u.getAccessToken()).getAsJsonObject("result").get("balance").getAsDouble();
    }

    /** A red envelope the user sends through the backend in the group (source 2) or to a friend (source 1); returns its id. */
    static int envelope(UserBean u, int source, int target, String amount, int number, int type, String remark) throws Exception {
        return Backend.post("/api/user/redPacket/payRedPacket", u.getAccessToken(), "amount", amount, "remark", remark, "source", "" + source,
                "fromId", "" + target, "number", "" + number, "type", "" + type, "payPassword", "123456").getAsJsonObject("result").get("id").getAsInt();
    }

    static JsonObject grab(UserBean u, int id) throws Exception {
        return Backend.post("/api/user/redPacket/robRedPacket", u.getAccessToken(), "id", "" + id);
    }

    /** The root views of all open windows (activities, dialogs, popups), newest last. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of this id in the newest window holding one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(int id) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = w.get(i).findViewById(id);
            if (v != null) return (T) v;
        }
        return null;
    }

    /** The first visible view showing this text in the newest window holding one. */
    static View text(String text) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = Screens.withText(w.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the nearest clickable ancestor (or the view itself) of the view showing this text. */
    static void tap(String text) throws Exception {
        tap(null, text);
    }

    static void tap(View root, String text) throws Exception {
        View v = root == null ? text(text) : Screens.withText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    static String shown(int id) {
        TextView v = find(id);
        return v == null ? null : v.getText().toString();
    }
}
