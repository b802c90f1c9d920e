/*
 * Drives a private conversation's user page end to end against the backend and the IM client,
 * under Robolectric's paused main looper. Each test signs a user in, makes a friend through
 * `friend`, puts messages into the conversation by server-side `Backend.say` or client-side
 * `send`, then opens the page through `page`. It then drives the page's popups, dialogs and child
 * screens. Results are checked three ways: on screen through toasts and labels, in the local IM
 * store through `RongIMClient`, and on the server through `Chats` helpers. The `@After` hook
 * drains the main looper so work queued by one test does not run inside the next.
 */
package com.gallero.allchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatFileRecordsActivity;
import com.gallero.allchat.page.activity.ChatHistoryActivity;
import com.gallero.allchat.page.activity.ChatUserMessageActivity;
import com.gallero.allchat.single.UserMessageManage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A private conversation's page (pin, clear, mute), its history search and its files. */
@RunWith(RobolectricTestRunner.class)
public class ConversationManageTest {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    @After
    public void settle() {
        // Runs every task still posted to the main looper, including toasts and callbacks left by
        // the test's last click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new friend of the signed-in user a, once a's IM connection is up. */
    static UserBean friend(UserBean a) throws Exception {
        // The friend is a fresh backend user, and `befriend` links it to `a` on the server.
        // `loadFriends` then refreshes `a`'s friend list so the page and chat screens know `b`.
        UserBean b = Backend.user();
        Backend.befriend(b, a);
        Backend.loadFriends(a);
        // Returns only after the IM client reports CONNECTED, because the sends and local-store
        // queries each test makes next go through that connection.
        Chats.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return b;
    }

    /** What the chat's input bar does: a message through the send guard to the relay. */
    static void send(UserBean to, MessageContent content) throws InterruptedException {
        // The target id is the friend's numeric id as a string, which is the form the IM client
        // keys conversations by. The three trailing nulls pass no push text, push data or send
        // callback, so success is observed only through `Chats.sent`.
        RongIM.getInstance().sendMessage(Message.obtain("" + to.getId(), PRIVATE, content), null, null, null);
        Chats.until(() -> Chats.sent(to));
    }

    /** The friend's page as the chat's header button opens it. */
    static ChatUserMessageActivity page(UserBean b) {
        // The user id goes in as a string, and `INTENT_IS_MYSELF` false selects the view of
        // someone else. `setup()` runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(ChatUserMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatUserMessageActivity.class)
                .putExtra("INTENT_USER_ID_KEY", "" + b.getId()).putExtra("INTENT_IS_MYSELF", false)).setup().get();
    }

