package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SearchFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallero.allchat.friend.Friends.row;
import static com.gallero.allchat.friend.Friends.shown;
import static com.gallero.allchat.friend.Friends.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendTest {

    /** 4.5: Main ＋ → 搜索好友 filters the loaded friends by nickname; no match says so; a tap opens the private chat. */
    @Test
    public void searchMyFriends() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean zhang = Friends.other(), li = Friends.other();
        Backend.post("/api/user/user/update", zhang.getAccessToken(), "nickName", "张伟");
        Backend.post("/api/user/user/update", li.getAccessToken(), "nickName", "李娜");
        Friends.befriend(zhang, me);
        Friends.befriend(li, me);
        MainActivity main = Friends.main(1);
        until(() -> shown(main.findViewById(R.id.rv_contacts), "李娜") != null);
        Intent next = Friends.menu(main, 2);
        Activity search = Friends.open(SearchFriendActivity.class, next);
        View list = search.findViewById(R.id.rv_friends);

        Friends.type(search, R.id.et_search, "王");
        until(() -> shown(search.findViewById(R.id.ll_blank_container), "无相关好友") != null);
        assertEquals(View.GONE, list.getVisibility());

        Friends.type(search, R.id.et_search, "张");
        until(() -> row(list, "张伟") != null);
        assertNull(shown(list, "李娜"));
        row(list, "张伟").performClick();
        Intent chat = Friends.next(search);
        assertEquals("" + zhang.getId(), chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getPathSegments().get(1));
    }
}
