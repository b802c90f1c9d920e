/*
 * Tests the pay password in four flows: setting one when a money action finds none, changing it,
 * resetting it with an SMS code, and confirming a score gift with it. check verifies a password
 * against the server by trying to bind a bank card. The server checks the pay password before the
 * card number, so "无效银行卡" means the password was accepted, and any other message is a refusal of
 * the password. back closes the start-for-result round trip that Robolectric leaves open: it hands
 * the finished screen's result code and intent to the screen that started it, then waits for the
 * HTTP calls this triggers. Most cases start from Kit.me, a user with password 123456, a balance
 * and approved certification.
 */
package com.gallero.allchat.money;

import android.app.Activity;
import android.content.Intent;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.CheckPwdActivity;
import com.gallero.allchat.page.activity.ForgetPayPwdActivity;
import com.gallero.allchat.page.activity.PayCenterActivity;
import com.gallero.allchat.page.activity.ResetPayPwdActivity;
import com.gallero.allchat.page.activity.SetPayPwdActivity;
import com.gallero.allchat.page.activity.TransferScoreActivity;
import com.gallero.allchat.page.activity.UpdatePayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPwdTest {

    /** The server's verdict on a pay password: binding a card it checks the password first, then refuses card number 0 ("无效银行卡"). */
    static String check(UserBean u, String pwd) throws Exception {
        return Backend.post("/api/user/bank/bindBank", u.getAccessToken(), "name", "张三", "cardNo", "0", "payPassword", pwd).get("msg").getAsString();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Intent started, Activity done) throws Exception {
        // The finished screen has to have called setResult already; otherwise its default code and
        // null intent are what get delivered.
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Kit.settle();
    }

    @Test
    public void moneyActionWithoutPayPasswordSetsOne() throws Exception {
        // Backend.signedIn gives a user with no pay password, so transferring in the chat has to
        // lead to SetPayPwdActivity.
        UserBean a = Backend.signedIn(), b = Backend.user();
        Backend.befriend(a, b);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("private", b.getId()));
        Kit.tap("+");
        Kit.tap("转账");
        SetPayPwdActivity set = Kit.open(SetPayPwdActivity.class, Kit.next(chat, SetPayPwdActivity.class));
        // Five digits are not a complete password, so nothing is sent, and the server still
        // answers that no pay password is set.
        Kit.enter("12345");
        assertEquals("请先设置支付密码", check(a, "12345"));
        Kit.enter("123456");
        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        // Advances the main looper by one second so that work the screen posted with a delay after
        // the success toast has run before its result code is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The card-number refusal shows that 123456 is now stored on the server.
        assertEquals("无效银行卡", check(a, "123456"));
    }

    @Test
    public void changePayPassword() throws Exception {
        UserBean a = Kit.me();
        PayCenterActivity center = Kit.open(PayCenterActivity.class, new Intent());
        Kit.click(R.id.rl_update_pay_pwd);
        Kit.open(UpdatePayPwdActivity.class, Kit.next(center, UpdatePayPwdActivity.class));
        Kit.type(R.id.et_old_pwd, "123456");
        // The old password is right here, but the five-digit new one is refused locally for its
        // length.
        Kit.type(R.id.et_new_pwd, "65432");
        Kit.type(R.id.et_confirm_pwd, "65432");
        Kit.click(R.id.btn_confirm);
        assertEquals("密码长度必须为6", ShadowToast.getTextOfLatestToast());
        // With six-digit new values, the wrong old password is refused instead.
        Kit.type(R.id.et_old_pwd, "111111");
        Kit.type(R.id.et_new_pwd, "654321");
        Kit.type(R.id.et_confirm_pwd, "654321");
        Kit.click(R.id.btn_confirm);
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        // Only the old field is retyped; the new and confirm fields keep 654321 from the previous
        // try.
        Kit.type(R.id.et_old_pwd, "123456");
        Kit.click(R.id.btn_confirm);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("无效银行卡", check(a, "654321"));
    }

    @Test
    public void forgottenPayPasswordIsResetBySms() throws Exception {
        UserBean a = Kit.me();
        PayCenterActivity center = Kit.open(PayCenterActivity.class, new Intent());
        Kit.click(R.id.rl_forget_pay_pwd);
        ForgetPayPwdActivity forget = Kit.open(ForgetPayPwdActivity.class, Kit.next(center, ForgetPayPwdActivity.class));
        // Going on with an empty captcha is refused before any code has been requested.
        Kit.click(R.id.btn_next_step);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Kit.click(R.id.btn_get_sms);
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // The captcha is the one Backend recorded for this phone when the code was sent.
        Kit.type(R.id.et_captcha, Backend.get().captcha(a.getPhone()));
        Kit.click(R.id.btn_next_step);
        Intent started = Kit.next(forget, ResetPayPwdActivity.class);
        ResetPayPwdActivity reset = Kit.open(ResetPayPwdActivity.class, started);
        Kit.enter("888888");
        // Entering six digits is enough for the reset screen to finish on its own, with no confirm
        // button.
        assertTrue(reset.isFinishing());
        back(forget, started, reset);
        // The success toast is checked only after back, once the forget screen has handled the
        // reset screen's result.
        assertEquals("重置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("无效银行卡", check(a, "888888"));
    }

    @Test
    public void scoreGiftIsConfirmedWithThePayPassword() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        Backend.befriend(a, b);
        Backend.loadFriends(a);
        TransferScoreActivity gift = Kit.open(TransferScoreActivity.class, new Intent().putExtra("INTENT_TARGET_ID_KEY", b.getId()));
        // Kit.me's user holds 100 points, as the 70 left after giving 30 below shows, so 200 is
        // over the holding and is refused.
        Kit.type(R.id.et_score, "200");
        Kit.click(R.id.btn_transfer_score);
        assertEquals("转赠股分不能超过持有股分", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_score, "30");
        Kit.click(R.id.btn_transfer_score);
        // A valid amount does not transfer straight away; it first opens the identity check, whose
        // title the next assertion reads.
        Intent started = Kit.next(gift, CheckPwdActivity.class);
        CheckPwdActivity verify = Kit.open(CheckPwdActivity.class, started);
        assertEquals("验证身份", Kit.shown(R.id.tv_title));
        Kit.enter("123456");
        back(gift, started, verify);
        assertEquals("转赠股分成功", ShadowToast.getTextOfLatestToast());
        // The server applies the gift only after the password check returns: 100 − 30 = 70.
        assertEquals(70, Backend.post("/api/user/user/getInfo", a.getAccessToken()).getAsJsonObject("result").get("score").getAsInt());
    }

    @Test
    public void scoreTooLongForAnIntIsRefused() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        Backend.befriend(a, b);
        Kit.open(TransferScoreActivity.class, new Intent().putExtra("INTENT_TARGET_ID_KEY", b.getId()));
        // The value is larger than Integer.MAX_VALUE (2147483647), and the screen answers with the
        // same over-holdings toast as for 200, not with a crash.
        Kit.type(R.id.et_score, "99999999999");
        Kit.click(R.id.btn_transfer_score);
        assertEquals("转赠股分不能超过持有股分", ShadowToast.getTextOfLatestToast());
    }
}
