package com.gallero.allchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatFileRecordsActivity;
import com.gallero.allchat.page.activity.ChatHistoryActivity;
import com.gallero.allchat.page.activity.ChatUserMessageActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationManageTest {
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    /** A signed in, friends with a new user B; returns B. */
    static UserBean friendOfSignedIn(UserBean a) throws Exception {
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        Chats.befriend(b, a);
        Chats.loadFriends(a);
        Chats.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return b;
    }

    /** What the chat's input bar does: a message through the send guard to the relay. */
    static void send(UserBean to, MessageContent content) throws InterruptedException {
        Message m = Message.obtain("" + to.getId(), PRIVATE, content);
        RongIM.getInstance().sendMessage(m, null, null, null);
        Chats.until(() -> m.getSentStatus() == Message.SentStatus.SENT);
    }

    static Intent profileIntent(UserBean b) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatUserMessageActivity.class)
                .putExtra("INTENT_USER_ID_KEY", "" + b.getId()).putExtra("INTENT_IS_MYSELF", false);
    }

    @Test
    public void pinClearAndMuteAPrivateConversation() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = friendOfSignedIn(a);
        Chats.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"早\"}");
        Chats.until(() -> RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).size() == 1);
        ChatUserMessageActivity page = Robolectric.buildActivity(ChatUserMessageActivity.class, profileIntent(b)).setup().get();
        TextView notify = page.findViewById(R.id.tv_current_message_setting);
        Chats.until(() -> notify.length() > 0);
        assertEquals(b.getNickname(), ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("开启", notify.getText().toString());

        page.findViewById(R.id.btn_menu).performClick();
        Chats.popup().findViewById(R.id.btn_top_chat).performClick();
        Chats.until(() -> "会话置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RongIMClient.getInstance().conversation(PRIVATE, "" + b.getId()).isTop());

        page.findViewById(R.id.btn_menu).performClick();
        Chats.popup().findViewById(R.id.btn_clear_chat_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("clear_dialog")).getView().findViewById(R.id.dialog_btn_positive).performClick();
        Chats.until(() -> "清除聊天记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).size());

        page.findViewById(R.id.rl_message_notify).performClick();
        SwitchButton oneHour = Chats.popup().findViewById(R.id.sbtn_close1);
        oneHour.performClick();
        Chats.until(() -> "关闭".contentEquals(notify.getText()));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIMClient.getInstance().conversation(PRIVATE, "" + b.getId()).getNotificationStatus());
        assertTrue(UserMessageManage.getInstance().getNotifySettingMap().containsKey("1," + b.getId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals("开启", notify.getText().toString());
    }

    @Test
    public void historySearchFindsSentTextAndIgnoresEmptyQuery() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = friendOfSignedIn(a);
        send(b, TextMessage.obtain("周末去爬山吗"));
        ChatUserMessageActivity page = Robolectric.buildActivity(ChatUserMessageActivity.class, profileIntent(b)).setup().get();
        page.findViewById(R.id.tv_chat_history).performClick();
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView result = history.findViewById(R.id.tv_search_result);
        CharSequence before = result.getText();
        ((EditText) history.findViewById(R.id.et_search)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, result.getText());
        ((EditText) history.findViewById(R.id.et_search)).setText("爬山");
        Chats.until(() -> "搜索结果".contentEquals(result.getText()));
        assertEquals("搜索结果", result.getText().toString());
        Chats.click(history.findViewById(R.id.rv_chat_history), "周末去爬山吗");
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("private", Uri.parse(open.getDataString()).getLastPathSegment());
        assertEquals("" + b.getId(), open.getData().getQueryParameter("targetId"));
        assertEquals(RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).get(0).getSentTime(), open.getLongExtra("indexMessageTime", 0));
        ((EditText) history.findViewById(R.id.et_search)).setText("游泳");
        Chats.until(() -> "无搜索结果".contentEquals(result.getText()));
        assertEquals("无搜索结果", result.getText().toString());
    }

    @Test
    public void chatFilesListImagesFilesAndLinks() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = friendOfSignedIn(a);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File doc = new File(dir, "route.pdf");
        Files.write(doc.toPath(), new byte[]{4, 5});
        String photo = Backend.get().url() + "/upload/trip.png";
        Chats.say(b, "private", a.getId(), "RC:ImgMsg", "{\"imageUri\":\"" + photo + "\"}");
        send(b, FileMessage.obtain(Uri.fromFile(doc), "route.pdf", 2));
        Chats.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"https://www.example.com/trip\"}");
        Chats.until(() -> RongIMClient.getInstance().messages(PRIVATE, "" + b.getId()).size() == 3);
        ChatUserMessageActivity page = Robolectric.buildActivity(ChatUserMessageActivity.class, profileIntent(b)).setup().get();
        page.findViewById(R.id.tv_chat_file).performClick();
        ChatFileRecordsActivity files = Robolectric.buildActivity(ChatFileRecordsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = files.findViewById(R.id.view_pager);
        List<Intent> opened = new java.util.ArrayList<>();
        String[] names = {b.getNickname(), "route.pdf", "https://www.example.com/trip"};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            android.view.View pageView = files.getSupportFragmentManager().getFragments().get(i).getView();
            String name = names[i];
            Chats.until(() -> Chats.find(pageView.findViewById(R.id.rv_files), v -> v instanceof TextView
                    && ((TextView) v).getText().toString().contains(name)) != null);
            Chats.click(pageView.findViewById(R.id.rv_files), name);
            opened.add(shadowOf(files).getNextStartedActivity());
        }
        assertEquals("io.rong.imkit.intent.action.picturepagerview", opened.get(0).getAction());
        Message image = opened.get(0).getParcelableExtra("message");
        assertEquals(photo, ((ImageMessage) image.getContent()).getRemoteUri().toString());
        assertEquals("io.rong.imkit.intent.action.openfile", opened.get(1).getAction());
        FileMessage file = opened.get(1).getParcelableExtra("FileMessage");
        assertEquals("route.pdf", file.getName());
        assertTrue(file.getFileUrl().toString().startsWith(Backend.get().url() + "/upload/"));
        assertEquals("io.rong.imkit.intent.action.webview", opened.get(2).getAction());
        assertEquals("https://www.example.com/trip", opened.get(2).getStringExtra("url"));

        UserBean c = friendOfSignedIn(a);
        ChatFileRecordsActivity empty = Robolectric.buildActivity(ChatFileRecordsActivity.class, new Intent()
                .putExtra("INTENT_TARGET_ID_KEY", "" + c.getId()).putExtra("INTENT_IS_PRIVATE_CAHT_KEY", true)).setup().get();
        Chats.until(() -> Chats.text(empty.getWindow().getDecorView(), "当前无图片记录") != null);
        assertEquals(android.view.View.VISIBLE, Chats.text(empty.getWindow().getDecorView(), "当前无图片记录").getVisibility());
    }
}