    @Test
    public void pinClearAndMuteAPrivateConversation() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = friend(a);
        // A text message from `b` to `a`, injected on the server, so the conversation holds
        // exactly one message to pin and clear.
        Backend.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"早\"}");
        // Waits for that message to reach `a`'s local store, so the later clear has something to
        // delete.
        Chats.until(() -> RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).size() == 1);
        ChatUserMessageActivity page = page(b);
        TextView notify = page.findViewById(R.id.tv_current_message_setting);
        // The notification label starts empty and is filled once the page loads the conversation's
        // setting, so it must be non-empty before its value is read.
        Chats.until(() -> notify.length() > 0);
        assertEquals(b.getNickname(), ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        // A conversation that has never been muted shows notifications as on.
        assertEquals("开启", notify.getText().toString());

        page.findViewById(R.id.btn_menu).performClick();
        Screens.popup().findViewById(R.id.btn_top_chat).performClick();
        Chats.until(() -> "会话置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone is not enough, so the pin flag is also read back from the IM client.
        assertTrue(RongIMClient.getInstance().conversation(PRIVATE, "" + b.getId()).isTop());

        // Drains the pin popup's dismissal before the menu is opened a second time, so
        // `Screens.popup()` finds the new popup.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_menu).performClick();
        // The clear item opens a confirmation dialog instead of clearing at once, and the idle
        // below lets that dialog fragment attach.
        Screens.popup().findViewById(R.id.btn_clear_chat_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("clear_dialog")).getView().findViewById(R.id.dialog_btn_positive).performClick();
        Chats.until(() -> "清除聊天记录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing must empty the local store: 1 message before, 0 after.
        assertEquals(0, RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).size());
        // The server-side inbox of `a` must drop the message too, and the first argument to
        // `assertFalse` prints that inbox if it still holds it.
        Chats.until(() -> !Chats.inbox(a).contains("早"));
        assertFalse(Chats.inbox(a), Chats.inbox(a).contains("早"));

        shadowOf(Looper.getMainLooper()).idle();
        // Opens the mute popup, where `sbtn_close1` picks one mute choice.
        page.findViewById(R.id.rl_message_notify).performClick();
        Screens.popup().findViewById(R.id.sbtn_close1).performClick();
        Chats.until(() -> "关闭".contentEquals(notify.getText()));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIMClient.getInstance().conversation(PRIVATE, "" + b.getId()).getNotificationStatus());
        // The mute is also recorded in `UserMessageManage`'s map, under a key built as "1,"
        // followed by `b`'s id.
        assertTrue(UserMessageManage.getInstance().getNotifySettingMap().containsKey("1," + b.getId()));
        // Moves the main looper's clock forward one hour. The label must read on again afterwards,
        // so this mute choice lapses within that hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals("开启", notify.getText().toString());
    }

    @Test
    public void historySearchFindsSentTextAndIgnoresEmptyQuery() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = friend(a);
        // Sends one text so the history search has exactly one hit to find.
        send(b, TextMessage.obtain("周末去爬山吗"));
        ChatUserMessageActivity page = page(b);
        page.findViewById(R.id.tv_chat_history).performClick();
        // Builds the history screen from the intent the page just started, not from a hand-made
        // intent, so the extras the page passes are tested as well.
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView result = history.findViewById(R.id.tv_search_result);
        EditText search = history.findViewById(R.id.et_search);
        // Records the result label before searching, so the empty query can be shown to leave it
        // unchanged.
        CharSequence before = result.getText();
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, result.getText());
        search.setText("爬山");
        Chats.until(() -> "搜索结果".contentEquals(result.getText()));
        assertEquals("搜索结果", result.getText().toString());
        // Tapping the hit must open the chat at that message. The URI ends in the conversation
        // type, carries `targetId` as a query parameter, and `indexMessageTime` equals the stored
        // message's sent time.
        Chats.click(history.findViewById(R.id.rv_chat_history), "周末去爬山吗");
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("private", open.getData().getLastPathSegment());
        assertEquals("" + b.getId(), open.getData().getQueryParameter("targetId"));
        assertEquals(RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).get(0).getSentTime(), open.getLongExtra("indexMessageTime", 0));
        // Opening a hit also finishes the user page underneath.
        assertTrue(page.isFinishing());
        search.setText("游泳");
        Chats.until(() -> "无搜索结果".contentEquals(result.getText()));
        assertEquals("无搜索结果", result.getText().toString());
    }

    @Test
    public void chatFilesListImagesFilesAndLinks() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = friend(a);
        // The image URL points into the test backend's upload path, so the preview intent can be
        // matched against it exactly.
        String photo = Backend.get().url() + "/upload/trip.png";
        Backend.say(b, "private", a.getId(), "RC:ImgMsg", "{\"imageUri\":\"" + photo + "\"}");
        // A two-byte file, with size argument 2 to match, sent by `a`, so the file tab lists
        // something `a` sent as well as things `b` sent.
        send(b, FileMessage.obtain(Uri.fromFile(Chats.file("route.pdf", new byte[]{4, 5})), "route.pdf", 2));
        Backend.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"https://www.example.com/trip\"}");
        // Three messages in the store, one image, one file and one link, before the file screen is
        // opened.
        Chats.until(() -> RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).size() == 3);
        ChatUserMessageActivity page = page(b);
        page.findViewById(R.id.tv_chat_file).performClick();
        ChatFileRecordsActivity files = Robolectric.buildActivity(ChatFileRecordsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Index `i` lines up the pager tab, the fragment at position `i`, the row text and the
        // intent captured in `opened`. The image tab's row shows the sender's nickname, the file
        // tab's row shows the file name and the link tab's row shows the URL.
        String[] rows = {b.getNickname(), "route.pdf", "https://www.example.com/trip"};
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            ((ViewPager) files.findViewById(R.id.view_pager)).setCurrentItem(i);
            // Assumes the fragment manager holds the three tab fragments in pager order.
            View list = files.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.rv_files);
            String row = rows[i];
            Chats.until(() -> Screens.withText(list, row) != null);
            Chats.click(list, row);
            opened[i] = shadowOf(files).getNextStartedActivity();
        }
        assertEquals("io.rong.imkit.intent.action.picturepagerview", opened[0].getAction());
        assertEquals(photo, ((ImageMessage) ((Message) opened[0].getParcelableExtra("message")).getContent()).getRemoteUri().toString());
        assertEquals("io.rong.imkit.intent.action.openfile", opened[1].getAction());
        // The file message the open-file intent carries must point at the backend's upload path,
        // which shows the file was uploaded when sent.
        FileMessage file = opened[1].getParcelableExtra("FileMessage");
        assertTrue(file.getFileUrl().toString().startsWith(Backend.get().url() + "/upload/"));
        assertEquals("io.rong.imkit.intent.action.webview", opened[2].getAction());
        assertEquals("https://www.example.com/trip", opened[2].getStringExtra("url"));

        // A second, fresh friend with no messages at all, so every tab of its file screen is
        // empty.
        UserBean c = friend(a);
        // Built directly with the target id and the private-chat flag, the two extras the page
        // would otherwise supply.
        ChatFileRecordsActivity empty = Robolectric.buildActivity(ChatFileRecordsActivity.class, new Intent()
                .putExtra("INTENT_TARGET_ID_KEY", "" + c.getId()).putExtra("INTENT_IS_PRIVATE_CAHT_KEY", true)).setup().get();
        Chats.until(() -> Screens.withText(empty.getWindow().getDecorView(), "当前无图片记录") != null);
        // The empty image tab must show its placeholder text as visible.
        assertEquals(View.VISIBLE, Screens.withText(empty.getWindow().getDecorView(), "当前无图片记录").getVisibility());
    }
}
