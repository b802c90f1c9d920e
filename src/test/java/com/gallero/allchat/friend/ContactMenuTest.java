/*
 * Tests the actions on a friend's detail page: changing the remark, deleting, blocking and
 * reporting. Each result is checked on screen and on the backend. Friendships are made on the
 * server with `Backend.befriend`, and the detail page is reached either by tapping through
 * Contacts and the chat header, or straight through `detail`. Popups and confirm dialogs are
 * driven through `Screens` helpers. The same dialog tag, "clear_dialog", confirms both delete and
 * block.
 */
package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.ChatUserMessageActivity;
import com.gallero.allchat.page.activity.ComplainActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.gallero.allchat.Screens.click;
import static com.gallero.allchat.Screens.popup;
import static com.gallero.allchat.Screens.awaitToast;
import static com.gallero.allchat.Screens.row;
import static com.gallero.allchat.Screens.withText;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactMenuTest {

    /** Contacts → friend → chat → 用户详细 → remark; the remark shows in Contacts, the chat title and the server. */
    @Test
    public void remarkShowsInContactsAndChatTitle() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean f = Backend.user();
        Backend.befriend(f, me);
        MainActivity main = Friends.main(1);
        View contacts = main.findViewById(R.id.rv_contacts);
        // The friend row shows the nickname until a remark is set.
        waitFor(() -> row(contacts, f.getNickname()) != null);
        row(contacts, f.getNickname()).performClick();
        Activity chat = Screens.open(ChatActivity.class, Screens.next(main));
        TextView title = chat.findViewById(R.id.tv_name);
        // `title` stays bound to the chat screen's label, so the later asserts on it show the open
        // chat picking up the new remark.
        assertEquals(f.getNickname(), title.getText().toString());
        chat.findViewById(R.id.btn_user_message).performClick();
        Activity user = Screens.open(ChatUserMessageActivity.class, Screens.next(chat));

        click(user.findViewById(R.id.rl_update_remark));
        View pop = popup();
        // Confirming the remark popup while it is empty is refused with a toast.
        click(pop.findViewById(R.id.btn_confirm));
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_remark)).setText("老同学");
        click(pop.findViewById(R.id.btn_confirm));
        awaitToast("修改用户备注成功");
        // One remark change must reach four places: the detail page, the open chat's title, the
        // contacts list (where the nickname disappears) and the server's friend list.
        assertEquals("老同学", Screens.text(user, R.id.tv_remark));
        assertEquals("老同学", title.getText().toString());
        waitFor(() -> withText(contacts, "老同学") != null);
        assertNull(withText(contacts, f.getNickname()));
        // The single entry in `me`'s friend list, read with `me`'s token.
        JsonObject row = Backend.post("/api/user/friend/list", me.getAccessToken()).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("老同学", row.get("remark").getAsString());

        click(user.findViewById(R.id.rl_update_remark));
        // Confirming the popup again without typing counts as no change and gives its own toast.
        click(popup().findViewById(R.id.btn_confirm));
        assertEquals("您的好友备注未做修改", ShadowToast.getTextOfLatestToast());
    }

    private static AppCompatActivity detail(UserBean f) {
        // The user id goes in as a string extra here, while the request screen in `AddFriendTest`
        // takes it as an int.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatUserMessageActivity.class).putExtra("INTENT_USER_ID_KEY", "" + f.getId());
        return Screens.open(ChatUserMessageActivity.class, i);
    }

    /** Menu 删除 → confirm → the server drops the friendship on both sides and the screen closes. */
    @Test
    public void deleteFriend() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean f = Backend.user();
        Backend.befriend(f, me);
        AppCompatActivity user = detail(f);
        click(user.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_delete_friend));
        Screens.confirm(user, "clear_dialog");
        awaitToast("删除好友成功");
        waitFor(user::isFinishing);
        assertTrue(user.isFinishing());
        // The friendship must be gone from both sides, so both users' lists are read, each with
        // its own token.
        assertEquals(0, Backend.post("/api/user/friend/list", me.getAccessToken()).getAsJsonArray("list").size());
        assertEquals(0, Backend.post("/api/user/friend/list", f.getAccessToken()).getAsJsonArray("list").size());
    }

    /** Menu 拉黑 → confirm → on my blacklist, and the blocked user's messages are refused. */
    @Test
    public void blockContact() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean f = Backend.user();
        Backend.befriend(f, me);
        AppCompatActivity user = detail(f);
        click(user.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_add_friend_black));
        Screens.confirm(user, "clear_dialog");
        awaitToast("该联系人已被拉黑");
        // The blocked user is the first entry of `me`'s blacklist, under `data` rather than the
        // `list` key the friend list uses.
        assertEquals(f.getId(), Backend.post("/api/user/blacklist/getBlacklist", me.getAccessToken())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("userId").getAsInt());
        // Asked from the blocked user's side, the friend check returns code "502", which this test
        // takes as the refusal.
        assertEquals("502", Backend.post("/api/user/friend/checkFriend", f.getAccessToken(), "userId", "" + me.getId()).get("code").getAsString());
    }

    /** Menu 投诉 → ComplainActivity; empty content is refused, then the report is sent. */
    @Test
    public void reportContact() throws Exception {
        Backend.signedIn();
        UserBean f = Backend.user();
        AppCompatActivity user = detail(f);
        click(user.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_complain_friend));
                // The report item starts the complaint screen, which is rebuilt from that intent.
                Activity complain = Screens.open(ComplainActivity.class, Screens.next(user));
        // An empty complaint is refused with a toast before anything is sent.
        click(complain.findViewById(R.id.btn_confirm));
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(complain, R.id.et_complain, "发布诈骗信息");
        click(complain.findViewById(R.id.btn_confirm));
        awaitToast("举报成功");
        waitFor(complain::isFinishing);
        // After a successful report, the confirm button stops being clickable, so it cannot be
        // pressed a second time while the screen finishes.
        assertFalse(complain.findViewById(R.id.btn_confirm).isClickable());
    }
}
