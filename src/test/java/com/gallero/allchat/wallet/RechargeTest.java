/*
 * Robolectric tests for topping up the wallet. They cover the default payment choice, paying
 * through Alipay with storage permissions granted up front or on request, an empty amount, and the
 * two buttons of the pay-failed page. recharge opens the amount screen from the wallet each time,
 * and each test first creates its user through Wallet.user.
 */
package com.gallero.allchat.wallet;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.InputMoneyActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.page.activity.PayFailedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private static InputMoneyActivity recharge() throws Exception {
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.click(wallet, R.id.btn_input_money);
        // Screens.open is handed the wallet and the expected class after the button click, and
        // returns the amount screen the tests act on.
        return Screens.open(wallet, InputMoneyActivity.class);
    }

    private static void chooseAlipay(InputMoneyActivity recharge) {
        // Grants both storage permissions before choosing Alipay, so the next-step click does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.click(recharge, R.id.cb_alipay);
    }

    @Test
    public void wechatRechargeSaysWechatIsMissing() throws Exception {
        Wallet.user(null);
        InputMoneyActivity recharge = recharge();
        // Without choosing Alipay, the next-step click is expected only to show the toast that
        // WeChat is not installed.
        Screens.click(recharge, R.id.btn_next_step);
        assertEquals("您未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayRechargeEndsOnPayFailed() throws Exception {
        UserBean user = Wallet.user(null);
        InputMoneyActivity recharge = recharge();
        chooseAlipay(recharge);
        // Tapping the tv_money50 tile is expected to fill the amount field with "100".
        Screens.click(recharge, R.id.tv_money50);
        assertEquals("100", Screens.text(recharge, R.id.et_input_money));
        Screens.click(recharge, R.id.btn_next_step);
        Intent[] next = new Intent[1];
        // The failed page is started asynchronously; the one-element array lets the lambda keep
        // the intent once it appears.
        Screens.until(() -> (next[0] = shadowOf(recharge).getNextStartedActivity()) != null);
        assertEquals(PayFailedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("充值失败", next[0].getStringExtra("INTENT_PAY_BRIEF_KEY"));
        // A failed top-up must leave the balance at 1000.0, compared with a delta of 0.
        assertEquals(1000.0, Backend.post("/api/user/user/getInfo", user.getAccessToken())
                .getAsJsonObject("result").get("balance").getAsDouble(), 0);
    }

    @Test
    public void alipayGoesOnOnceTheAskedPermissionsAreGranted() throws Exception {
        Wallet.user(null);
        InputMoneyActivity recharge = recharge();
        Screens.click(recharge, R.id.cb_alipay);
        Screens.click(recharge, R.id.btn_next_step);
        // With no permissions granted, the first click only asks for them; exactly the asked set
        // is granted before the second click.
        String[] asked = shadowOf(recharge).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Screens.click(recharge, R.id.btn_next_step);
        Intent next = Screens.next(recharge);
        // Screens.next may return null, so the null check turns that case into a failed assertion
        // instead of a NullPointerException.
        assertEquals(PayFailedActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        Wallet.user(null);
        InputMoneyActivity recharge = recharge();
        chooseAlipay(recharge);
        ((EditText) recharge.findViewById(R.id.et_input_money)).setText("");
        Screens.click(recharge, R.id.btn_next_step);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payFailedLeadsBackToTheWalletOrToAnotherTry() throws Exception {
        Wallet.user(null);
        // The failed page is built directly with its brief text extra; the same intent is reused
        // for both instances.
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), PayFailedActivity.class).putExtra("INTENT_PAY_BRIEF_KEY", "充值失败");
        PayFailedActivity page = Robolectric.buildActivity(PayFailedActivity.class, failed).setup().get();
        assertEquals("充值失败", Screens.text(page, R.id.tv_brief));
        Screens.click(page, R.id.btn_look_change);
        Screens.open(page, MineChangeActivity.class);
        // Going to the wallet is expected to finish the failed page as well.
        assertTrue(page.isFinishing());
        PayFailedActivity again = Robolectric.buildActivity(PayFailedActivity.class, failed).setup().get();
        // A fresh instance is needed because the first one has already finished; trying again must
        // finish it too.
        Screens.click(again, R.id.btn_input_money_again);
        assertTrue(again.isFinishing());
    }
}
