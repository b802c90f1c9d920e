/*
 * Robolectric tests for the monthly bill list, fed by a user who has made twelve transfers to a
 * friend. twelveBills builds the data on the server, and bills opens the list from the wallet and
 * waits for the first page. The tests then page through the list, reselect the month, or wipe the
 * list by failing the gesture check five times. Counts come from the adapter, so they include
 * items that are not laid out.
 */
package com.gallero.allchat.wallet;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.BillActivity;
import com.gallero.allchat.page.activity.CheckGesturePwdActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.star.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /** A signed-in user with a ¥1000 recharge and twelve transfer bills of ¥1.10 each (¥1 to a friend plus ¥0.10 fee). */
    private static UserBean twelveBills() throws Exception {
        // The friend is a fresh registered user; the friendship has to be accepted before
        // transfers to them are made.
        UserBean friend = Backend.register(Backend.newPhone(), "abc123");
        UserBean user = Wallet.user("张三");
        Backend.post("/api/user/friend/addFriend", user.getAccessToken(), "userId", "" + friend.getId(), "scource", "1", "message", "hi");
        // Accepts every pending request on the friend's side, which covers the one just sent.
        for (JsonElement q : Backend.post("/api/user/friend/getFriendRequest", friend.getAccessToken()).getAsJsonArray("result")) {
            Backend.post("/api/user/friend/agreeFriend", friend.getAccessToken(), "id", q.getAsJsonObject().get("id").getAsString());
        }
        // Twelve transfers of amount "1" with pay password "123456"; each is expected to appear as
        // a -1.10 bill.
        for (int i = 0; i < 12; i++) {
            Backend.post("/api/user/transfer/transferAccount", user.getAccessToken(), "fromId", "" + friend.getId(),
                    "amount", "1", "payPassword", "123456", "remark", "");
        }
        return user;
    }

    /**
     * The wait for 11 items marks the first page as loaded, so callers can assert on it right
     * away.
     */
    private static BillActivity bills() throws Exception {
        MineChangeActivity wallet = Robolectric.buildActivity(MineChangeActivity.class).setup().get();
        Screens.click(wallet, R.id.rl_bill);
        BillActivity bills = Screens.open(wallet, BillActivity.class);
        Screens.until(() -> count(bills) == 11);
        return bills;
    }

    private static int count(BillActivity bills) {
        // Uses the adapter's item count rather than the RecyclerView's child count, so items
        // outside the laid-out area are counted too.
        return ((RecyclerView) bills.findViewById(R.id.rv_bills)).getAdapter().getItemCount();
    }

    @Test
    public void billsPagedByMonth() throws Exception {
        twelveBills();
        BillActivity bills = bills();
        RecyclerView list = bills.findViewById(R.id.rv_bills);
        View header = list.getChildAt(0);
        // The header's month is the current one, formatted as yyyy-MM, since all bills were made
        // during the test.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), Screens.text(header, R.id.tv_date));
        // Twelve bills of 1.10 give 12 × 1.10 = 13.20 spent; the 1000.00 income is the wallet's
        // recharge.
        assertEquals("支出￥13.20 收入￥1000.00", Screens.text(header, R.id.tv_brief));
        assertEquals("-1.10", Screens.text(list.getChildAt(1), R.id.tv_money));
        SmartRefreshLayout refresh = bills.findViewById(R.id.refresh_layout);
        // Loading more raises the item count from 11 to 14.
        refresh.autoLoadMore();
        Screens.until(() -> count(bills) == 14);
        // A second load finds nothing more and shows the no-more-data footer text, and the count
        // stays at 14.
        refresh.autoLoadMore();
        Screens.until(() -> Screens.withText(bills.getWindow().getDecorView(), "没有更多数据了") != null);
        assertEquals(14, count(bills));

        // Tapping the header opens a month picker; confirming with the preset month reloads the
        // list back to the first page of 11.
        Screens.click(header.findViewById(R.id.ll_container));
        Dialog picker = ShadowDialog.getLatestDialog();
        Screens.click(Screens.withText(picker.getWindow().getDecorView(), "确定"));
        Screens.until(() -> count(bills) == 11);
    }

    @Test
    public void fifthWrongGestureWipesTheBillsShown() throws Exception {
        twelveBills();
        BillActivity bills = bills();
        // The check screen is built directly with a lock key in its INTENT_LOCK_KEY extra.
        CheckGesturePwdActivity check = Robolectric.buildActivity(CheckGesturePwdActivity.class,
                new android.content.Intent().putExtra("INTENT_LOCK_KEY", "0125")).setup().get();
        // The same pattern is drawn five times, and the bills screen built earlier is expected to
        // react to the fifth failure.
        for (int i = 0; i < 5; i++) draw(check.findViewById(R.id.lockPatternView), 3, 4, 5, 8);
        // After the wipe, the blank reason label shows, the list is hidden and the adapter is
        // empty.
        Screens.until(() -> "当前无账单记录".equals(Screens.text(bills, R.id.tv_blank_reason)));
        assertEquals(View.GONE, bills.findViewById(R.id.rv_bills).getVisibility());
        assertEquals(0, count(bills));
    }

    /** Draws through the given cells (0-8, row by row) with a finger: down, moves, up. */
    private static void draw(LockPatternView view, int... cells) {
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * w, (c / 3 + 0.5f) * h, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
