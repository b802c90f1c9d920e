/*
 * Checks the contacts tab of the main screen against a live test backend. The test creates friends
 * through `Backend`, builds `MainActivity`, and gives the contacts `RecyclerView` a real size so
 * it binds rows. It then waits for the asynchronously loaded friends and reads back every row
 * text. The checks cover the fixed rows and the grouping under initial letters, the letter a
 * side-bar touch shows, and the intents that row clicks start.
 */
package com.gallero.allchat.main;

import static com.gallero.allchat.Screens.texts;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.NewFriendsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contacts tab: fixed rows, friends A–Z with the side bar, rows that open screens or the chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void fresh() throws Exception {
        // Clears the friend and group caches and other process-wide state that earlier tests leave
        // behind, so the expected row list is not polluted.
        MainKit.fresh();
    }

    /**
     * Makes a new backend user, renames it with its own token, and befriends it with `me`; the
     * caller gets the bean back for its id and token.
     */
    private static UserBean friendNamed(UserBean me, String nickname) throws Exception {
        UserBean f = Backend.user();
        Backend.post("/api/user/user/update", f.getAccessToken(), "nickName", nickname);
        Backend.befriend(f, me);
        return f;
    }

    @Test
    public void friendsAreListedByInitialAndOpenTheirChat() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean zoe = friendNamed(me, "Zoe");
        friendNamed(me, "阿明");
        friendNamed(me, "8号");
        // Sets the remark "Bob" on Zoe from my side; the expected list below shows Bob under B and
        // no Zoe under Z, so rows are named and sorted by the remark when one exists.
        Backend.post("/api/user/friend/remark", me.getAccessToken(), "userId", "" + zoe.getId(), "remark", "Bob");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_contacts);
        // Lays the list out at 480x4000 so all eleven expected rows fit; a `RecyclerView` with no
        // size binds no children for `texts` to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The friend list loads asynchronously, so wait for "8号", the last expected row.
        waitFor(() -> texts(list).contains("8号"));
        List<String> shown = texts(list);
        // There are four fixed rows, then my own nickname, then letter headers each followed by
        // their friends; the name starting with a digit goes under the "其他" header, which comes
        // after the letters.
        assertEquals(Arrays.asList("新的好友", "入群审核", "邀请好友", "我的群组", me.getNickname(), "A", "阿明", "B", "Bob", "其他", "8号"), shown);

        View bar = main.findViewById(R.id.sv_sidebar);
        // The side bar needs bounds before a touch position can select a letter; a touch at (15,
        // 15) near its top is expected to show "B" in the dialog.
        bar.layout(0, 0, 30, 270);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 15, 0));
        assertEquals("B", ((TextView) main.findViewById(R.id.tv_group_dialog)).getText().toString());

        // Uses the index in `shown` as the child position, which holds only while each bound child
        // contributes exactly one text.
        list.getChildAt(shown.indexOf("Bob")).performClick();
        // The chat title is the friend's own nickname "Zoe", not the remark "Bob" shown in the
        // list.
        assertEquals("rong://" + main.getPackageName() + "/conversation/private?targetId=" + zoe.getId() + "&title=Zoe",
                Uri.decode(shadowOf(main).getNextStartedActivity().getDataString()));
        // Child 0 is the first fixed row, "新的好友".
        list.getChildAt(0).performClick();
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
