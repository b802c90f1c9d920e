/*
 * Tests the friend-request screen end to end. Requests are created through the backend API as
 * other users would send them. The screen is reached through the Contacts tab of MainActivity, and
 * each button's effect is checked on the row's text and in the backend's friend lists. Every check
 * that depends on loading goes through waitFor before asserting.
 */
package com.gallero.allchat.friend;

import android.app.Activity;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.NewFriendsActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallero.allchat.Screens.row;
import static com.gallero.allchat.Screens.withText;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    /** Contacts → 新的好友 lists the requests; agree makes friends on both sides, refuse marks the row. */
    @Test
    public void agreeAndRefuse() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean a = Backend.user(), b = Backend.user();
        // Each request has its own message text, so its row can be found by "我是阿明" or "我是阿亮"
        // instead of by nickname.
        Backend.post("/api/user/friend/addFriend", a.getAccessToken(), "userId", "" + me.getId(), "message", "我是阿明", "scource", "1");
        Backend.post("/api/user/friend/addFriend", b.getAccessToken(), "userId", "" + me.getId(), "message", "我是阿亮", "scource", "1");
        MainActivity main = Friends.main(1);
        View contacts = main.findViewById(R.id.rv_contacts);
        waitFor(() -> row(contacts, "新的好友") != null);
        row(contacts, "新的好友").performClick();
                // The Intent that the row tap produced is passed to Screens.open, so the requests
                // screen starts as the tap would start it.
                Activity requests = Screens.open(NewFriendsActivity.class, Screens.next(main));
        View list = requests.findViewById(R.id.rv_new_friends);
        // Waiting for the later request's row means both rows are on screen before either button
        // is tapped.
        waitFor(() -> row(list, "我是阿亮") != null);

        Screens.click(row(list, "我是阿明").findViewById(R.id.btn_agree));
        waitFor(() -> withText(row(list, "我是阿明"), "已同意") != null);
        JsonArray friendsOfA = Backend.post("/api/user/friend/list", a.getAccessToken()).getAsJsonArray("list");
        // a has only one friend at this point, so index 0 must be me.
        assertEquals(me.getId(), friendsOfA.get(0).getAsJsonObject().get("userId").getAsInt());
        waitFor(() -> withText(contacts, a.getNickname()) != null);

        Screens.click(row(list, "我是阿亮").findViewById(R.id.btn_refuse));
        waitFor(() -> withText(row(list, "我是阿亮"), "已拒绝") != null);
        assertNotNull(withText(row(list, "我是阿亮"), "已拒绝"));
        // After the refusal b has no friends at all, so the list size is 0.
        assertEquals(0, Backend.post("/api/user/friend/list", b.getAccessToken()).getAsJsonArray("list").size());
    }

    /** With no requests the screen says so. */
    @Test
    public void noRequests() throws Exception {
        Backend.signedIn();
        Activity requests = Screens.open(NewFriendsActivity.class, null);
        waitFor(() -> withText(requests.findViewById(R.id.ll_blank_container), "当前无好友添加请求") != null);
        assertEquals(View.GONE, requests.findViewById(R.id.rv_new_friends).getVisibility());
    }
}
