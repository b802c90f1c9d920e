/*
 * Robolectric tests for binding a bank card from the wallet. The flow runs wallet, then a
 * confirmation dialog, then the bind form, then the pay-password check. Each screen is built from
 * the intent the previous one started, and results are passed back up by hand through returnTo. A
 * second test runs the form's input checks on one screen and expects no screen to start.
 */
package com.gallero.allchat.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.BankCardsActivity;
import com.gallero.allchat.page.activity.BindBankCardActivity;
import com.gallero.allchat.page.activity.CheckPwdActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.widget.InputPwdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Replaces both fields before clicking, so one bind screen can be reused across every case in
     * cardChecks.
     */
    private static void fill(BindBankCardActivity bind, String name, String cardNo) {
        ((EditText) bind.findViewById(R.id.et_name)).setText(name);
        ((EditText) bind.findViewById(R.id.et_card_no)).setText(cardNo);
        Screens.click(bind, R.id.btn_next_step);
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void returnTo(Activity caller, Intent started, Activity finished) throws Exception {
        ShadowActivity done = shadowOf(finished);
        // Reads whatever result code and data the finished screen has set at that moment, so the
        // order of calls decides what the caller receives.
        shadowOf(caller).receiveResult(started, done.getResultCode(), done.getResultIntent());
    }

    @Test
    public void bindDebitCardAndSeeItListed() throws Exception {
        UserBean user = Wallet.user("张三");
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.until(() -> "未绑定".equals(Screens.text(wallet, R.id.tv_bank_card)));
        Screens.click(wallet, R.id.rl_bank_cards);
        DialogFragment dialog = (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("bindBankCard_dialog");
        Screens.click(dialog.getDialog().findViewById(R.id.dialog_btn_positive));
        // Peeking leaves the intent queued; it is kept to build the bind screen and to route the
        // bind result back to the wallet.
        Intent toBind = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, toBind).setup().get();
        // The card number ends in 0005, and the list later shows only those last four digits.
        fill(bind, "张三", "6222021000000005");
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it finds; the peek runs until the
        // bind screen has started the password check.
        Screens.until(() -> (next[0] = shadowOf(bind).peekNextStartedActivity()) != null);
        CheckPwdActivity check = Robolectric.buildActivity(CheckPwdActivity.class, next[0]).setup().get();
        ((InputPwdView) check.findViewById(R.id.input_pwd_view)).getEditText().setText("123456");
        returnTo(bind, next[0], check);
        Screens.until(() -> "绑定银行卡成功".equals(ShadowToast.getTextOfLatestToast()) && bind.isFinishing());
        // The bind screen's result reaches the wallet only after the success toast and finish,
        // which is why this call comes after the wait above.
        returnTo(wallet, toBind, bind);
        assertEquals("已绑定", Screens.text(wallet, R.id.tv_bank_card));
        Screens.click(wallet, R.id.rl_bank_cards);
        BankCardsActivity cards = Screens.open(wallet, BankCardsActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_bank_cards);
        Screens.until(() -> list.getChildCount() == 1);
        assertEquals("中国工商银行", Screens.text(list.getChildAt(0), R.id.tv_bank_name));
        // The card number is shown masked, with all but the last four digits hidden.
        assertEquals("**** **** **** 0005", Screens.text(list.getChildAt(0), R.id.tv_bank_card_no));
        assertEquals(1, Backend.post("/api/user/bank/list", user.getAccessToken()).getAsJsonArray("result").size());
    }

    @Test
    public void cardChecks() throws Exception {
        Wallet.user("张三");
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        // Each case is name, card number and expected toast: an empty name, an empty card, a card
        // starting with 4, and a card that differs from the accepted one only in its last digit.
        String[][] cases = {{"", "6222021000000005", "姓名不能为空"}, {"张三", "", "银行卡号不能为空"},
                {"张三", "4111111111111111", "不支持信用卡"}, {"张三", "6222021000000006", "无效银行卡"}};
        for (String[] c : cases) {
            // Clearing the toasts first lets the non-null wait detect this case's toast rather
            // than the previous one's.
            ShadowToast.reset();
            fill(bind, c[0], c[1]);
            Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case may start the password screen.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
