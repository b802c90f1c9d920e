/*
 * Exercises the splash, consent dialog, login and registration screens under Robolectric against a
 * local backend server, acting as a user would: typing, clicking, and reading toasts, started
 * intents and values stored in Hawk. Each test creates its own accounts through Backend with fresh
 * phone numbers, so no test depends on another's users. The Screens helpers do the clicking,
 * typing and waiting on the main looper.
 */
package com.gallero.allchat.auth;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.BootPageActivity;
import com.gallero.allchat.page.activity.LocalWebViewActivity;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SetPwdActivity;
import com.gallero.allchat.page.dialog.DialogUserAgree;
import com.gallero.allchat.util.AuthUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;

import static com.gallero.allchat.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing, first-run consent, login, register, the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server once per process, on the port from the allchat.server property; later
        // calls reuse it.
        Backend.get();
        // IM client work then runs at once on the calling thread instead of in the background.
        RongIMClient.setExecutor(Runnable::run);
    }

    /**
     * A LoginActivity with no intent, taken through create, start and resume.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void launcherGoesToLoginWithoutUserAndToMainWithOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BootPageActivity.class.getName(), launch.getComponent().getClassName());
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class, launch).setup().get();
        // Runs one second of the boot page's looper time, then waits for the started login screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        awaitStarted(LoginActivity.class);
        assertTrue(boot.isFinishing());

        // Backend.signedIn registers a user and stores it through AuthUtil.login, so this second
        // boot sees a signed-in user.
        Backend.signedIn();
        boot = Robolectric.buildActivity(BootPageActivity.class, launch).setup().get();
        // The click moves on without waiting out the looper clock; with a user stored, the target
        // must be MainActivity.
        click(boot, R.id.btn_time_count);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void consentLinksOpenClausesAgreeStoresRefuseCloses() throws Exception {
        LoginActivity login = login();
        // On a first run, LoginActivity shows the consent dialog under the tag "user_dialog".
        DialogUserAgree dialog = (DialogUserAgree) login.getSupportFragmentManager().findFragmentByTag("user_dialog");
        TextView content = dialog.getView().findViewById(R.id.dialog_tv_content);
        Spanned text = (Spanned) content.getText();
        // Each row holds a character offset inside a link span, the expected title extra and a
        // phrase the HTML extra must contain.
        String[][] links = {{"22", "用户协议", "众聊使用条款"}, {"30", "隐私政策", "众聊隐私政策"}};
        for (String[] link : links) {
            // The range [offset, offset+1) picks the span covering that character; [0] throws if
            // the text has no link there.
            ClickableSpan span = text.getSpans(Integer.parseInt(link[0]), Integer.parseInt(link[0]) + 1, ClickableSpan.class)[0];
            Intent[] opened = new Intent[1];
            // The click is repeated until a start is recorded, because the activity may not be
            // recorded on the first try.
            until(() -> {
                span.onClick(content);
                return (opened[0] = shadowOf(login).getNextStartedActivity()) != null;
            });
            assertEquals(LocalWebViewActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals(link[1], opened[0].getStringExtra("INTENT_TITLE"));
            assertTrue(opened[0].getStringExtra("INTENT_HTML_CONTENT_KEY").contains(link[2]));
        }
        // Agreeing stores LOCAL_NO_FIRST_USE as true, so the next LoginActivity shows no dialog.
        dialog.getView().findViewById(R.id.dialog_btn_positive).performClick();
        assertTrue(Hawk.get("LOCAL_NO_FIRST_USE", false));
        assertNull(login().getSupportFragmentManager().findFragmentByTag("user_dialog"));

        // Clearing the flag brings the dialog back, and refusing finishes the screen.
        Hawk.put("LOCAL_NO_FIRST_USE", false);
        LoginActivity second = login();
        dialog = (DialogUserAgree) second.getSupportFragmentManager().findFragmentByTag("user_dialog");
        dialog.getView().findViewById(R.id.dialog_btn_negative).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void loginStoresUserConnectsImAndOpensMain() throws Exception {
        String phone = Backend.newPhone();
        // This registration already logs in through the API. The UI login below must yield a
        // different token, which shows that the stored user comes from the new login.
        UserBean registered = Backend.register(phone, "abc123");
        LoginActivity login = login();
        type(login, R.id.et_phone_login, phone);
        type(login, R.id.et_pwd_login, "abc123");
        click(login, R.id.btn_login);
        Intent main = awaitStarted(MainActivity.class);
        // The default is true, so false means the extra was set explicitly.
        assertFalse(main.getBooleanExtra("INTENT_IS_FORGET_GESTURE_PWD", true));
        assertTrue(AuthUtil.isLogin());
        UserBean saved = Hawk.get("LOCAL_USER_BEAN_KEY");
        assertEquals(registered.getId(), saved.getId());
        assertNotEquals(registered.getAccessToken(), saved.getAccessToken());
        // The IM client is connected as the user, with the user id as a string.
        assertEquals(String.valueOf(saved.getId()), RongIMClient.getInstance().getCurrentUserId());
        assertFalse(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());

        // A new login screen comes back filled with the last phone and password.
        LoginActivity again = login();
        assertEquals(phone, text(again, R.id.et_phone_login));
        assertEquals("abc123", text(again, R.id.et_pwd_login));
    }

    @Test
    public void loginChecksPhoneAndPassword() {
        LoginActivity login = login();
        // Checks run in order: empty phone, empty password, then phone format. The seven-digit
        // "1380000" fails only the last one.
        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_login, "1380000");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd_login, "abc123");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeReturnsToLoginFilledIn() throws Exception {
        String phone = Backend.newPhone();
        LoginActivity login = login();
        click(login, R.id.btn_to_register);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_register_input).getVisibility());
        type(login, R.id.et_phone_register, phone);
        click(login, R.id.btn_get_sms_register);
        awaitToast("发送验证码成功");
        // The backend returns the code it issued for this phone, just as an SMS would carry it.
        type(login, R.id.et_captcha_register, Backend.get().captcha(phone));
        click(login, R.id.btn_next_step);
        // The next step opens SetPwdActivity for a result, so it is read from the for-result
        // queue.
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SetPwdActivity.class.getName(), next.intent.getComponent().getClassName());

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next.intent).setup().get();
        // The password field drops the space and the Chinese character and keeps "pw9876", which
        // then matches the confirmation.
        type(setPwd, R.id.et_pwd, "pw 中9876");
        type(setPwd, R.id.et_confirm_pwd, "pw9876");
        assertEquals("pw9876", text(setPwd, R.id.et_pwd));
        click(setPwd, R.id.btn_action);
        until(setPwd::isFinishing);
        // Robolectric does not deliver results by itself; this passes SetPwdActivity's result code
        // and intent to the login screen.
        shadowOf(login).receiveResult(next.intent, shadowOf(setPwd).getResultCode(), shadowOf(setPwd).getResultIntent());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_input).getVisibility());
        assertEquals(phone, text(login, R.id.et_phone_login));
        assertEquals("pw9876", text(login, R.id.et_pwd_login));
        // The account now accepts the password chosen on the screen.
        assertNotNull(Backend.login(phone, "pw9876"));
    }

    @Test
    public void registerChecksCodeLengthAndPasswordsMatch() {
        LoginActivity login = login();
        click(login, R.id.btn_to_register);
        type(login, R.id.et_phone_register, Backend.newPhone());
        // A three-digit code is rejected before anything is sent, so no screen opens.
        type(login, R.id.et_captcha_register, "123");
        click(login, R.id.btn_next_step);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        // SetPwdActivity is built directly with phone and captcha extras to test only its match
        // check.
        Intent intent = new Intent().putExtra("INTENT_PHONE_KEY", Backend.newPhone()).putExtra("INTENT_CAPTCHA_KEY", "1234");
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(setPwd, R.id.et_pwd, "abc123");
        type(setPwd, R.id.et_confirm_pwd, "abc124");
        click(setPwd, R.id.btn_action);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(setPwd.isFinishing());
    }

    @Test
    public void agreementShowsClauseOne() throws Exception {
        LoginActivity login = login();
        click(login, R.id.btn_to_register);
        Intent[] opened = new Intent[1];
        // The click is retried until the agreement screen's start is recorded.
        until(() -> {
            click(login, R.id.tv_agreement);
            return (opened[0] = shadowOf(login).getNextStartedActivity()) != null;
        });
        LocalWebViewActivity web = Robolectric.buildActivity(LocalWebViewActivity.class, opened[0]).setup().get();
        assertEquals("用户协议", text(web, R.id.tv_title));
        // The WebView got its HTML through loadDataWithBaseURL, and this reads that last load.
        String html = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("众聊用户协议"));
    }
}
