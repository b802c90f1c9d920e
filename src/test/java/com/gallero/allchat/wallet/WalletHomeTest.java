/*
 * Robolectric tests of the wallet home and pay-center screens. Each test first sets up and signs
 * in a fresh user through Wallet.user, which always happens before any activity is built. It then
 * drives the screens with Screens.click and Screens.open and reads view text with Screens.text.
 * Screens.until is used to wait for a value that arrives from the backend before the test asserts
 * on it. The only state the steps share is the signed-in user and the data stored for that user on
 * the backend.
 */
package com.gallero.allchat.wallet;

import android.view.View;
import android.webkit.WebView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.BillActivity;
import com.gallero.allchat.page.activity.CertificationActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.page.activity.PayCenterActivity;
import com.gallero.allchat.page.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @Test
    public void walletFromMineShowsBalanceScoreAndBindings() throws Exception {
        UserBean user = Wallet.user("张三");
        // Adding an account with a name and a uin, before any screen opens, is what the Alipay row
        // later reports as bound (已绑定). No bank card or VIP is set up, so those rows stay unbound
        // (未绑定) and not opened (未开通).
        Backend.post("/api/user/account/add", user.getAccessToken(), "name", "张三", "uin", "zhangsan@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.rl_change);
        MineChangeActivity wallet = Screens.open(main, MineChangeActivity.class);
        // The test waits on the Alipay label and only then runs the plain asserts, so the rows
        // read below are expected to be filled by the same load.
        Screens.until(() -> "已绑定".equals(Screens.text(wallet, R.id.tv_alipay)));
        // The ¥1000 recharged in Wallet.user is shown with two decimals, so the expected text is
        // ￥1000.00.
        assertEquals("￥1000.00", Screens.text(wallet, R.id.tv_balance));
        assertEquals("100分", Screens.text(wallet, R.id.tv_share));
        assertEquals("未绑定", Screens.text(wallet, R.id.tv_bank_card));
        assertEquals("未开通", Screens.text(wallet, R.id.tv_vip));
    }

    @Test
    public void payCenterShowsCertificationAndLeadsOn() throws Exception {
        // A null name skips certification, so the pay center's status row should offer
        // certification (去认证).
        Wallet.user(null);
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.click(wallet, R.id.btn_menu);
        PayCenterActivity center = Screens.open(wallet, PayCenterActivity.class);
        Screens.until(() -> "去认证".equals(Screens.text(center, R.id.tv_cert_status)));
        Screens.click(center, R.id.rl_certification);
        // getNextStartedActivity removes the intent it returns. Because of that, the check after
        // the bill click sees only the intent that this click started.
        assertEquals(CertificationActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        Screens.click(center, R.id.rl_bill);
        assertEquals(BillActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void certifiedPayCenterRowIsClosed() throws Exception {
        Wallet.user("张三");
        PayCenterActivity center = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        // A user certified in Wallet.user reads 已认证.
        Screens.until(() -> "已认证".equals(Screens.text(center, R.id.tv_cert_status)));
        Screens.click(center, R.id.rl_certification);
        // For a certified user the row starts nothing, so the queue of started activities is empty
        // and the call returns null.
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void vipRowOpensTheVipOffer() throws Exception {
        Wallet.user(null);
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        // The VIP row is not visible at first. The test waits until it turns visible before
        // reading its name or tapping it.
        Screens.until(() -> wallet.findViewById(R.id.rl_vip).getVisibility() == View.VISIBLE);
        assertEquals("VIP会员", Screens.text(wallet, R.id.tv_vip_name));
        Screens.click(wallet, R.id.rl_vip);
        WebViewActivity web = Screens.open(wallet, WebViewActivity.class);
        assertEquals("VIP会员", Screens.text(web, R.id.tv_title));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The url is passed as the assertion message, so a failure prints it. The url must begin
        // with the backend's base url and end with /page/vip.
        assertTrue(url, url.startsWith(Backend.get().url()) && url.endsWith("/page/vip"));
    }
}
