/*
 * Runs Robolectric tests for the IM side of the app against a test backend. The areas covered are
 * restoring the login at app start, the guard that lets messages go only to friends, the push
 * receiver's vibrate and intercept decisions, and the titles of conversation rows. The `send`
 * helper turns the kit's asynchronous send callback into a returned outcome string. `inbox` asks
 * the backend how many messages a user has received, so the tests can check delivery on the server
 * side as well. Each test starts from `MainKit.fresh` so caches from earlier tests do not leak in.
 */
package com.gallero.allchat.main;

import static com.gallero.allchat.Screens.texts;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.App;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.activity.BootPageActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.receiver.RongNotificationReceiver;
import com.gallero.allchat.util.LocalSettingUtil;
import com.library.base.util.http.Http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

/** App bootstrap, the outgoing guard, the push receiver and the info providers behind the conversation rows. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Before
    public void fresh() throws Exception {
        // Resets the shared singletons and screen state left by earlier tests.
        MainKit.fresh();
    }

    @Test
    public void appStartRestoresTheStoredLoginForTheServer() throws Exception {
        UserBean me = Backend.signedIn(), friend = Backend.user();
        Backend.befriend(friend, me);
        // Drops the access-token header so that the contacts can only load if `App.onCreate` puts
        // the stored login back on the HTTP client.
        Http.removeHeader(AppConstant.HTTP_HEADER_ACCESSTOKEN);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // Clicking the countdown button skips the boot wait and starts the next screen right away.
        boot.findViewById(R.id.btn_time_count).performClick();
        Intent toMain = shadowOf(boot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Builds the main screen from the intent the boot page started, so that any extras it
        // carries reach `MainActivity`.
        View contacts = Robolectric.buildActivity(MainActivity.class, toMain).setup().get().findViewById(R.id.rv_contacts);
        waitFor(() -> texts(contacts).contains(friend.getNickname()));
        assertTrue(texts(contacts).contains(friend.getNickname()));
    }

    /**
     * Sends the text "你好" in a private conversation to user `to`. The result is "sent" on success
     * or the name of the error code. The call returns only after the callback has fired, and only
     * the first outcome is returned.
     */
    private static String send(int to) throws Exception {
        List<String> outcome = new ArrayList<>();
        RongIM.getInstance().sendMessage(Message.obtain("" + to, Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        outcome.add("sent");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        outcome.add(errorCode.name());
                    }
                });
        waitFor(() -> !outcome.isEmpty());
        return outcome.get(0);
    }

    private static int inbox(UserBean user) throws Exception {
        // Polls the backend with the user's IM token and `after` "0", so every message the user
        // has received is counted; no access token is sent.
        return Backend.post("/im/poll", null, "token", user.getRongcloudToken(), "after", "0").getAsJsonArray("messages").size();
    }

    @Test
    public void outgoingMessagesReachFriendsOnly() throws Exception {
        UserBean me = Backend.signedIn(), friend = Backend.user(), stranger = Backend.user();
        Backend.befriend(friend, me);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the IM connection, since a send made before it exists would fail for a reason
        // other than the friend check.
        waitFor(() -> RongIM.getInstance().getCurrentUserId() != null);
        // Records the friend's count first, so the next assertion checks for exactly one new
        // message whatever was already there.
        int before = inbox(friend);
        assertEquals("sent", send(friend.getId()));
        assertEquals(before + 1, inbox(friend));
        // A message to a non-friend is cancelled on the client with `MSG_SEND_CANCELED`, and the
        // stranger's inbox stays at 0.
        assertEquals("MSG_SEND_CANCELED", send(stranger.getId()));
        assertEquals(0, inbox(stranger));
    }

    @Test
    public void pushReceiverVibratesByTheSettingsAndInterceptsWhenOneIsOff() throws Exception {
        UserBean me = Backend.signedIn();
        Context app = RuntimeEnvironment.getApplication();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        Uri tip = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Registers the default notification sound with the media shadow (500 ms long, no
        // preparation delay) so that playing it does not fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tip), new ShadowMediaPlayer.MediaInfo(500, 0));
        // With default settings the receiver vibrates and returns false, leaving the notification
        // to the push library.
        assertFalse(new RongNotificationReceiver().onNotificationMessageArrived(app, PushType.RONG, new PushNotificationMessage()));
        assertTrue(shadowOf(vibrator).isVibrating());
        // Stops the vibration so the later `isVibrating` check reflects only the second arrival.
        vibrator.cancel();
        // Turns vibration off for this user; after that the receiver returns true for both arrival
        // and click and does not vibrate.
        LocalSettingUtil.setLocalSettingVibrator(me.getId(), false);
        RongNotificationReceiver receiver = new RongNotificationReceiver();
        assertTrue(receiver.onNotificationMessageArrived(app, PushType.RONG, new PushNotificationMessage()));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(receiver.onNotificationMessageClicked(app, PushType.RONG, new PushNotificationMessage()));
    }

    @Test
    public void pushReceiverLeavesTheNotificationWhenNoUserIsCached() {
        Context app = RuntimeEnvironment.getApplication();
        RongNotificationReceiver receiver = new RongNotificationReceiver();
        assertFalse(receiver.onNotificationMessageArrived(app, PushType.RONG, new PushNotificationMessage()));
        assertFalse(receiver.onNotificationMessageClicked(app, PushType.RONG, new PushNotificationMessage()));
    }

    @Test
    public void conversationRowsAreTitledByTheInfoProviders() throws Exception {
        UserBean me = Backend.signedIn(), friend = Backend.user();
        Backend.befriend(friend, me);
        Backend.post("/api/user/friend/remark", me.getAccessToken(), "userId", "" + friend.getId(), "remark", "老王");
        // The friend creates the group "周末爬山" containing me; its id is read from the response for
        // the group message below.
        int group = Backend.post("/api/user/group/group/createGroup", friend.getAccessToken(), "createGroup", "周末爬山",
                "users", "" + me.getId(), "avatar", "").get("id").getAsInt();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.fl_conversation_list);
        // Waits until the contacts show the remark, so the friend data is loaded before any
        // message arrives.
        waitFor(() -> texts(main.findViewById(R.id.rv_contacts)).contains("老王"));
        Backend.say(friend, "private", me.getId(), "在吗");
        Backend.say(friend, "group", group, "大家好");
        // Both the group's last message and its name must appear, because the group title comes
        // from a provider and can arrive after the row itself.
        waitFor(() -> texts(list).contains("大家好") && texts(list).contains("周末爬山"));
        // The group conversation, being the newest, is the first row, showing its title followed
        // by its last message; the private row is titled by the remark "老王".
        assertEquals(Arrays.asList("周末爬山", "大家好"), texts(list).subList(0, 2));
        assertTrue(texts(list).contains("老王"));
    }
}
