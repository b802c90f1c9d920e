/*
 * Robolectric tests for the main screen, run against a test backend. They cover the tab labels and
 * the plus menu, the business web tab and how back steps through it, and conversation rows for
 * private and system messages. They also cover connecting to IM on entry, the friend-request
 * badge, the gesture lock, and notifications raised while the screen is in the background. Helpers
 * read tab labels, take the next started activity as a class name or a URI, and click popup items
 * by title.
 */
package com.gallero.allchat.main;

import static com.gallero.allchat.Screens.texts;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AddSearchFriendActivity;
import com.gallero.allchat.page.activity.BootPageActivity;
import com.gallero.allchat.page.activity.CheckGesturePwdActivity;
import com.gallero.allchat.page.activity.CreateGroupActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SearchFriendActivity;
import com.gallero.allchat.page.activity.SubChatActivity;
import com.gallero.allchat.single.ConfigManage;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.util.NotificationUtil;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** Main screen: tab shell, conversation list, IM connect on entry, request badge, gesture lock, background notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void fresh() throws Exception {
        MainKit.fresh();
    }

    /**
     * Returns the label of tab `i` of the main `TabLayout`.
     */
    private static String tab(Activity a, int i) {
        return ((TabLayout) a.findViewById(R.id.tab_main)).getTabAt(i).getText().toString();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    /**
     * Finds every item of the latest popup menu whose title equals `title` and invokes the menu's
     * click listener directly; if no title matches, nothing is clicked.
     */
    private static void pick(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
        }
    }

    @Test
    public void tabsAndPlusMenu() throws Exception {
        Backend.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third tab's label is filled in after the screen is set up, so the test waits for it
        // before reading all four labels.
        waitFor(() -> "商务".equals(tab(main, 2)));
        assertEquals("会话 通讯录 商务 我的", tab(main, 0) + " " + tab(main, 1) + " " + tab(main, 2) + " " + tab(main, 3));
        main.findViewById(R.id.btn_menu).performClick();
        pick("添加好友");
        assertEquals(AddSearchFriendActivity.class.getName(), next(main));
        main.findViewById(R.id.btn_menu).performClick();
        pick("搜索好友");
        assertEquals(SearchFriendActivity.class.getName(), next(main));
        main.findViewById(R.id.btn_menu).performClick();
        pick("发起群聊");
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), group.getComponent().getClassName());
        // The extra tells `CreateGroupActivity` to create a new group.
        assertTrue(group.getBooleanExtra("INTENT_IS_CREATE_NEW_GROUP_KEY", false));
    }

    @Test
    public void businessTabLoadsItsPageAndBackStepsThroughIt() throws Exception {
        UserBean me = Backend.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The layout holds an X5 WebView, and `getView` gives the underlying platform `WebView` so
        // the Robolectric shadow can inspect it.
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.web_view)).getView();
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page URL is the backend root plus "/page/business?uid=" and my user id.
        assertEquals(Backend.get().url() + "/page/business?uid=" + me.getId(), shadowOf(web).getLastLoadedUrl());
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // Puts two entries in the web history so the first back press has a page to return to.
        // That press keeps the activity open and uses up the history, and the second press
        // finishes the activity.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(Backend.get().url() + "/page/business/next");
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(web.canGoBack());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The conversation list container holds the kit's `ListView` as its first child.
     */
    private static ListView conversations(Activity main) {
        return (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
    }

    @Test
    public void messageFromAnotherUserShowsWithUnreadCountAndOpensTheChat() throws Exception {
        UserBean me = Backend.signedIn(), friend = Backend.user();
        Backend.befriend(friend, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = conversations(main);
        Backend.say(friend, "private", me.getId(), "晚上一起吃饭");
        Backend.say(friend, "private", me.getId(), "在吗");
        // Two messages from the friend give one row with the friend's nickname, the latest text
        // "在吗", and the unread count "2".
        waitFor(() -> texts(list).containsAll(Arrays.asList(friend.getNickname(), "在吗", "2")));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("rong://" + main.getPackageName() + "/conversation/private?targetId=" + friend.getId() + "&title=" + friend.getNickname(),
                Uri.decode(next(main)));
    }

    @Test
    public void systemMessagesAreGatheredIntoOneRowThatOpensTheirList() throws Exception {
        UserBean me = Backend.signedIn(), a = Backend.user(), b = Backend.user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = conversations(main);
        Backend.say(a, "system", me.getId(), "通知一");
        Backend.say(b, "system", me.getId(), "通知二");
        // Two system messages from different senders are merged into one row with the count "2".
        // The row is titled "系统消息" and shows the latest text, "通知二".
        waitFor(() -> texts(list).contains("2"));
        assertEquals(Arrays.asList("系统消息", "通知二"), texts(list).subList(0, 2));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals("rong://" + main.getPackageName() + "/subconversationlist?type=system", sub.getDataString());
        // The started intent is implicit, so the test names `SubChatActivity` explicitly in order
        // to build that screen from it.
        sub.setClassName(main, SubChatActivity.class.getName());
        SubChatActivity subChat = Robolectric.buildActivity(SubChatActivity.class, sub).setup().get();
        waitFor(() -> texts(subChat.findViewById(R.id.rong_content)).contains("通知一"));
        // The system sub-list holds both messages.
        assertEquals(2, ((ListView) ((ViewGroup) subChat.findViewById(R.id.rong_content)).getChildAt(0)).getCount());
    }

    @Test
    public void entryConnectsTheStoredUserToIm() throws Exception {
        UserBean me = Backend.signedIn();
        // Logs out first so that only the main screen's own connect can produce the connection
        // checked below.
        RongIM.getInstance().logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> String.valueOf(me.getId()).equals(RongIM.getInstance().getCurrentUserId()));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        // Stores the user again with a bad IM token; the connect then ends in `TOKEN_INCORRECT`
        // and leaves no current user id.
        me.setRongcloudToken("wrong");
        Hawk.put("LOCAL_USER_BEAN_KEY", me);
        RongIM.getInstance().logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
        assertNull(RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void friendRequestByAnotherUserRaisesTheContactsBadge() throws Exception {
        UserBean me = Backend.signedIn(), a = Backend.user(), b = Backend.user();
        Backend.post("/api/user/friend/addFriend", a.getAccessToken(), "userId", "" + me.getId(), "scource", "1", "message", "hi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View contacts = main.findViewById(R.id.rv_contacts);
        // The badge count "1" is the row text right after "新的好友".
        waitFor(() -> texts(contacts).subList(0, 2).equals(Arrays.asList("新的好友", "1")));
        Backend.post("/api/user/friend/addFriend", b.getAccessToken(), "userId", "" + me.getId(), "scource", "1", "message", "我是b");
        waitFor(() -> texts(contacts).get(1).equals("2"));
        // A second request from another user raises the badge to "2", which still sits between
        // "新的好友" and "入群审核".
        assertEquals(Arrays.asList("新的好友", "2", "入群审核"), texts(contacts).subList(0, 3));
    }

    @Test
    public void gestureLockedUserIsAskedForThePatternOnEntryAndOnReturn() throws Exception {
        UserBean me = Backend.signedIn();
        // Sets the pattern on the server and in the stored user bean so both agree that the lock
        // is on.
        Backend.post("/api/user/user/updateLock", me.getAccessToken(), "lock", "0125");
        me.setLock("0125");
        Hawk.put("LOCAL_USER_BEAN_KEY", me);
        ActivityController<BootPageActivity> boot = Robolectric.buildActivity(BootPageActivity.class).setup();
        boot.get().findViewById(R.id.btn_time_count).performClick();
        Intent toMain = shadowOf(boot.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Intent lock = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CheckGesturePwdActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen receives the stored pattern as an extra.
        assertEquals("0125", lock.getStringExtra("INTENT_LOCK_KEY"));
        boot.pause().stop().destroy();
        // Coming back from the background asks for the pattern again.
        main.pause().stop().restart();
        assertEquals(CheckGesturePwdActivity.class.getName(), next(main.get()));
        // With this flag set, the next return from the background starts no lock screen.
        ConfigManage.getInstance().setUserActionGotoOtherApp(true);
        main.pause().stop().restart();
        assertNull(next(main.get()));
    }

    @Test
    public void forgottenPatternLoginSkipsTheLock() throws Exception {
        UserBean me = Backend.signedIn();
        me.setLock("0125");
        Hawk.put("LOCAL_USER_BEAN_KEY", me);
        Robolectric.buildActivity(BootPageActivity.class).setup();
        // With this extra set, entering the main screen starts nothing, so the lock is skipped.
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("INTENT_IS_FORGET_GESTURE_PWD", true);
        assertNull(next(Robolectric.buildActivity(MainActivity.class, fromLogin).setup().get()));
    }

    @Test
    public void messageWhileInBackgroundRaisesANotification() throws Exception {
        UserBean me = Backend.signedIn(), other = Backend.user();
        LocalSettingUtil.setLocalSettingSound(me.getId(), false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager nm = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Backend.say(other, "private", me.getId(), "前台");
        waitFor(() -> texts(conversations(main.get())).contains("前台"));
        // While the screen is in the foreground, a message raises no notification.
        assertEquals(0, shadowOf(nm).size());
        // Pausing and stopping the screen puts the app in the background for the next message.
        main.pause().stop();
        Backend.say(other, "private", me.getId(), "后台");
        waitFor(() -> shadowOf(nm).size() > 0);
        // This notification carries a fixed text, not the message body.
        assertEquals("您收到一条新消息", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
        Backend.post("/api/user/friend/addFriend", other.getAccessToken(), "userId", "" + me.getId(), "scource", "1", "message", "hi");
        Backend.post("/api/user/authentica/auth", me.getAccessToken(), "name", "李四", "idCard", "110101199003071233",
                "frontImg", "/upload/f.jpg", "backImg", "/upload/b.jpg");
        // The message, the friend request and the identity approval each add their own
        // notification, three in all.
        waitFor(() -> shadowOf(nm).size() == 3);
        // Each kind of notification is posted under its own id, so each can be looked up
        // separately.
        assertEquals("您收到一条好友申请", shadowOf(shadowOf(nm).getNotification(NotificationUtil.NOTIFY_ID_NEW_FRIEND)).getContentText());
        assertEquals("您的实名认证已通过审核", shadowOf(shadowOf(nm).getNotification(NotificationUtil.NOTIFY_ID_CERT)).getContentText());
    }

    @Test
    public void soundTurnedOffAfterTheFirstNotificationSilencesTheNext() throws Exception {
        UserBean me = Backend.signedIn();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is built while sound is on; sound is then turned off and a second
        // one is built under the same id.
        NotificationUtil.buildNotification(app, "AllChat", "有声", R.mipmap.icon_logo, NotificationUtil.NOTIFY_ID_NEW_MESSAGE);
        LocalSettingUtil.setLocalSettingSound(me.getId(), false);
        NotificationUtil.buildNotification(app, "AllChat", "无声", R.mipmap.icon_logo, NotificationUtil.NOTIFY_ID_NEW_MESSAGE);
        // The channel of the latest notification has no sound, so the channel follows the setting
        // in force when the notification is built.
        assertNull(nm.getNotificationChannel(shadowOf(nm).getNotification(NotificationUtil.NOTIFY_ID_NEW_MESSAGE).getChannelId()).getSound());
    }

    @Test
    public void messageLeftToTheKitInBackgroundIsNotifiedWithSenderAndText() throws Exception {
        UserBean me = Backend.signedIn(), friend = Backend.user();
        Backend.befriend(friend, me);
        Uri tip = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Registers the notification sound with the media shadow so that playing it does not fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tip), new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager nm = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the friend appears in the contacts before going to the background.
        waitFor(() -> texts(main.get().findViewById(R.id.rv_contacts)).contains(friend.getNickname()));
        main.pause().stop();
        Backend.say(friend, "private", me.getId(), "晚上见");
        waitFor(() -> shadowOf(nm).size() > 0);
        // Here the title is the sender's nickname and the text is the message itself.
        assertEquals(friend.getNickname(), shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        assertEquals("晚上见", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }
}
