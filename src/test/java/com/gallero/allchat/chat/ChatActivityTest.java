package com.gallero.allchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.page.activity.AddFriendActivity;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.ChatUserMessageActivity;
import com.gallero.allchat.page.activity.GroupFriendActivity;
import com.gallero.allchat.page.activity.GroupStrangerActivity;
import com.gallero.allchat.page.activity.ChooseFriendActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String listText(ChatActivity a) {
        ListView list = a.findViewById(R.id.rc_list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    public static class DeleteSpy {
        final List<Integer> users = new ArrayList<>();

        @Subscribe
        public void on(DeleteFriendEvent e) { users.add(e.getUserId()); }
    }

    static ChatActivity openChatWithFriend(UserBean a, UserBean b) throws Exception {
        Chats.befriend(b, a);
        Chats.loadFriends(a);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Chats.chat("private", b.getId())).setup().get();
        Chats.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return chat;
    }

    static void pick(ChatActivity chat, String plugin, File file) {
        Chats.text(chat.getWindow().getDecorView(), plugin).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void textImageAndFileReachTheFriend() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = openChatWithFriend(a, b);
        View root = chat.getWindow().getDecorView();
        EditText input = (EditText) Chats.find(root, v -> v instanceof EditText);
        input.setText("周末见");
        Chats.text(root, "发送").performClick();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File png = new File(dir, "photo.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        File doc = new File(dir, "plan.txt");
        Files.write(doc.toPath(), "plan".getBytes());
        Chats.text(root, "+").performClick();
        pick(chat, "图片", png);
        pick(chat, "文件", doc);
        Chats.until(() -> RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "" + b.getId()).size() == 3
                && RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "" + b.getId()).get(2).getSentStatus() == Message.SentStatus.SENT);
        String inbox = Chats.inbox(b);
        assertTrue(inbox, inbox.contains("周末见") && inbox.contains("RC:ImgMsg") && inbox.contains("plan.txt"));
        assertTrue(inbox, inbox.contains(Backend.get().url() + "/upload/"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void textFromOtherUserReachesOpenChat() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = openChatWithFriend(a, b);
        Chats.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"晚上好\"}");
        Chats.until(() -> listText(chat).contains("晚上好"));
        assertTrue(listText(chat), listText(chat).contains("晚上好"));
        assertEquals(b.getNickname(), ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, "" + b.getId()).getUnreadMessageCount());
    }

    @Test
    public void contactCardChosenInChatArrivesAsCard() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        UserBean c = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = openChatWithFriend(a, b);
        Chats.text(chat.getWindow().getDecorView(), "+").performClick();
        Chats.text(chat.getWindow().getDecorView(), "名片").performClick();
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChooseFriendActivity only = Robolectric.buildActivity(ChooseFriendActivity.class, choose).setup().get();
        Chats.until(() -> ((TextView) only.findViewById(R.id.tv_blank_reason)).getText().length() > 0);
        assertEquals("无可用好友名片", ((TextView) only.findViewById(R.id.tv_blank_reason)).getText().toString());

        Chats.befriend(c, a);
        ChooseFriendActivity picker = Robolectric.buildActivity(ChooseFriendActivity.class, choose).setup().get();
        Chats.until(() -> Chats.text(picker.findViewById(R.id.rv_contacts), c.getNickname()) != null);
        Chats.click(picker.findViewById(R.id.rv_contacts), c.getNickname());
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Chats.popup().findViewById(R.id.btn_confirm).performClick();
        Chats.until(() -> listText(chat).contains(c.getNickname()));
        assertEquals("分享名片成功", ShadowToast.getTextOfLatestToast());
        assertTrue(listText(chat), listText(chat).contains(c.getNickname()));
        assertTrue(Chats.inbox(b).contains("CardMsg"));
    }

    @Test
    public void receivedCardOpensAddFriendForStrangerAndProfileForFriend() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        UserBean stranger = Backend.register(Backend.newPhone(), "abc123");
        UserBean friend = Backend.register(Backend.newPhone(), "abc123");
        Chats.befriend(friend, a);
        ChatActivity chat = openChatWithFriend(a, b);
        Backend.post("/api/user/user/shareCard", b.getAccessToken(), "id", "" + stranger.getId(), "source", "1", "fromId", "" + a.getId());
        Backend.post("/api/user/user/shareCard", b.getAccessToken(), "id", "" + friend.getId(), "source", "1", "fromId", "" + a.getId());
        Chats.until(() -> listText(chat).contains(friend.getNickname()));
        ListView list = chat.findViewById(R.id.rc_list);
        Chats.click(list.getAdapter().getView(0, null, list), stranger.getNickname());
        Chats.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent add = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(stranger.getId(), add.getIntExtra("INTENT_USER_ID_KEY", 0));
        assertEquals(3, add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", 0));
        assertEquals(b.getId(), add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_ID_KEY", 0));
        Chats.click(list.getAdapter().getView(1, null, list), friend.getNickname());
        Chats.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatUserMessageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("" + friend.getId(), profile.getStringExtra("INTENT_USER_ID_KEY"));
    }

    @Test
    public void sendGuardRefusesStrangerClearsChatAndCloses() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Chats.chat("private", b.getId())).setup().get();
        Chats.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        Chats.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"在吗\"}");
        Chats.until(() -> listText(chat).contains("在吗"));
        DeleteSpy spy = new DeleteSpy();
        EventBus.getDefault().register(spy);
        ((EditText) Chats.find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText("还是朋友吗");
        Chats.text(chat.getWindow().getDecorView(), "发送").performClick();
        Chats.until(chat::isFinishing);
        EventBus.getDefault().unregister(spy);
        assertEquals("对方不是你的好友", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        assertEquals(Collections.singletonList(b.getId()), spy.users);
        assertNull(RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, "" + b.getId()));
        assertFalse(Chats.inbox(b).contains("还是朋友吗"));
    }

    static void clickPortrait(ChatActivity chat, int row) {
        ListView list = chat.findViewById(R.id.rc_list);
        ((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(0).performClick();
    }

    static Intent clickPortraitUntilStarted(ChatActivity chat, int row) throws InterruptedException {
        Chats.until(() -> {
            clickPortrait(chat, row);
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void personFromChatOpensProfileOrGroupMemberPage() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        UserBean c = Backend.register(Backend.newPhone(), "abc123");
        Chats.befriend(b, c);
        ChatActivity chat = openChatWithFriend(a, b);
        chat.findViewById(R.id.btn_user_message).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatUserMessageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("" + b.getId(), profile.getStringExtra("INTENT_USER_ID_KEY"));

        String gid = Backend.post("/api/user/group/group/createGroup", b.getAccessToken(), "createGroup", "周末群",
                "users", a.getId() + "," + c.getId()).get("id").getAsString();
        Chats.loadGroups(a);
        Chats.say(c, "group", Integer.parseInt(gid), "RC:TxtMsg", "{\"content\":\"大家好\"}");
        Chats.say(b, "group", Integer.parseInt(gid), "RC:TxtMsg", "{\"content\":\"欢迎\"}");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, Chats.chat("group", Integer.parseInt(gid))).setup();
        ChatActivity group = controller.get();
        Chats.until(() -> listText(group).contains("欢迎") && RongIM.getInstance().getGroupMembersProvider() != null);
        assertEquals("周末群(3)", ((TextView) group.findViewById(R.id.tv_group_name)).getText().toString());
        Intent stranger = clickPortraitUntilStarted(group, 0);
        assertEquals(GroupStrangerActivity.class.getName(), stranger.getComponent().getClassName());
        assertEquals(c.getId(), stranger.getIntExtra("INTENT_USER_ID_KEY", 0));
        Intent friend = clickPortraitUntilStarted(group, 1);
        assertEquals(GroupFriendActivity.class.getName(), friend.getComponent().getClassName());

        Backend.post("/api/user/group/setting/update", b.getAccessToken(), "groupId", gid, "prohibit", "2", "groupInfo", "1", "wheat", "1",
                "invite", "1", "qrcode", "1", "inviteConfirm", "1", "userInfo", "2");
        controller.pause().resume();
        Chats.until(() -> {
            clickPortrait(group, 0);
            return "该群不允许普通用户查看成员信息".equals(ShadowToast.getTextOfLatestToast());
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        clickPortrait(group, 0);
        assertEquals("该群不允许普通用户查看成员信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(group).getNextStartedActivity());
    }
}
