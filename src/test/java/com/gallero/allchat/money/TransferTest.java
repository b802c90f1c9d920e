/*
 * Drives in-chat money transfers end to end against the test backend. The sender opens the
 * transfer screen from a chat and is refused when the amount plus the fee exceeds the balance.
 * After confirming with the pay password, the sender sees the pending transfer bubble. On the
 * receiving side, tapping a bubble collects the money, and collected bubbles get a different
 * background. Two static helpers create a transfer directly on the server and read which drawable
 * resource a bubble was built from. The balances asserted here work out to a starting balance of
 * 1000 for each new user.
 */
package com.gallero.allchat.money;

import android.content.Intent;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.TransferMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TransferTest {

    /**
     * Creates a transfer on the server with the fixed pay password "123456", the same one the UI
     * tests enter, and returns the new transfer's id from result.id for the receive endpoint. The
     * recipient's id is sent under the "fromId" field.
     */
    static int transfer(UserBean from, UserBean to, String amount, String remark) throws Exception {
        return Backend.post("/api/user/transfer/transferAccount", from.getAccessToken(), "fromId", "" + to.getId(), "amount", amount,
                "remark", remark, "payPassword", "123456").getAsJsonObject("result").get("id").getAsInt();
    }

    static int background(ChatActivity chat, String remark) {
        // Finds the view showing the remark, then climbs its parents to the bubble container
        // rl_container. A remark that is not inside such a container makes the climb fail on a
        // cast or a null parent.
        View bubble = Screens.withText(chat.getWindow().getDecorView(), remark);
        while (bubble.getId() != R.id.rl_container) bubble = (View) bubble.getParent();
        // Returns the resource id the bubble's background was created from, so tests can compare
        // it with mipmap ids.
        return shadowOf(bubble.getBackground()).getCreatedFromResId();
    }

    @Test
    public void transferChargesTheFeeFloor() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        Backend.befriend(a, b);
        Backend.loadFriends(a);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("private", b.getId()));
        Kit.tap("+");
        Kit.tap("转账");
        Kit.open(TransferMoneyActivity.class, Kit.next(chat, TransferMoneyActivity.class));
        // 2000 is above the 1000 starting balance, so the refusal toast comes before any password
        // prompt.
        Kit.type(R.id.et_money, "2000");
        Kit.click(R.id.btn_transfer_money);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_money, "5");
        Kit.type(R.id.et_remark, "饭钱");
        // The fee floor at work: 5 at the 1% rate that the other test's figures show would be
        // 0.05. That is below 0.1, so 0.1 is charged and the hint says so.
        assertTrue(Kit.shown(R.id.tv_cost).endsWith("(不足0.1元，按0.1元计算)"));
        Kit.click(R.id.btn_transfer_money);
        assertEquals("￥0.1", Kit.shown(R.id.tv_cost));
        assertEquals("向" + b.getNickname() + "转帐", Kit.shown(R.id.tv_to_who));
        // A wrong password is refused by toast, and the same prompt then accepts the right one.
        Kit.enter("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        Kit.enter("123456");
        assertEquals("转帐成功", ShadowToast.getTextOfLatestToast());
        // 1000 − 5 − 0.1 fee = 994.9.
        assertEquals(994.9, Kit.balance(a), 0.001);

        // The bubble arrives asynchronously, so the test waits for the remark to be on screen
        // before tapping it.
        Screens.waitFor(() -> Screens.withText(chat.getWindow().getDecorView(), "饭钱") != null);
        Kit.tap(chat.getWindow().getDecorView(), "饭钱");
        // Tapping one's own pending transfer shows it as not yet accepted, with the amount to two
        // decimals.
        assertEquals("对方未接受转账", Kit.shown(R.id.tv_brief));
        assertEquals("5.00", Kit.shown(R.id.tv_money));
    }

    @Test
    public void balanceMustCoverTheFeeAsShown() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        Backend.befriend(a, b);
        Kit.open(TransferMoneyActivity.class, new Intent().putExtra("INTENT_TARGET_ID_KEY", b.getId()));
        Kit.type(R.id.et_money, "1000");
        // 1000 is refused because the fee (10 at 1%) must also be covered.
        Kit.click(R.id.btn_transfer_money);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_money, "990.1");
        Kit.click(R.id.btn_transfer_money);
        // 990.1 plus the 9.90 fee is exactly the 1000 balance, so the transfer goes through and
        // the balance ends at 0.
        assertEquals("￥9.90", Kit.shown(R.id.tv_cost));
        Kit.enter("123456");
        assertEquals("转帐成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Kit.balance(a), 0.001);
    }

    @Test
    public void receiverTapsToCollect() throws Exception {
        // Roles are swapped here: the app user b receives, and a sends through the backend while
        // b's chat with a is open.
        UserBean b = Kit.me(), a = Backend.user();
        Kit.ready(a);
        Backend.befriend(a, b);
        Backend.loadFriends(b);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("private", a.getId()));
        transfer(a, b, "20", "房租");
        Screens.waitFor(() -> Screens.withText(chat.getWindow().getDecorView(), "房租") != null);
        Kit.tap("房租");
        assertEquals("已收钱", Kit.shown(R.id.tv_brief));
        assertEquals("20.00", Kit.shown(R.id.tv_money));
        // The 1000 starting balance plus the collected 20.
        assertEquals(1020.0, Kit.balance(b), 0.001);
    }

    @Test
    public void bubbleGreysOutOnceCollected() throws Exception {
        UserBean b = Kit.me(), a = Backend.user();
        Kit.ready(a);
        Backend.befriend(a, b);
        Backend.loadFriends(b);
        // The first transfer is received on the server before the chat opens, and the second stays
        // pending, giving one bubble in each state.
        Backend.post("/api/user/transfer/receive", b.getAccessToken(), "id", "" + transfer(a, b, "3", "收过了"));
        transfer(a, b, "4", "还没收");
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("private", a.getId()));
        Screens.waitFor(() -> Screens.withText(chat.getWindow().getDecorView(), "还没收") != null);
        Kit.settle();
        // A received transfer uses the checked (greyed) left bubble, while a pending one keeps the
        // plain left bubble.
        assertEquals(R.mipmap.bg_message_left_checked, background(chat, "收过了"));
        assertEquals(R.mipmap.bg_message_left, background(chat, "还没收"));
    }
}
