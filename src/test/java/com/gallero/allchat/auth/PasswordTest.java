/*
 * Tests the forgotten-password and change-password flows under Robolectric against the local
 * backend server. Each test registers a fresh user through Backend, drives the screens and then
 * confirms the outcome by logging in over the server's API. Each intent a screen starts is turned
 * into the next activity, so its extras carry the phone and code along the chain.
 */
package com.gallero.allchat.auth;


import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ForgetPwdActivity;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.ResetPwdActivity;
import com.gallero.allchat.page.activity.SecuritySettingActivity;
import com.gallero.allchat.page.activity.UpdatePwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;

import static com.gallero.allchat.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Forgot login password and change login password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        Backend.get();
        // IM client work runs at once on the calling thread.
        RongIMClient.setExecutor(Runnable::run);
    }

    @Test
    public void forgotPasswordResetsItWithSmsCode() throws Exception {
        String phone = Backend.newPhone();
        Backend.register(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_forget_pwd);
        // The recorded intent builds the next screen, which keeps the extras the login screen set.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, awaitStarted(ForgetPwdActivity.class)).setup().get();
        assertEquals("找回密码", text(forget, R.id.tv_title));
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.btn_get_sms);
        awaitToast("发送验证码成功");
        type(forget, R.id.et_captcha, Backend.get().captcha(phone));
        // With a valid code, the action opens the reset screen.
        click(forget, R.id.btn_action);

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, awaitStarted(ResetPwdActivity.class)).setup().get();
        type(reset, R.id.et_pwd, "new456");
        type(reset, R.id.et_confirm_pwd, "new456");
        click(reset, R.id.btn_action);
        awaitToast("重置密码成功");
        // The reset screen closes itself after success, and the old password is replaced on the
        // server.
        assertTrue(reset.isFinishing());
        assertNotNull(Backend.login(phone, "new456"));
    }

    @Test
    public void forgotPasswordNeedsTheCode() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, Backend.newPhone());
        // With no code typed, the toast appears and no screen starts.
        click(forget, R.id.btn_action);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void changePasswordFromSecuritySettings() throws Exception {
        UserBean user = Backend.signedIn();
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        // The rl_update_pay_pwd row is the one that opens UpdatePwdActivity.
        click(security, R.id.rl_update_pay_pwd);
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, awaitStarted(UpdatePwdActivity.class)).setup().get();
        assertEquals("修改密码", text(update, R.id.tv_title));
        type(update, R.id.et_old_pwd, "abc123");
        type(update, R.id.et_pwd, "xyz789");
        type(update, R.id.et_confirm_pwd, "xyz789");
        click(update, R.id.btn_action);
        awaitToast("修改密码成功");
        // Closing is checked only after 600 ms more of looper time, so the screen finishes some
        // time after the toast rather than together with it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(update.isFinishing());
        assertNotNull(Backend.login(user.getPhone(), "xyz789"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        Backend.signedIn();
        // Opened directly for the signed-in user, with the old password left empty.
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.et_pwd, "xyz789");
        type(update, R.id.et_confirm_pwd, "xyz789");
        click(update, R.id.btn_action);
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
