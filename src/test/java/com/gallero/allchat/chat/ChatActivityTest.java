/*
 * Exercises the chat screen against Backend and its IM relay. It covers messages in and out, the
 * plus-panel plugins for pictures, files and contact cards, clicks on cards and portraits, and the
 * guard that refuses sends to a non-friend. Most tests sign a user in, make other users with
 * Backend.user() and open ChatActivity through Chats. They then poll with Chats.until until the
 * effect shows in the message list or in the other user's relay inbox. Started activities come
 * from Robolectric's shadows, where each get takes the next queued intent in order.
 */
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.other.CustomerService;
import com.gallero.allchat.event.DeleteFriendEvent;
import com.gallero.allchat.page.activity.AddFriendActivity;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.ChatCustomerActivity;
import com.gallero.allchat.page.activity.ChatUserMessageActivity;
import com.gallero.allchat.page.activity.ChooseFriendActivity;
import com.gallero.allchat.page.activity.GroupFriendActivity;
import com.gallero.allchat.page.activity.GroupStrangerActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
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

/** The chat screen between two users, its input bar and plugins, cards, people, and the send guard. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Runs whatever is still queued on the main looper once a test ends, so it does not spill into
     * the next test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the user id of each DeleteFriendEvent it receives while registered with EventBus, in
     * arrival order.
     */
    public static class DeleteSpy {
        final List<Integer> users = new ArrayList<>();

        @Subscribe
        public void on(DeleteFriendEvent e) { users.add(e.getUserId()); }
    }

    /** Picks a file for a plugin that asks the system for content (图片, 文件). */
    static void pick(ChatActivity chat, String plugin, File file) {
        Chats.click(chat, plugin);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Polls until an activity start is queued on a, then takes that same intent off the queue.
     */
    static Intent started(Activity a) throws InterruptedException {
        Chats.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void textFromOtherUserReachesOpenChat() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        // b sends a plain text (RC:TxtMsg) to a's id through the relay while a's chat with b is
        // open.
        Backend.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"晚上好\"}");
        Chats.until(() -> Chats.listText(chat).contains("晚上好"));
        assertTrue(Chats.listText(chat), Chats.listText(chat).contains("晚上好"));
        assertEquals(b.getNickname(), ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        // Because the chat is open while the message arrives, the conversation must show zero
        // unread.
        assertEquals(0, RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, "" + b.getId()).getUnreadMessageCount());
    }

    @Test
    public void textImageAndFileReachTheFriend() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        Chats.type(chat, "周末见");
        // The plus panel is opened once, and both picker plugins are then used from it without
        // reopening.
        Chats.click(chat, "+");
        pick(chat, "图片", Chats.file("photo.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        pick(chat, "文件", Chats.file("plan.txt", "plan".getBytes()));
        // Waits for three messages in the local conversation with b and for the last one to be
        // marked SENT before reading b's inbox.
        Chats.until(() -> RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "" + b.getId()).size() == 3 && Chats.sent(b));
        String inbox = Chats.inbox(b);
        assertTrue(inbox, inbox.contains("周末见") && inbox.contains("RC:ImgMsg") && inbox.contains("plan.txt"));
        // Media in the inbox must link to Backend's own url followed by /upload/.
        assertTrue(inbox, inbox.contains(Backend.get().url() + "/upload/"));
    }

    @Test
    public void sendGuardRefusesStrangerClearsChatAndCloses() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        // Opened without befriending, so b is not a's friend here.
        ChatActivity chat = Chats.open("private", b.getId());
        Backend.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"在吗\"}");
        // Waiting for b's message first means a local conversation exists for the later assertions
        // to see removed.
        Chats.until(() -> Chats.listText(chat).contains("在吗"));
        DeleteSpy spy = new DeleteSpy();
        // The spy is registered only around the send, so it sees just the events that follow it.
        EventBus.getDefault().register(spy);
        Chats.type(chat, "还是朋友吗");
        Chats.until(chat::isFinishing);
        EventBus.getDefault().unregister(spy);
        // Expected outcome: the refusal toast, the screen finishing, one DeleteFriendEvent for b,
        // no local conversation and nothing delivered to b.
        assertEquals("对方不是你的好友", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        assertEquals(Collections.singletonList(b.getId()), spy.users);
        assertNull(RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, "" + b.getId()));
        assertFalse(Chats.inbox(b).contains("还是朋友吗"));
    }

    @Test
    public void customerServiceChatSkipsFriendCheck() throws Exception {
        UserBean a = Backend.signedIn();
        // Logs in the staff account by phone and password, and stores the getStaff answer as the
        // customer service before the chat opens.
        UserBean staff = Backend.login("10000000000", "kefu123456");
        UserMessageManage.getInstance().setCustomerService(new Gson().fromJson(
                Backend.post("/api/user/sysSetting/getStaff", a.getAccessToken()).get("result"), CustomerService.class));
        // Opened without befriending, yet the send must still reach staff; the title is 在线客服, not
        // a nickname.
        ChatActivity chat = Chats.open("private", staff.getId());
        assertEquals("在线客服", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        Chats.type(chat, "怎么提现");
        Chats.until(() -> Chats.sent(staff));
        assertTrue(Chats.inbox(staff).contains("怎么提现"));
        // On this chat the user button opens ChatCustomerActivity, not the profile page a friend
        // chat opens.
        chat.findViewById(R.id.btn_user_message).performClick();
        assertEquals(ChatCustomerActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactCardChosenInChatArrivesAsCard() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        UserBean c = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        Chats.click(chat, "+");
        Chats.click(chat, "名片");
        // 名片 starts the friend picker for result; its intent is replayed below into two separate
        // ChooseFriendActivity instances.
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChooseFriendActivity none = Robolectric.buildActivity(ChooseFriendActivity.class, choose).setup().get();
        // With only b befriended, the picker shows the empty-state text 无可用好友名片 in
        // ll_blank_container.
        Chats.until(() -> Screens.withText(none.findViewById(R.id.ll_blank_container), "无可用好友名片") != null);
        assertTrue(Chats.texts(none.findViewById(R.id.ll_blank_container)).contains("无可用好友名片"));

        Backend.befriend(c, a);
        // After c befriends a, a new picker built from the same intent must list c.
        ChooseFriendActivity picker = Robolectric.buildActivity(ChooseFriendActivity.class, choose).setup().get();
        Chats.until(() -> Screens.withText(picker.findViewById(R.id.rv_contacts), c.getNickname()) != null);
        Chats.click(picker.findViewById(R.id.rv_contacts), c.getNickname());
        // The picker's result is handed back to the chat by hand; the confirm popup then sends the
        // card.
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Screens.popup().findViewById(R.id.btn_confirm).performClick();
        Chats.until(() -> Chats.listText(chat).contains(c.getNickname()));
        assertEquals("分享名片成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Chats.listText(chat), Chats.listText(chat).contains(c.getNickname()));
        // The card shows in the list under c's nickname and reaches b's inbox with an object name
        // containing CardMsg.
        assertTrue(Chats.inbox(b).contains("CardMsg"));
    }

    @Test
    public void receivedCardOpensAddFriendForStrangerAndProfileForFriend() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        UserBean stranger = Backend.user();
        UserBean friend = Backend.user();
        Backend.befriend(friend, a);
        ChatActivity chat = Chats.chatWithFriend(a, b);
        for (UserBean card : new UserBean[]{stranger, friend}) {
            // b shares two cards to a through the server, with source 1 and fromId a: the
            // stranger's first, then the friend's, so they become rows 0 and 1.
            Backend.post("/api/user/user/shareCard", b.getAccessToken(), "id", "" + card.getId(), "source", "1", "fromId", "" + a.getId());
        }
        // Waiting for the friend's nickname, the second card, means both rows exist.
        Chats.until(() -> Chats.listText(chat).contains(friend.getNickname()));
        Chats.click(Chats.row(chat, 0), stranger.getNickname());
        Intent add = started(chat);
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // Extras are read as ints with a 0 default: the card user's id, source 3 and b as source
        // id.
        assertEquals(stranger.getId(), add.getIntExtra("INTENT_USER_ID_KEY", 0));
        assertEquals(3, add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", 0));
        assertEquals(b.getId(), add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_ID_KEY", 0));
        Chats.click(Chats.row(chat, 1), friend.getNickname());
        Intent profile = started(chat);
        assertEquals(ChatUserMessageActivity.class.getName(), profile.getComponent().getClassName());
        // The friend path passes the id as a String, unlike the int extra of the add-friend path.
        assertEquals("" + friend.getId(), profile.getStringExtra("INTENT_USER_ID_KEY"));
    }

    /**
     * The first child of a message row is clicked as the sender's portrait.
     */
    static void clickPortrait(ChatActivity chat, int row) {
        ((ViewGroup) Chats.row(chat, row)).getChildAt(0).performClick();
    }

    /**
     * Repeats the portrait click on every poll until some activity start is queued, then takes
     * that intent.
     */
    static Intent portraitOpens(ChatActivity chat, int row) throws InterruptedException {
        Chats.until(() -> {
            clickPortrait(chat, row);
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void personFromChatOpensProfileOrGroupMemberPage() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        UserBean c = Backend.user();
        Backend.befriend(b, c);
        ChatActivity chat = Chats.chatWithFriend(a, b);
        chat.findViewById(R.id.btn_user_message).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatUserMessageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("" + b.getId(), profile.getStringExtra("INTENT_USER_ID_KEY"));

        // b creates a group with a and c; c is b's friend but not a's, which gives a stranger and
        // a friend to click.
        int gid = Backend.post("/api/user/group/group/createGroup", b.getAccessToken(), "createGroup", "周末群",
                "users", a.getId() + "," + c.getId()).get("id").getAsInt();
        // a's group list is put into UserMessageManage before the group chat is opened.
        Chats.loadGroups(a);
        // c speaks first and b second, so row 0 holds c's message and row 1 holds b's.
        Backend.say(c, "group", gid, "RC:TxtMsg", "{\"content\":\"大家好\"}");
        Backend.say(b, "group", gid, "RC:TxtMsg", "{\"content\":\"欢迎\"}");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, Screens.chatIntent("group", gid)).setup();
        ChatActivity group = controller.get();
        // Waits for b's message and for the group members provider to be set before any portrait
        // is clicked.
        Chats.until(() -> Chats.listText(group).contains("欢迎") && RongIM.getInstance().getGroupMembersProvider() != null);
        // Title is the group name plus the member count, 3 here for b, a and c.
        assertEquals("周末群(3)", ((TextView) group.findViewById(R.id.tv_group_name)).getText().toString());
        Intent stranger = portraitOpens(group, 0);
        assertEquals(GroupStrangerActivity.class.getName(), stranger.getComponent().getClassName());
        assertEquals(c.getId(), stranger.getIntExtra("INTENT_USER_ID_KEY", 0));
        assertEquals(GroupFriendActivity.class.getName(), portraitOpens(group, 1).getComponent().getClassName());

        // b updates the group settings, userInfo 2 among them; the group screen is then paused and
        // resumed.
        Backend.post("/api/user/group/setting/update", b.getAccessToken(), "groupId", "" + gid, "prohibit", "2", "groupInfo", "1", "wheat", "1",
                "invite", "1", "qrcode", "1", "inviteConfirm", "1", "userInfo", "2");
        controller.pause().resume();
        // Portrait clicks are repeated until the toast 该群不允许普通用户查看成员信息 shows.
        Chats.until(() -> {
            clickPortrait(group, 0);
            return "该群不允许普通用户查看成员信息".equals(ShadowToast.getTextOfLatestToast());
        });
        // Clicks in the loop may have queued starts, so they are cleared before one more click
        // proves nothing is started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickPortrait(group, 0);
        assertEquals("该群不允许普通用户查看成员信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(group).getNextStartedActivity());
    }
}
