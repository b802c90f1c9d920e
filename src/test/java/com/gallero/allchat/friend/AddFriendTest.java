/*
 * Tests finding and adding friends against the live backend: search by phone or chat number,
 * phone-book matching, sending a request and its refusals. Screens are built with the `Screens`
 * and `Friends` helpers, and follow-on screens are read from the intents they start. The server
 * side is set up and checked through `Backend` calls that use the other user's token. The nested
 * `Contacts` provider stands in for the device's contacts store. It serves whatever numbers the
 * test puts in its static `rows` before the search screen opens.
 */
package com.gallero.allchat.friend;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AddFriendActivity;
import com.gallero.allchat.page.activity.AddSearchFriendActivity;
import com.gallero.allchat.page.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.gallero.allchat.Screens.row;
import static com.gallero.allchat.Screens.until;
import static com.gallero.allchat.Screens.withText;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /** Main ＋ → 添加好友 → search by phone → tap the card → AddFriend (source 1); a blank keyword sends nothing. */
    @Test
    public void findUserByPhone() throws Exception {
        Backend.signedIn();
        UserBean other = Backend.user();
        // Opens the main screen and picks an item from its "+" menu, whose started intent is then
        // opened as the search screen.
        MainActivity main = Friends.main(0);
        Intent next = Friends.menu(main, 1);
        Activity search = Screens.open(AddSearchFriendActivity.class, next);

        // A keyword of spaces only.
        Screens.type(search, R.id.et_search, "   ");
        search.findViewById(R.id.btn_search).performClick();
        // `waitFor` gets a condition that never holds, so nothing ends it early. The check after
        // it shows that the blank keyword never brought up a result panel.
        waitFor(() -> false);
        assertEquals(android.view.View.GONE, search.findViewById(R.id.ll_search_result).getVisibility());

        // Searching by the other user's phone must bring back a card with both nickname and phone.
        Screens.type(search, R.id.et_search, other.getPhone());
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> withText(search.findViewById(R.id.ll_search_result), other.getNickname()) != null);
        assertNotNull(withText(search.findViewById(R.id.ll_search_result), other.getPhone()));
        search.findViewById(R.id.rl_friend_message).performClick();
        Intent add = Screens.next(search);
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // The user id travels as an int extra here, and source 1 marks this search as where the
        // request came from.
        assertEquals(other.getId(), add.getIntExtra("INTENT_USER_ID_KEY", -1));
        assertEquals(1, add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", -1));
    }

    /** Tapping a user who is already a friend only says so. */
    @Test
    public void alreadyFriend() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean other = Backend.user();
        Backend.befriend(other, me);
        Activity search = Screens.open(AddSearchFriendActivity.class, null);
        // Searches by chat number instead of phone, so that lookup path is covered too.
        Screens.type(search, R.id.et_search, other.getChatNumber());
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> withText(search.findViewById(R.id.ll_search_result), other.getNickname()) != null);
        search.findViewById(R.id.rl_friend_message).performClick();
        Screens.awaitToast("您已添加过该好友");
        // `Screens.next` is null, meaning the tap started no activity.
        assertNull(Screens.next(search));
    }

    /** Phone-book numbers (dashes and spaces dropped, 11 digits kept) are matched on the server and listed, without request buttons. */
    @Test
    public void matchPhoneContacts() throws Exception {
        Backend.signedIn();
        UserBean other = Backend.user();
        String p = other.getPhone();
        // Splits the 11-digit phone at 3 and 7 into groups of 3, 4 and 4, joined by "-" and " ".
        // The screen must strip these back to the plain number. "12345" has only 5 digits and must
        // be dropped.
        Contacts.rows = new String[]{p.substring(0, 3) + "-" + p.substring(3, 7) + " " + p.substring(7), "12345"};
        // Registers the fake provider under the real contacts authority, so the screen's contacts
        // query reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // Granted before the screen opens, because the screen reads contacts as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity search = Screens.open(AddSearchFriendActivity.class, null);
        waitFor(() -> withText(search.findViewById(R.id.rv_phone_contacts), other.getNickname()) != null);
        assertNotNull(withText(search.findViewById(R.id.rv_phone_contacts), other.getPhone()));
        // Matched contacts are listed without an "agree" button, which separates them from
        // incoming requests.
        assertNull(withText(search.findViewById(R.id.rv_phone_contacts), "同意"));
    }

    private static Activity addFriend(UserBean to) {
        // Opens the request screen directly with an int user id and source 1, as the search card
        // does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class)
                .putExtra("INTENT_USER_ID_KEY", to.getId()).putExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", 1);
        return Screens.open(AddFriendActivity.class, intent);
    }

    /** AddFriend sends the reason and remark (an empty reason is refused first); once accepted, my open Contacts reload and show the remark. */
    @Test
    public void sendFriendRequest() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean other = Backend.user();
        Activity add = addFriend(other);
        // Submitting with an empty reason is refused with a toast before any request is sent.
        Screens.click(add.findViewById(R.id.btn_next_step));
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());

        Screens.type(add, R.id.et_message, "我是同事");
        Screens.type(add, R.id.et_remark, "老王");
        add.findViewById(R.id.btn_next_step).performClick();
        // Success finishes the screen, so its finishing state marks the moment the toast and
        // server can be checked.
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        assertEquals("好友请求请求成功，等待对方接受", ShadowToast.getTextOfLatestToast());
        // The request as the recipient sees it, read with the recipient's token. `result[0]` is
        // the only request.
        com.google.gson.JsonObject q = Backend.post("/api/user/friend/getFriendRequest", other.getAccessToken())
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(me.getId(), q.get("userId").getAsInt());
        assertEquals("我是同事", q.get("message").getAsString());
        // Main screen on its contacts tab, which must first show the new-friends row.
        MainActivity main = Friends.main(1);
        until(() -> row(main.findViewById(R.id.rv_contacts), "新的好友") != null);
        // The recipient accepts through the API using the request's id. The open contacts list
        // must then reload and show the remark given at request time.
        Backend.post("/api/user/friend/agreeFriend", other.getAccessToken(), "id", q.get("id").getAsString());
        until(() -> withText(main.findViewById(R.id.rv_contacts), "老王") != null);
    }

    /** Error path: a user who switched off adding by phone refuses the request. */
    @Test
    public void requestRefusedBySetting() throws Exception {
        Backend.signedIn();
        UserBean other = Backend.user();
        // The recipient's settings are written with "phone" set to 2 and every other field set to
        // 1.
        Backend.post("/api/user/setting/update", other.getAccessToken(), "addAuth", "1", "phone", "2", "group", "1", "qrcode", "1", "card", "1");
        Activity add = addFriend(other);
        Screens.type(add, R.id.et_message, "你好");
        add.findViewById(R.id.btn_next_step).performClick();
        Screens.awaitToast("对方已关闭该添加方式");
    }

    /** The device's contacts provider, fed by the test. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the provider instance Robolectric builds sees what the test wrote. It keeps
         * its value for later tests in the same class.
         */
        static String[] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Two columns, number and display name, and every row gets the same name. The URI,
            // projection, selection and order arguments are all ignored.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            for (String r : rows) c.addRow(new Object[]{r, "联系人"});
            return c;
        }

        /**
         * Reporting true lets the provider count as started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
