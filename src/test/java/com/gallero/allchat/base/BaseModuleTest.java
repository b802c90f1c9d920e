/*
 * Checks the shared base layer through the screens that use it. It covers how request answers are
 * routed to a toast or the next screen, and that an answer arriving after its activity is
 * destroyed starts nothing. It also covers the headers sent once App.onCreate has run, and the
 * view and click bindings on LoginActivity. Each test builds activities with Robolectric and feeds
 * input through the Screens helpers. It checks the outcome both in the UI and by calling Backend
 * directly.
 */
package com.gallero.allchat.base;

import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SettingActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.AuthUtil;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;

import io.rong.imlib.RongIMClient;

import static com.gallero.allchat.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the jobs rest on: DefaultCallBack routing, presenters dropped on destroy, the App headers, the committed view injectors. */
@RunWith(RobolectricTestRunner.class)
public class BaseModuleTest {

    @Before
    public void setUp() throws Exception {
        // Only the side effects of Backend.get() are needed here; its result is dropped.
        Backend.get();
        // RongIMClient gets an executor that runs each task immediately on the calling thread.
        RongIMClient.setExecutor(Runnable::run);
    }

    /**
     * Builds a fresh LoginActivity on each call, fills phone and password and presses login;
     * callers here watch the toast or started screen rather than the returned activity.
     */
    private static LoginActivity loginAs(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_login, phone);
        type(login, R.id.et_pwd_login, pwd);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void callBackRoutesOkFailNoBodyAndNetworkError() throws Exception {
        String phone = Backend.newPhone();
        Backend.register(phone, "abc123");
        // A wrong password must end in the toast 密码错误 and the right one must open MainActivity,
        // covering the fail and ok routes.
        loginAs(phone, "wrong1");
        awaitToast("密码错误");
        loginAs(phone, "abc123");
        awaitStarted(MainActivity.class);

        // Port 0 picks a free local port; every path answers 502 with length -1, so the reply
        // carries no body at all.
        HttpServer dead = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dead.createContext("/", ex -> {
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        dead.start();
        // Http is repointed at this server, so the next login receives the 502 and must show the
        // server-error toast.
        Http.initHttp(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + dead.getAddress().getPort() + "/");
        loginAs(phone, "abc123");
        awaitToast("服务器执行错误，请重试");
        // Once stop(0) returns, nothing listens on that port, so the next login cannot connect and
        // must show the network-error toast.
        dead.stop(0);
        loginAs(phone, "abc123");
        awaitToast("网络错误，请检查本地网络");
    }

    @Test
    public void answerAfterTheScreenIsDestroyedReachesNobody() throws Exception {
        String phone = Backend.newPhone();
        UserBean before = Backend.register(phone, "abc123");
        // The controller is kept so the activity can be driven through its lifecycle after the
        // click.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.et_phone_login, phone);
        type(login, R.id.et_pwd_login, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The login request is already on its way when the screen is paused, stopped and
        // destroyed.
        controller.pause().stop().destroy();
        // Polls getInfo with the token from register until it answers 10002; only then does the
        // test look for effects of the login answer.
        until(() -> "10002".equals(Backend.post("/api/user/user/getInfo", before.getAccessToken()).get("code").getAsString()));
        // Ten rounds of idling plus 50 ms sleeps, about half a second, give a late answer the
        // chance to be delivered.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        // The destroyed screen must start nothing, and no login may be stored locally.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AuthUtil.isLogin());
    }

    @Test
    public void appHeadersGoWithWorkerRequests() throws Exception {
        UserBean user = Backend.register(Backend.newPhone(), "abc123");
        // Stores the user under LOCAL_USER_BEAN_KEY and reruns App.onCreate so the app starts from
        // that stored session.
        Hawk.put(AppConstant.LOCAL_USER_BEAN_KEY, user);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        logout();
        assertEquals(1, awaitStarted(LoginActivity.class).getIntExtra("INTENT_LOGIN_TYPE", 0));
        // The logout request is expected to be the last one Backend recorded, so its headers are
        // read here.
        assertEquals("1", Backend.get().lastHeader("platform"));
        assertEquals(user.getAccessToken(), Backend.get().lastHeader("accessToken"));
        // Only the form of the code header is checked: exactly 32 lowercase hex characters.
        assertTrue(Backend.get().lastHeader("code").matches("[0-9a-f]{32}"));
        assertEquals("10002", Backend.post("/api/user/user/getInfo", user.getAccessToken()).get("code").getAsString());
    }

    /**
     * Same confirm path as in the session tests, but without waiting; callers await LoginActivity
     * themselves.
     */
    private static void logout() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_logout);
        CommonDialog dialog = (CommonDialog) setting.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        dialog.getView().findViewById(R.id.dialog_btn_positive).performClick();
    }

    @Test
    public void viewInjectorBindsViewsAndRoutesClicks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to the register panel and back checks that clicks reach handlers that change
        // the bound views.
        click(login, R.id.btn_to_register);
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_input).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_register_input).getVisibility());
        click(login, R.id.btn_to_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_input).getVisibility());
    }
}
