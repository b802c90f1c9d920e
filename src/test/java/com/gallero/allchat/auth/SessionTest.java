/*
 * Drives log-out and expired-session handling through real activities under Robolectric, with
 * Backend acting as the server the app calls. Each test signs a user in through Backend and acts
 * on a screen. It then checks the LoginActivity intent that gets started, its INTENT_LOGIN_TYPE
 * extra and AuthUtil.isLogin(). Where the first test needs it, it also checks the server's answer
 * for the old token. Clicking, typing and waiting all go through the static helpers imported from
 * Screens.
 */
package com.gallero.allchat.auth;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SettingActivity;
import com.gallero.allchat.page.activity.UpdatePwdActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.page.dialog.DialogWithTipOneBtn;
import com.gallero.allchat.util.AuthUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

import static com.gallero.allchat.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log out and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        // The result of Backend.get() is dropped, so only the side effects of the call matter
        // before any activity is built.
        Backend.get();
        // Gives RongIMClient an executor that runs each task at once on the calling thread.
        RongIMClient.setExecutor(Runnable::run);
    }

    @Test
    public void logoutAfterConfirmEndsTheSession() throws Exception {
        // The user's access token is kept so the server can be probed with it after the session
        // ends.
        UserBean user = Backend.signedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_logout);
        // The logout button is expected to show a CommonDialog under the tag logout_dialog; the
        // cast fails if a different fragment holds that tag.
        CommonDialog dialog = (CommonDialog) setting.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        assertEquals("确认退出登陆？", ((TextView) dialog.getView().findViewById(R.id.dialog_tv_content)).getText().toString());
        // Negative button first: after idling the main looper the user must still be logged in.
        dialog.getView().findViewById(R.id.dialog_btn_negative).performClick();
        idle();
        assertTrue(AuthUtil.isLogin());

        click(setting, R.id.btn_logout);
        // The second click shows the dialog again, so it is fetched anew by the same tag.
        dialog = (CommonDialog) setting.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        dialog.getView().findViewById(R.id.dialog_btn_positive).performClick();
        // Confirming must start LoginActivity with INTENT_LOGIN_TYPE 1; the default of 0 makes a
        // missing extra fail the check.
        Intent login = awaitStarted(LoginActivity.class);
        assertEquals(1, login.getIntExtra("INTENT_LOGIN_TYPE", 0));
        assertFalse(AuthUtil.isLogin());
        assertTrue(setting.isFinishing());
        // Besides the screen finishing, a direct getInfo call with the token from before logout
        // must come back with code 10002.
        assertEquals("10002", Backend.post("/api/user/user/getInfo", user.getAccessToken()).get("code").getAsString());
    }

    @Test
    public void expiredTokenLandsOnLoginWithNotice() throws Exception {
        UserBean user = Backend.signedIn();
        // Logs in once more through Backend with the same phone and password before the password
        // is changed from abc123 to xyz789 on screen.
        Backend.login(user.getPhone(), "abc123");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.et_old_pwd, "abc123");
        type(update, R.id.et_pwd, "xyz789");
        type(update, R.id.et_confirm_pwd, "xyz789");
        click(update, R.id.btn_action);
        Intent intent = awaitStarted(LoginActivity.class);
        // This path must reach LoginActivity with INTENT_LOGIN_TYPE 2, not the 1 a plain logout
        // gives.
        assertEquals(2, intent.getIntExtra("INTENT_LOGIN_TYPE", 0));
        assertFalse(AuthUtil.isLogin());

        // The started intent is replayed into a fresh LoginActivity so the notice shown for type 2
        // can be read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        DialogWithTipOneBtn notice = null;
        // The notice is found by type among all fragments, not by tag; if none matches, notice
        // stays null and the next line throws.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogWithTipOneBtn) notice = (DialogWithTipOneBtn) f;
        }
        TextView content = notice.getView().findViewById(R.id.dialog_tv_content);
        assertEquals("登录信息失效，需要重新登录", content.getText().toString());
    }

    @Test
    public void expiredTokenOnMainOpensLoginOnce() throws Exception {
        UserBean user = Backend.signedIn();
        // A second Backend login for the same phone happens before MainActivity is built, and
        // MainActivity is then expected to send the user to login.
        Backend.login(user.getPhone(), "abc123");
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitStarted(LoginActivity.class);
        // A condition that is never true just lets 20 waiting rounds pass, giving any further
        // login starts time to be queued.
        waitFor(() -> false, 20);
        // Drains every activity started since; none may be another LoginActivity, so login opens
        // only once.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
