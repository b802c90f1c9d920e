/*
 * Robolectric tests of withdrawing money to Alipay: the check for a bound account, the amount
 * checks, the fee tiers, and the fee shown in the pay-password popup. The helpers build on one
 * another. withAlipay makes a certified user with ¥1000 and an Alipay account. withdrawScreen
 * opens AlipayOutputActivity and waits until the account holder's name has loaded. askPassword
 * types an amount, taps the withdraw button and returns the newest popup. cost reads that popup's
 * fee and closes it. The popups are looked up through the application shadow, so each read gets
 * the latest PopupWindow shown. One test clears the fee tiers held in the UserMessageManage
 * singleton before the screen opens.
 */
package com.gallero.allchat.wallet;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AlipayOutputActivity;
import com.gallero.allchat.page.activity.BindAlipayAccountActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.widget.InputPwdView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static UserBean withAlipay() throws Exception {
        UserBean user = Wallet.user("张三");
        Backend.post("/api/user/account/add", user.getAccessToken(), "name", "张三", "uin", "zhangsan@example.com");
        return user;
    }

    private static AlipayOutputActivity withdrawScreen() throws Exception {
        AlipayOutputActivity out = Robolectric.buildActivity(AlipayOutputActivity.class).setup().get();
        // The holder's name appearing in tv_name shows that the account data has loaded, so the
        // amounts typed next are checked against a known account.
        Screens.until(() -> "张三".equals(Screens.text(out, R.id.tv_name)));
        return out;
    }

    /** Types the amount, taps 提现 and returns the pay-password popup's view. */
    private static View askPassword(AlipayOutputActivity out, String amount) {
        ((EditText) out.findViewById(R.id.et_money)).setText(amount);
        Screens.click(out, R.id.btn_output_money);
        return popup();
    }

    /**
     * Returns null when the application has shown no popup yet. Callers use that to tell "no
     * popup" apart from a popup's content view.
     */
    private static View popup() {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown == null ? null : shown.getContentView();
    }

    private static String cost(View popup) {
        String shown = ((TextView) popup.findViewById(R.id.tv_cost)).getText().toString();
        // Closing the popup after reading it means the next askPassword call opens and reads a
        // fresh popup.
        Screens.click(popup.findViewById(R.id.btn_close));
        return shown;
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        UserBean user = withAlipay();
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.until(() -> "已绑定".equals(Screens.text(wallet, R.id.tv_alipay)));
        Screens.click(wallet, R.id.btn_output_money);
        AlipayOutputActivity out = Screens.open(wallet, AlipayOutputActivity.class);
        Screens.until(() -> "zhangsan@example.com".equals(Screens.text(out, R.id.tv_alipay_account)));
        View popup = askPassword(out, "200");
        // 200 falls in the 1% tier (100 to 1000), so the fee is 200 × 1% = 2.0, shown as ￥2.0.
        assertEquals("￥2.0", ((TextView) popup.findViewById(R.id.tv_cost)).getText().toString());
        ((InputPwdView) popup.findViewById(R.id.input_pwd_view)).getEditText().setText("123456");
        Screens.until(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject me = Backend.post("/api/user/user/getInfo", user.getAccessToken()).getAsJsonObject("result");
        // 1000 − 200 withdrawn − 2.0 fee = 798.0 left on the backend.
        assertEquals(798.0, me.get("balance").getAsDouble(), 0);
        // The wallet screen built earlier must refresh its balance to the same 798 without being
        // rebuilt.
        Screens.until(() -> "￥798.00".equals(Screens.text(wallet, R.id.tv_balance)));
        Screens.until(out::isFinishing);
    }

    @Test
    public void withdrawWithoutAlipayAccountAsksToBindOne() throws Exception {
        Wallet.user("张三");
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.until(() -> "未绑定".equals(Screens.text(wallet, R.id.tv_alipay)));
        Screens.click(wallet, R.id.btn_output_money);
        // Tapping withdraw without a bound account shows the dialog tagged bindAlipay_dialog. Its
        // positive button must start BindAlipayAccountActivity.
        DialogFragment dialog = (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("bindAlipay_dialog");
        Screens.click(dialog.getDialog().findViewById(R.id.dialog_btn_positive));
        assertEquals(BindAlipayAccountActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountChecks() throws Exception {
        UserBean user = Wallet.user("张三");
        // Built before any account is added, so the amount is never checked. The toast reports
        // that no payment account was chosen.
        AlipayOutputActivity none = Robolectric.buildActivity(AlipayOutputActivity.class).setup().get();
        askPassword(none, "200");
        assertEquals("未选择支付吧", ShadowToast.getTextOfLatestToast());
        Backend.post("/api/user/account/add", user.getAccessToken(), "name", "张三", "uin", "zhangsan@example.com");
        AlipayOutputActivity out = withdrawScreen();
        // Each pair is an amount and the toast it should produce. Empty input gives the first
        // toast. 1000.01 is over the ¥1000 balance, which the message prints as 1000.0. 0 gives
        // the third toast, and 99.99 is below the minimum of 100.
        String[][] cases = {{"", "请输入提现金额"}, {"1000.01", "可提现金额为:1000.0元"}, {"0", "提现金额不能为0"}, {"99.99", "提现金额不能小于100"}};
        for (String[] c : cases) {
            askPassword(out, c[0]);
            // The amount is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void feeTiers() throws Exception {
        withAlipay();
        AlipayOutputActivity out = withdrawScreen();
        // Tapping tv_tip shows the tier list in a popup. The test waits for its three rows and
        // checks the first two.
        Screens.click(out, R.id.tv_tip);
        Screens.until(() -> popup() != null && ((RecyclerView) popup().findViewById(R.id.rv_cost)).getChildCount() == 3);
        RecyclerView rows = popup().findViewById(R.id.rv_cost);
        assertEquals("100.0元 - 1000.0元：手续费1%", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertEquals("1000.0元 - 5000.0元：手续费0.8%", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        // 100 × 1% = 1.0 and 500 × 1% = 5.0. 1000 gives 1000 × 0.8% = 8.0, which shows that 1000
        // is charged at the second tier.
        assertEquals("￥1.0", cost(askPassword(out, "100")));
        assertEquals("￥5.0", cost(askPassword(out, "500")));
        assertEquals("￥8.0", cost(askPassword(out, "1000")));
    }

    @Test
    public void feeOverAHundredWaitsForTheTiers() throws Exception {
        withAlipay();
        // Emptying the fee settings in the singleton before the screen opens leaves the screen
        // with no tiers to price a withdrawal.
        UserMessageManage.getInstance().getOutputMoneySettings().clear();
        AlipayOutputActivity out = withdrawScreen();
        // With no tiers, askPassword opens no popup and returns null. A toast asks the user to try
        // again while the fee is loading.
        assertNull(askPassword(out, "500"));
        assertEquals("手续费获取中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // tv_tip is not tapped here, yet the tier popup with three rows comes up. After that, 500
        // is priced at 1% as ￥5.0.
        Screens.until(() -> popup() != null && ((RecyclerView) popup().findViewById(R.id.rv_cost)).getChildCount() == 3);
        assertEquals("￥5.0", cost(askPassword(out, "500")));
    }
}
