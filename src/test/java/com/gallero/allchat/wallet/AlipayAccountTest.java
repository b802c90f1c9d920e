/*
 * Robolectric tests for binding and deleting an Alipay account from the wallet screen. Each test
 * gets a user from Wallet.user, with or without a name, and checks both the screens and the
 * server's account list. A binding screen started for a result is built from the wallet's started
 * intent, and its result is handed back so the wallet's label can be checked.
 */
package com.gallero.allchat.wallet;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AlipayAccountActivity;
import com.gallero.allchat.page.activity.BindAlipayAccountActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlipayAccountTest {

    /**
     * Reads the user's accounts as the result array of /api/user/account/list; tests check its
     * size or the first entry's uin.
     */
    private static JsonArray accounts(UserBean user) throws Exception {
        return Backend.post("/api/user/account/list", user.getAccessToken()).getAsJsonArray("result");
    }

    /**
     * Reads the button from getDialog(), the fragment's dialog window, rather than from the
     * fragment's view.
     */
    private static void confirm(DialogFragment dialog) {
        Screens.click(dialog.getDialog().findViewById(R.id.dialog_btn_positive));
    }

    @Test
    public void bindAlipayUnderTheCertifiedName() throws Exception {
        UserBean user = Wallet.user("张三");
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        // Waits for the server-backed label to read unbound before clicking, because the row's
        // click behaviour is expected to differ once bound.
        Screens.until(() -> "未绑定".equals(Screens.text(wallet, R.id.tv_alipay)));
        Screens.click(wallet, R.id.rl_alipay);
        confirm((DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("bindAlipay_dialog"));
        // peekNextStartedActivityForResult leaves the intent queued; the same intent is used to
        // build the bind screen and later to route its result back.
        Intent toBind = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        BindAlipayAccountActivity bind = Robolectric.buildActivity(BindAlipayAccountActivity.class, toBind).setup().get();
        // The name field is expected to be prefilled with the name given to Wallet.user.
        assertEquals("张三", Screens.text(bind, R.id.et_name));
        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText("zhangsan@example.com");
        Screens.click(bind, R.id.btn_next_step);
        // Waits for both the success toast and the bind screen finishing, since the result code is
        // only read after it finishes.
        Screens.until(() -> "绑定支付宝成功".equals(ShadowToast.getTextOfLatestToast()) && bind.isFinishing());
        // Only the result code is handed back; the wallet label is expected to update from that
        // alone.
        shadowOf(wallet).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
        assertEquals("已绑定", Screens.text(wallet, R.id.tv_alipay));
        assertEquals("zhangsan@example.com", accounts(user).get(0).getAsJsonObject().get("uin").getAsString());
    }

    @Test
    public void bindAfterCertifyingWhileSignedIn() throws Exception {
        // The user starts with no name, and certification is posted afterwards, so the bind screen
        // must pick up the certified name while the user is still signed in.
        UserBean user = Wallet.user(null);
        Backend.post("/api/user/authentica/auth", user.getAccessToken(), "name", "张三", "idCard", "110101199001011234",
                "frontImg", "/upload/f.png", "backImg", "/upload/b.png");
        BindAlipayAccountActivity bind = Robolectric.buildActivity(BindAlipayAccountActivity.class).setup().get();
        // The name arrives asynchronously, so the test waits for it instead of asserting right
        // after setup.
        Screens.until(() -> "张三".equals(Screens.text(bind, R.id.et_name)));
        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText("zhangsan@example.com");
        Screens.click(bind, R.id.btn_next_step);
        Screens.until(() -> "绑定支付宝成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("zhangsan@example.com", accounts(user).get(0).getAsJsonObject().get("uin").getAsString());
    }

    @Test
    public void nameMustBeTheCertifiedName() throws Exception {
        UserBean user = Wallet.user("张三");
        BindAlipayAccountActivity bind = Robolectric.buildActivity(BindAlipayAccountActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_name)).setText("李四");
        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText("lisi@example.com");
        Screens.click(bind, R.id.btn_next_step);
        // A name that differs from the certified one is refused first, before the account field is
        // checked.
        assertEquals("请填写实名认证时的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText("");
        Screens.click(bind, R.id.btn_next_step);
        // With the right name but an empty account, the account check gives its own toast.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may reach the server, so the list stays empty.
        assertEquals(0, accounts(user).size());
    }

    @Test
    public void deleteAlipayAccount() throws Exception {
        UserBean user = Wallet.user("张三");
        // The account is added directly on the server so the wallet opens already showing it as
        // bound.
        Backend.post("/api/user/account/add", user.getAccessToken(), "name", "张三", "uin", "zhangsan@example.com");
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.until(() -> "已绑定".equals(Screens.text(wallet, R.id.tv_alipay)));
        Screens.click(wallet, R.id.rl_alipay);
        // When bound, the same row opens the account list instead of the bind confirmation.
        AlipayAccountActivity list = Screens.open(wallet, AlipayAccountActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_alipay);
        Screens.until(() -> rows.getChildCount() == 1);
        assertEquals("zhangsan@example.com", Screens.text(rows.getChildAt(0), R.id.tv_alipay_account));
        // A long press on the row is expected to raise the delete confirmation; the looper is
        // idled so the dialog fragment is added before it is looked up.
        rows.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("delete_alipay_account"));
        Screens.until(() -> "删除支付宝账号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, accounts(user).size());
        // The wallet screen is still alive and is expected to show the unbound label again without
        // being rebuilt.
        assertEquals("未绑定", Screens.text(wallet, R.id.tv_alipay));
    }
}
