/*
 * Tests sharing my contact card into a group, either by picking the group from
 * ShareMineCardActivity's list or by finding it through SearchGroupActivity in share mode. Each
 * test builds a group of me and one new friend through the API. Both paths end in share(), which
 * confirms the dialog and polls that friend's messages on /im/poll to see the card arrive.
 */
package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.page.activity.SearchGroupActivity;
import com.gallero.allchat.page.activity.ShareMineCardActivity;
import com.gallero.allchat.page.activity.UserMessageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallero.allchat.Screens.click;
import static com.gallero.allchat.Screens.row;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {

    /** A group of me and a friend; returns the friend. */
    private static UserBean group(UserBean me, String name) throws Exception {
        UserBean f = Backend.user();
        Backend.befriend(f, me);
        // The friend's id goes in the users field, so the group holds me and that one friend.
        Backend.post("/api/user/group/group/createGroup", me.getAccessToken(), "createGroup", name, "users", "" + f.getId());
        return f;
    }

    /** Confirms the share dialog and checks that the group member receives my card. */
    private static void share(AppCompatActivity a, UserBean me, UserBean member) throws Exception {
        Screens.confirm(a, "share_card_dialog");
        Screens.awaitToast("分享名片成功");
        // Polls from the start, "after" 0, with the member's RongCloud token. The card is expected
        // to be the newest message, so only the last element is checked.
        JsonArray got = Backend.post("/im/poll", null, "token", member.getRongcloudToken(), "after", "0").getAsJsonArray("messages");
        JsonObject card = got.get(got.size() - 1).getAsJsonObject();
        assertEquals("CardMsg", card.get("objectName").getAsString());
        assertEquals("group", card.get("type").getAsString());
        // The card's content is a JSON string that must carry my id as a quoted string, for
        // example "id":"42" for id 42.
        assertTrue(card.get("content").getAsString().contains("\"id\":\"" + me.getId() + "\""));
    }

    /** Profile → 分享我的名片 lists my groups; a tap and 确认 sends my card into the group. */
    @Test
    public void shareToListedGroup() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean member = group(me, "同学会");
        Activity profile = Screens.open(UserMessageActivity.class, null);
        click(profile.findViewById(R.id.rl_share_mine_card));
                AppCompatActivity share = Screens.open(ShareMineCardActivity.class, Screens.next(profile));
        View list = share.findViewById(R.id.rv_groups);
        waitFor(() -> row(list, "同学会") != null);
        row(list, "同学会").performClick();
        share(share, me, member);
    }

    /** 搜索 opens SearchGroupActivity in share mode, which returns the picked group instead of opening its chat. */
    @Test
    public void shareToSearchedGroup() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean member = group(me, "篮球队");
        // Opening 我的群组 and waiting for the group's row means the group list has loaded before the
        // share screen is opened on its own.
        Activity groups = Screens.open(MineGroupActivity.class, null);
        waitFor(() -> row(groups.findViewById(R.id.rv_groups), "篮球队") != null);
        AppCompatActivity share = Screens.open(ShareMineCardActivity.class, null);
        click(share.findViewById(R.id.btn_search));
        Intent next = Screens.next(share);
        // The search must be started with INTENT_IS_FROM_SHARE set to true. Below, a tap then
        // finishes the search with RESULT_OK instead of opening a chat.
        assertTrue(next.getBooleanExtra("INTENT_IS_FROM_SHARE", false));
        Activity search = Screens.open(SearchGroupActivity.class, next);
        Screens.type(search, R.id.et_search, "篮球");
        waitFor(() -> row(search.findViewById(R.id.rv_friends), "篮球队") != null);
        row(search.findViewById(R.id.rv_friends), "篮球队").performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search's result is handed back to the share screen by hand, so share() can confirm
        // the dialog that follows.
        shadowOf(share).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        share(share, me, member);
    }
}
