/*
 * Robolectric tests for the Mine tab and the customer-service screens reached from it, run against
 * a test backend. `mineTab` builds the main screen and pages to the fourth page. The tests check
 * the header, the rows loaded from the server, and the jump rows that open a titled web page. The
 * customer-service row opens a private chat whose staff id is read from the started URI. That
 * chat's detail screen then pins the conversation or mutes it for a limited time, and the mute is
 * checked through the IM kit's own status before and after the main looper clock is advanced.
 */
package com.gallero.allchat.main;

import static com.gallero.allchat.Screens.text;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.ChatCustomerActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineChangeActivity;
import com.gallero.allchat.page.activity.WebViewActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** Mine tab: header, rows and jump rows, the partner web page, customer service and its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void fresh() throws Exception {
        MainKit.fresh();
    }

    /**
     * Selects page 3 of the pager, which is the Mine tab.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        return main;
    }

    /**
     * Consumes and returns the next started intent, or null if nothing was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void mineShowsHeaderRowsAndJumpRows() throws Exception {
        UserBean me = Backend.signedIn();
        MainActivity main = mineTab();
        // The jump rows become visible only after their data loads, so the test waits for the game
        // row.
        waitFor(() -> main.findViewById(R.id.rl_game).getVisibility() == View.VISIBLE);
        // The header shows my nickname and the user type "普通用户".
        assertEquals(me.getNickname() + " 普通用户", text(main, R.id.tv_user_name) + " " + text(main, R.id.tv_user_type));
        assertEquals("游戏 商城 频道一 频道二 频道三", text(main, R.id.tv_game) + " " + text(main, R.id.tv_tao) + " "
                + text(main, R.id.tv_channel1) + " " + text(main, R.id.tv_channel2) + " " + text(main, R.id.tv_channel3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_bonus).getVisibility());
        main.findViewById(R.id.rl_change).performClick();
        assertEquals(MineChangeActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.rl_shop).performClick();
        // The shop row starts no activity.
        assertNull(next(main));
    }

    @Test
    public void jumpRowOpensThePartnerPageTitledWithItsName() throws Exception {
        Backend.signedIn();
        MainActivity main = mineTab();
        waitFor(() -> main.findViewById(R.id.rl_game).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rl_game).performClick();
        Intent open = next(main);
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("游戏", text(page, R.id.tv_title));
        // The page URL is the backend root plus "/page/game", and the title is the row's name.
        assertEquals(Backend.get().url() + "/page/game", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** Mine → 客服: the chat intent the row starts. */
    private static Intent customerServiceChat(MainActivity main) throws Exception {
        // The chat starts only after an asynchronous step; `peekNextStartedActivity` waits for it
        // without consuming it, so `next` can still return it.
        main.findViewById(R.id.rl_customer_service).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** The chat's top-right button opens the detail screen of customer service. */
    private static ChatCustomerActivity detail(MainActivity main, Intent chat) {
        // The chat intent is implicit, so it is pointed at `ChatActivity` before the screen is
        // built from it.
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat.setClass(main, ChatActivity.class)).setup().get();
        chatScreen.findViewById(R.id.btn_user_message).performClick();
        Intent detail = next(chatScreen);
        assertEquals(ChatCustomerActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(ChatCustomerActivity.class, detail).setup().get();
    }

    @Test
    public void customerServiceChatOpensAndItsDetailPinsIt() throws Exception {
        Backend.signedIn();
        MainActivity main = mineTab();
        Intent chat = customerServiceChat(main);
        // The staff id is not known in advance and is read from `targetId` in the started URI.
        String staff = Uri.parse(chat.getDataString()).getQueryParameter("targetId");
        assertEquals("rong://" + main.getPackageName() + "/conversation/private?targetId=" + staff + "&title=在线客服", Uri.decode(chat.getDataString()));
        assertEquals("在线客服", chat.getStringExtra("INTENT_SERVICE_NAME"));
        ChatCustomerActivity detail = detail(main, chat);
        // Waits for the notification setting to read "开启", which means the screen has loaded the
        // current status.
        waitFor(() -> "开启".equals(text(detail, R.id.tv_current_message_setting)));
        assertEquals("在线客服", text(detail, R.id.tv_nick_name));
        detail.findViewById(R.id.btn_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("置顶会话", ((TextView) menu.findViewById(R.id.btn_top_chat)).getText().toString());
        menu.findViewById(R.id.btn_top_chat).performClick();
        waitFor(() -> "会话置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // The kit's own conversation record must now be marked as pinned.
        assertTrue(RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, staff).isTop());
    }

    @Test
    public void timedMuteEndsAndNotificationsComeBack() throws Exception {
        Backend.signedIn();
        MainActivity main = mineTab();
        Intent chat = customerServiceChat(main);
        String staff = Uri.parse(chat.getDataString()).getQueryParameter("targetId");
        ChatCustomerActivity detail = detail(main, chat);
        waitFor(() -> "开启".equals(text(detail, R.id.tv_current_message_setting)));
        detail.findViewById(R.id.rl_message_notify).performClick();
        // Picks the timed mute option in the popup; the status then reads "关闭".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sbtn_close1).performClick();
        waitFor(() -> "关闭".equals(text(detail, R.id.tv_current_message_setting)));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status(staff));
        // Advancing the main looper clock by 59 minutes leaves the mute in place. Another 2
        // minutes (61 in total) ends it, so the mute lasts between 59 and 61 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status(staff));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("开启", text(detail, R.id.tv_current_message_setting));
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status(staff));
    }

    /**
     * Wraps the kit's asynchronous status query so it can be read directly. If the query errors,
     * `got` stays null and `waitFor` never sees a result.
     */
    private static Conversation.ConversationNotificationStatus status(String target) throws Exception {
        AtomicReference<Conversation.ConversationNotificationStatus> got = new AtomicReference<>();
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, target,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        got.set(s);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        waitFor(() -> got.get() != null);
        return got.get();
    }
}
