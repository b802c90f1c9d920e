/*
 * Tests the friend search opened from the main ＋ menu. Friends are made through the backend, and
 * the contacts must load before the search opens; typing then filters those friends by nickname.
 * Both tests compare the blank container's text and the list's visibility to tell "no match" from
 * "no friends".
 */
package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SearchFriendActivity;
import com.gallero.allchat.single.UserMessageManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallero.allchat.Screens.row;
import static com.gallero.allchat.Screens.withText;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendTest {

    /** Main ＋ → 搜索好友 filters the loaded friends by nickname; no match says so; a tap opens the private chat. */
    @Test
    public void searchMyFriends() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean zhang = Backend.user(), li = Backend.user();
        // The two nicknames start with different characters, so "张" matches one friend and "王"
        // matches neither.
        Backend.post("/api/user/user/update", zhang.getAccessToken(), "nickName", "张伟");
        Backend.post("/api/user/user/update", li.getAccessToken(), "nickName", "李娜");
        Backend.befriend(zhang, me);
        Backend.befriend(li, me);
        MainActivity main = Friends.main(1);
        // Waiting until the second friend shows in Contacts means the friend list that the search
        // filters has loaded.
        waitFor(() -> withText(main.findViewById(R.id.rv_contacts), "李娜") != null);
        // Item 2 of the ＋ menu is 搜索好友.
        Intent next = Friends.menu(main, 2);
        Activity search = Screens.open(SearchFriendActivity.class, next);
        View list = search.findViewById(R.id.rv_friends);

        Screens.type(search, R.id.et_search, "王");
        waitFor(() -> withText(search.findViewById(R.id.ll_blank_container), "无相关好友") != null);
        assertEquals(View.GONE, list.getVisibility());

        Screens.type(search, R.id.et_search, "张");
        waitFor(() -> row(list, "张伟") != null);
        assertNull(withText(list, "李娜"));
        row(list, "张伟").performClick();
        Intent chat = Screens.next(search);
        // The chat opens by URI: path segment 1 is the conversation type, and targetId is the
        // friend's id.
        assertEquals("" + zhang.getId(), chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getPathSegments().get(1));
    }

    /** Without friends, clearing the search box brings the "no friends" hint back. */
    @Test
    public void clearedSearchWithoutFriends() throws Exception {
        Backend.signedIn();
        MainActivity main = Friends.main(1);
        // With no friends there is no row to wait for, so the test waits for the shared friend
        // cache itself to be empty.
        Screens.until(() -> UserMessageManage.getInstance().getFriendItemList().isEmpty());
        Activity search = Screens.open(SearchFriendActivity.class, Friends.menu(main, 2));
        Screens.type(search, R.id.et_search, "王");
        waitFor(() -> withText(search.findViewById(R.id.ll_blank_container), "无相关好友") != null);
        // Because no friends exist, clearing the box changes the hint from "无相关好友" to "当前无好友".
        Screens.type(search, R.id.et_search, "");
        waitFor(() -> withText(search.findViewById(R.id.ll_blank_container), "当前无好友") != null);
        assertEquals(View.GONE, search.findViewById(R.id.rv_friends).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_blank_container).getVisibility());
    }
}
