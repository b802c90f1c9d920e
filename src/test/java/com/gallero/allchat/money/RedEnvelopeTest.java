/*
 * Tests red envelopes in group and private chats: sending them from the send screens with the pay
 * password, the claim status on each chat bubble, grabbing from a bubble, the detail screen and
 * the wallet records. Senders are set up with Kit.me, the signed-in app user, or Kit.ready, which
 * funds another account. Many envelopes are sent and grabbed straight through Backend with
 * Kit.envelope and Kit.grab, so the app meets them only as chat messages and server data. detail
 * reads an envelope's server record, and status finds a bubble by its remark and reads the status
 * text next to it.
 */
package com.gallero.allchat.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.rong_custom.RedEnvelopeMessage;
import com.gallero.allchat.bean.rong_custom.RedEnvelopeMessageProviderTest;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.EnvelopeRecordsActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.page.activity.RedEnvelopeDetailActivity;
import com.gallero.allchat.page.activity.SendRedEnvelopeActivity;
import com.gallero.allchat.page.activity.SendRedEnvelopePrivateActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gallero.allchat.Backend;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The tall 400×1600dp screen gives the chat list room to lay out several bubbles at once; status
 * and Kit.text only search views that exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RedEnvelopeTest {

    static JsonObject detail(UserBean u, int id) throws Exception {
        return Backend.post("/api/user/redPacket/getRedInfo", u.getAccessToken(), "id", "" + id).getAsJsonObject("result");
    }

    static String status(Activity chat, String remark) {
        // The remark view and tv_status must share a direct parent; if no view shows the remark,
        // withText returns nothing and the cast chain throws.
        return ((TextView) ((View) Screens.withText(chat.getWindow().getDecorView(), remark).getParent()).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void luckyEnvelopeGoesIntoTheGroupAndSplitsToItsTotal() throws Exception {
        UserBean a = Kit.me(), b = Backend.user(), c = Backend.user(), d = Backend.user();
        int gid = Backend.group("红包群", a, b, c, d);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("group", gid));
        Kit.tap("+");
        Kit.tap("发红包");
        SendRedEnvelopeActivity send = Kit.open(SendRedEnvelopeActivity.class, Kit.next(chat, SendRedEnvelopeActivity.class));
        // 1001 is over the ¥1000 that Kit.me funds, so the balance check refuses it before any
        // password is asked for.
        Kit.type(R.id.et_money, "1001");
        Kit.type(R.id.et_number, "3");
        Kit.click(R.id.btn_input_money_to_red_envelope);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_money, "10");
        Kit.type(R.id.et_remark, "大吉大利");
        Kit.click(R.id.btn_input_money_to_red_envelope);
        Kit.enter("123456");
        // The send screen finishes after the password is entered: 1000 − 10 = 990 left.
        assertTrue(send.isFinishing());
        assertEquals("发送红包成功", ShadowToast.getTextOfLatestToast());
        assertEquals(990.0, Kit.balance(a), 0.001);
        // The message reaches the chat after the send screen finishes, so the test waits for the
        // bubble before reading its status.
        Screens.waitFor(() -> Screens.withText(chat.getWindow().getDecorView(), "大吉大利") != null);
        assertEquals("未领取", status(chat, "大吉大利"));

        // User a has sent only this envelope, so the first record is it.
        int id = Backend.post("/api/user/redPacket/payRedRecord", a.getAccessToken()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        long sum = 0;
        // Each share is turned into cents with rounding so that float error cannot skew the sum;
        // for example 3.33, 3.33 and 3.34 give 333 + 333 + 334 = 1000.
        for (UserBean u : new UserBean[]{b, c, d}) sum += Math.round(Kit.grab(u, id).getAsJsonObject("result").get("robAmount").getAsDouble() * 100);
        assertEquals(1000, sum);
        int lucky = 0;
        // Each grab carries a lucky flag, and exactly one of the three must be set.
        for (JsonElement g : detail(a, id).getAsJsonArray("list")) lucky += g.getAsJsonObject().get("lucky").getAsInt();
        assertEquals(1, lucky);
    }

    @Test
    public void equalSplitDividesExactly() throws Exception {
        UserBean a = Kit.me(), b = Backend.user(), c = Backend.user(), d = Backend.user(), e = Backend.user();
        int gid = Backend.group("红包群", a, b, c, d, e);
        SendRedEnvelopeActivity send = Kit.open(SendRedEnvelopeActivity.class,
                new Intent().putExtra("INTENT_TARGET_ID_KEY", gid));
        // 0.02 split three ways is less than 0.01 per envelope, so the screen refuses it.
        Kit.type(R.id.et_money, "0.02");
        Kit.type(R.id.et_number, "3");
        Kit.click(R.id.btn_input_money_to_red_envelope);
        assertEquals("单个红包金额不能低于0.01元", ShadowToast.getTextOfLatestToast());
        // tv_switch changes the money field from a total to a per-envelope amount, and the label
        // text changes with it.
        Kit.click(R.id.tv_switch);
        assertEquals("单个金额", Kit.shown(R.id.tv_single_or_total));
        Kit.type(R.id.et_money, "2.5");
        Kit.type(R.id.et_number, "4");
        // In this mode the total is the amount times the number: 2.5 × 4 = 10.0, shown after the ￥
        // sign.
        assertEquals("\uffe510.0", Kit.shown(R.id.tv_money));
        Kit.click(R.id.btn_input_money_to_red_envelope);
        Kit.enter("123456");
        assertTrue(send.isFinishing());
        JsonObject sent = Backend.post("/api/user/redPacket/payRedRecord", a.getAccessToken()).getAsJsonObject("data");
        assertEquals(10.0, sent.get("money").getAsDouble(), 0.001);
        int id = sent.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // An equal split gives each of the four grabbers exactly 10.0 / 4 = 2.50.
        for (UserBean u : new UserBean[]{b, c, d, e}) assertEquals("2.50", Kit.grab(u, id).getAsJsonObject("result").get("robAmount").getAsString());
    }

    @Test
    public void equalSplitChecksAndAsksForTheTotal() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        int gid = Backend.group("红包群", a, b);
        SendRedEnvelopeActivity send = Kit.open(SendRedEnvelopeActivity.class,
                new Intent().putExtra("INTENT_TARGET_ID_KEY", gid));
        Kit.click(R.id.tv_switch);
        Kit.type(R.id.et_money, "300");
        Kit.type(R.id.et_number, "4");
        // In per-envelope mode the balance check uses the total, 300 × 4 = 1200 > 1000, not the
        // single amount.
        Kit.click(R.id.btn_input_money_to_red_envelope);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_money, "2.5");
        Kit.click(R.id.btn_input_money_to_red_envelope);
        // After the click the newest window that shows tv_money shows the total, 2.5 × 4 = 10.0,
        // while the password is being asked for.
        assertEquals("\uffe510.0", Kit.shown(R.id.tv_money));
        Kit.enter("123456");
        assertTrue(send.isFinishing());
        assertEquals(990.0, Kit.balance(a), 0.001);
    }

    @Test
    public void privateEnvelopeStaysWithinTheLimit() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        Backend.befriend(a, b);
        Backend.loadFriends(a);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("private", b.getId()));
        Kit.tap("+");
        Kit.tap("发红包");
        SendRedEnvelopePrivateActivity send = Kit.open(SendRedEnvelopePrivateActivity.class, Kit.next(chat, SendRedEnvelopePrivateActivity.class));
        Kit.type(R.id.et_money, "201");
        Kit.click(R.id.btn_input_money_to_red_envelope);
        // A private envelope is capped at 200 per envelope, and the toast quotes the cap as a
        // double.
        assertEquals("单个红包金额不能超过200.0元", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_money, "5");
        Kit.type(R.id.et_remark, "给你的");
        Kit.click(R.id.btn_input_money_to_red_envelope);
        Kit.enter("123456");
        assertTrue(send.isFinishing());
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        // 1000 − 5 = 995; the private envelope is paid once the password is entered.
        assertEquals(995.0, Kit.balance(a), 0.001);
        Screens.waitFor(() -> Screens.withText(chat.getWindow().getDecorView(), "给你的") != null);
        assertTrue(Screens.withText(chat.getWindow().getDecorView(), "给你的") != null);
        int id = Backend.post("/api/user/redPacket/payRedRecord", a.getAccessToken()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // A private envelope has one share, so the friend gets the whole 5.00.
        assertEquals("5.00", Kit.grab(b, id).getAsJsonObject("result").get("robAmount").getAsString());
    }

    @Test
    public void grabFromTheBubbleOnceOnly() throws Exception {
        // Here b is the signed-in app user and a, funded by Kit.ready, is the sender, so the app
        // sees the envelope as an incoming group message.
        UserBean b = Kit.me(), a = Backend.user();
        Kit.ready(a);
        int gid = Backend.group("红包群", a, b);
        Backend.loadFriends(b);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("group", gid));
        // Source 2 sends to the group gid, splitting 6 into 2 shares, so one share is still left
        // for b.
        int id = Kit.envelope(a, 2, gid, "6", 2, 1, "抢红包啦");
        Screens.waitFor(() -> Kit.text("抢红包啦") != null);
        Kit.tap("抢红包啦");
        // Tapping the bubble opens the grab window, which names the sender.
        assertEquals("来自" + a.getNickname() + "的红包", Kit.shown(R.id.tv_from_who));
        Kit.click(R.id.btn_grab);
        // A successful grab moves on to the detail screen and closes the grab window, so btn_grab
        // is no longer found in any window.
        Kit.next(chat, RedEnvelopeDetailActivity.class);
        assertTrue(Kit.balance(b) > 1000);
        assertNull(Kit.find(R.id.btn_grab));

        // A second tap on a bubble already grabbed opens the detail screen directly, without the
        // grab window.
        Kit.tap("抢红包啦");
        Kit.next(chat, RedEnvelopeDetailActivity.class);
        assertNull(Kit.find(R.id.btn_grab));
        // The server also refuses a second grab by the same user.
        assertEquals("已领取过", Kit.grab(b, id).get("msg").getAsString());
    }

    @Test
    public void bubbleShowsUnclaimedClaimedAndNoneLeft() throws Exception {
        UserBean b = Kit.me(), a = Backend.user(), c = Backend.user();
        Kit.ready(a);
        int gid = Backend.group("红包群", a, b, c);
        // One share grabbed by c leaves none; two shares with one grabbed by b is claimed by the
        // viewer; the third is untouched. These give the three bubble states read below.
        Kit.grab(c, Kit.envelope(a, 2, gid, "1", 1, 2, "最后一个"));
        Kit.grab(b, Kit.envelope(a, 2, gid, "2", 2, 2, "领过的"));
        Kit.envelope(a, 2, gid, "3", 2, 1, "新的");
        Backend.loadFriends(b);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("group", gid));
        Screens.waitFor(() -> Kit.text("新的") != null);
        // The bubbles can appear before their status requests have been answered, so settle waits
        // for those answers before the statuses are read.
        Kit.settle();
        assertEquals("已领完", status(chat, "最后一个"));
        assertEquals("已领取", status(chat, "领过的"));
        assertEquals("未领取", status(chat, "新的"));
        // Tapping an envelope with nothing left goes straight to the detail screen, with no grab
        // button.
        Kit.tap("最后一个");
        Kit.next(chat, RedEnvelopeDetailActivity.class);
        assertNull(Kit.find(R.id.btn_grab));
    }

    /** The checking provider: each row shows its own envelope's status, whatever row was inflated last. */
    @Test
    public void checkingProviderUpdatesTheRowOfEachEnvelope() throws Exception {
        UserBean b = Kit.me(), a = Backend.user(), c = Backend.user();
        Kit.ready(a);
        int gid = Backend.group("红包群", a, b, c);
        // The ids are kept in the same order as the expected statuses below: claimed by the
        // viewer, none left, unclaimed.
        int grabbed = Kit.envelope(a, 2, gid, "2", 2, 2, "领过的"), gone = Kit.envelope(a, 2, gid, "1", 1, 2, "最后一个");
        Kit.grab(b, grabbed);
        Kit.grab(c, gone);
        int[] ids = {grabbed, gone, Kit.envelope(a, 2, gid, "3", 2, 1, "新的")};
        RedEnvelopeMessageProviderTest provider = new RedEnvelopeMessageProviderTest();
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        View[] rows = new View[3];
        // All three rows are inflated before any is bound, so the last inflated row is not the one
        // each bind refers to; every status must still land in its own row.
        for (int i = 0; i < 3; i++) rows[i] = provider.newView(list.getContext(), list);
        for (int i = 0; i < 3; i++) {
            RedEnvelopeMessage m = new RedEnvelopeMessage();
            m.setId("" + ids[i]);
            // Each message carries only the envelope id and the group as target, so the provider
            // has to fetch each status from the server by id.
            provider.bindView(rows[i], i, m, new UIMessage(Message.obtain("" + gid, Conversation.ConversationType.GROUP, m)));
        }
        Kit.settle();
        String[] shown = {"已领取", "已领完", "未领取"};
        for (int i = 0; i < 3; i++) assertEquals(shown[i], ((TextView) rows[i].findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void detailListsTheGrabbersAndTheLuckiest() throws Exception {
        UserBean b = Kit.me(), a = Backend.user(), c = Backend.user();
        Kit.ready(a);
        int gid = Backend.group("红包群", a, b, c);
        int id = Kit.envelope(a, 2, gid, "3", 2, 1, "看详情");
        // b grabs first and keeps its own share, which the detail screen shows as the viewer's
        // amount.
        String mine = Kit.grab(b, id).getAsJsonObject("result").get("robAmount").getAsString();
        Kit.grab(c, id);
        Backend.loadFriends(b);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("group", gid));
        Screens.waitFor(() -> Kit.text("看详情") != null);
        Kit.tap("看详情");
        RedEnvelopeDetailActivity detail = Kit.open(RedEnvelopeDetailActivity.class, Kit.next(chat, RedEnvelopeDetailActivity.class));
        assertEquals(a.getNickname() + "的红包", Kit.shown(R.id.tv_from_who));
        assertEquals(mine + "元", Kit.shown(R.id.tv_money));
        // Both shares are taken: 2 of 2 envelopes and 3.00 of 3.00 in total.
        assertEquals("已领取2/2个，共3.00/3.00元", Kit.shown(R.id.tv_brief));
        RecyclerView list = Kit.find(R.id.rv_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        // The detail list marks one grabber as the luckiest.
        assertTrue(Kit.text("手气最佳") != null);
        // tv_goto_wallet leads from the detail screen to MineChangeActivity.
        Kit.click(R.id.tv_goto_wallet);
        Kit.next(detail, MineChangeActivity.class);
    }

    @Test
    public void recordsShowReceivedAndSent() throws Exception {
        UserBean a = Kit.me(), b = Backend.user();
        Kit.ready(b);
        int gid = Backend.group("红包群", a, b);
        Kit.envelope(a, 2, gid, "5", 1, 2, "我发的");
        // a sends 5 in one share and grabs the only share of b's 2, so a has one envelope sent and
        // one received.
        Kit.grab(a, Kit.envelope(b, 2, gid, "2", 1, 2, "他发的"));
        MineChangeActivity wallet = Kit.open(MineChangeActivity.class, new Intent());
        Kit.click(R.id.rl_red_envelope_records);
        Kit.open(EnvelopeRecordsActivity.class, Kit.next(wallet, EnvelopeRecordsActivity.class));
        // The received page opens first: 2.0 received over 1 grab, listed under b's nickname.
        assertEquals("2.0元", Kit.shown(R.id.tv_money));
        assertEquals("1", Kit.shown(R.id.tv_grab_number));
        assertTrue(Kit.text(b.getNickname()) != null);
        Kit.click(R.id.btn_menu);
        // The menu switches the same screen to the sent records, where the money field now shows
        // the 5.0 sent.
        Kit.click(R.id.rl_send_records);
        assertEquals("5.0元", Kit.shown(R.id.tv_money));
        assertEquals("发出去的红包共1个", Kit.shown(R.id.tv_send_brief));
    }
}
