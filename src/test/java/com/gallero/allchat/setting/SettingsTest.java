/*
 * Robolectric tests that drive the settings screens for a user signed in through Backend and check
 * the outcome in one of three places: the intent a screen starts, the state of its switches or
 * labels, or what LocalSettingUtil and the server report afterwards. Screens are built directly
 * with Robolectric.buildActivity, and where one screen starts another, the intent it started is
 * used to build the next one. Helper calls from Screens do the clicking, text reading and waiting.
 */
package com.gallero.allchat.setting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AboutActivity;
import com.gallero.allchat.page.activity.AddedWaySettingActivity;
import com.gallero.allchat.page.activity.BlackListActivity;
import com.gallero.allchat.page.activity.ChatSettingActivity;
import com.gallero.allchat.page.activity.EquipmentMessageActivity;
import com.gallero.allchat.page.activity.FeedbackActivity;
import com.gallero.allchat.page.activity.HelpActivity;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MessageNoDisturbActivity;
import com.gallero.allchat.page.activity.MessageSettingActivity;
import com.gallero.allchat.page.activity.SecuritySettingActivity;
import com.gallero.allchat.page.activity.SettingActivity;
import com.gallero.allchat.page.activity.UpdatePwdActivity;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.util.QuietHours;
import com.gallero.allchat.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs before each test, so whatever Screens.fresh resets is reset per test rather than
     * carried from one test to the next.
     */
    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    /**
     * Clicks a row, takes the intent the activity started, and asserts its target class. The
     * intent is returned so the caller can build the started screen from it.
     * getNextStartedActivity removes the intent from the shadow's queue, so repeated calls on one
     * activity each see only their own row's intent. If nothing was started, next is null and
     * getComponent throws, which fails the test.
     */
    private static Intent opens(Activity from, int row, Class<?> expected) {
        Screens.click(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The generic findViewById infers SwitchButton from the return type, so a view of another type
     * fails with a ClassCastException at the call site.
     */
    private static SwitchButton switchOf(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The eight switches the tests expect to follow the master switch sbtn_all_notify; they are
     * checked in one loop after each change.
     */
    private static final int[] SUB_SWITCHES = {R.id.sbtn_sound, R.id.sbtn_vibrator, R.id.sbtn_receive_vibrator, R.id.sbtn_friend_add_notify,
            R.id.sbtn_private_chat_notify, R.id.sbtn_show_private_chat_detail, R.id.sbtn_group_chat_notify, R.id.sbtn_show_group_chat_detail};

    @Test
    public void settingsRowsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        UserBean user = Backend.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // SettingActivity is built from the intent MainActivity actually started, so it gets
        // whatever extras that click put in.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opens(main, R.id.rl_setting, SettingActivity.class)).setup().get();
        opens(setting, R.id.rl_setting_chat, ChatSettingActivity.class);
        opens(setting, R.id.rl_setting_message, MessageSettingActivity.class);
        opens(setting, R.id.rl_setting_security, SecuritySettingActivity.class);
        opens(setting, R.id.rl_setting_help, HelpActivity.class);
        opens(setting, R.id.rl_setting_feedback, FeedbackActivity.class);
        opens(setting, R.id.rl_setting_about, AboutActivity.class);
        Screens.click(setting.findViewById(R.id.rl_setting_auxiliary));
        // This null check is meaningful only because each earlier opens call already took its own
        // intent off the queue; a leftover intent would fail it.
        assertNull(shadowOf(setting).getNextStartedActivity());
        Screens.click(setting.findViewById(R.id.btn_logout));
        // The logout confirmation is a DialogFragment looked up by the tag "logout_dialog"; its
        // positive button is then found in the fragment's view.
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        Screens.click(dialog.getView().findViewById(R.id.dialog_btn_positive));
        Screens.until(setting::isFinishing);
        // The access token from before logout is posted again, and the server is expected to
        // answer with code "10002" rather than user info.
        assertEquals("10002", Backend.post("/api/user/user/getInfo", user.getAccessToken()).get("code").getAsString());
        // The login screen is started from the application context, so the check reads the
        // application's shadow, not the finishing activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSwitchesStartOnAndFollowTheMasterSwitch() throws Exception {
        UserBean user = Backend.signedIn();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // On a fresh user the master switch and all eight sub switches are expected to start
        // checked.
        assertTrue(switchOf(settings, R.id.sbtn_all_notify).isChecked());
        for (int id : SUB_SWITCHES) assertTrue(switchOf(settings, id).isChecked());
        Screens.click(switchOf(settings, R.id.sbtn_all_notify));
        // assertFalse of an OR passes only when each switch is both unchecked and disabled; either
        // one still on fails the test.
        for (int id : SUB_SWITCHES) assertFalse(switchOf(settings, id).isChecked() || switchOf(settings, id).isEnabled());
        // Turning the master off is also expected to persist the sub settings as off, keyed by the
        // user's id.
        assertFalse(LocalSettingUtil.getLocalSettingSound(user.getId()));
        assertFalse(LocalSettingUtil.getLocalSettingGroupChatNotify(user.getId()));
        Screens.click(settings.findViewById(R.id.rl_reset_message_setting));
        // The reset confirmation is found by its tag "reset_message_setting_dialog"; confirming it
        // should bring back every switch and the stored values.
        DialogFragment reset = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("reset_message_setting_dialog");
        Screens.click(reset.getView().findViewById(R.id.dialog_btn_positive));
        for (int id : SUB_SWITCHES) assertTrue(switchOf(settings, id).isChecked());
        assertTrue(LocalSettingUtil.getLocalSettingAllNotifies(user.getId()) && LocalSettingUtil.getLocalSettingSound(user.getId()));
    }

    @Test
    public void quietHoursAreSetWithTheTimePicker() throws Exception {
        UserBean user = Backend.signedIn();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Intent open = opens(settings, R.id.rl_message_no_disturb, MessageNoDisturbActivity.class);
        MessageNoDisturbActivity quiet = Robolectric.buildActivity(MessageNoDisturbActivity.class, open).setup().get();
        // The start-time row stays hidden while quiet hours are off.
        assertEquals(View.GONE, quiet.findViewById(R.id.ll_start_time).getVisibility());
        Screens.click(switchOf(quiet, R.id.sbtn_no_disturb));
        // The stored flag is written asynchronously, so the test waits for it before reading the
        // start time.
        Screens.until(() -> LocalSettingUtil.getLocalNewMessageDonotDistrab(user.getId()));
        // With quiet hours just turned on, the start time defaults to "00:00:00".
        assertEquals("00:00:00", Screens.text(quiet.getWindow().getDecorView(), R.id.tv_start_time));
        Screens.click(quiet.findViewById(R.id.ll_end_time));
        // getLatestDialog returns the most recently shown dialog; the end-time row is expected to
        // have shown a TimePickerDialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored span is awaited as 510 minutes, which is 8 × 60 + 30 for the window from
        // 00:00 to 08:30 picked above.
        Screens.until(() -> LocalSettingUtil.getNotifiQuietHours(user.getId()).spanMinutes == 510);
        QuietHours hours = LocalSettingUtil.getNotifiQuietHours(user.getId());
        assertEquals("00:00:00 08:30:00", hours.getStartTimeFormat() + " " + hours.getEndTimeFormat());
        assertEquals("08:30:00", Screens.text(quiet.getWindow().getDecorView(), R.id.tv_end_time));
        // Passes the quiet-hours screen's result back to the message settings screen so its
        // summary row refreshes without rebuilding it.
        shadowOf(settings).receiveResult(open, shadowOf(quiet).getResultCode(), shadowOf(quiet).getResultIntent());
        assertEquals("已开启", Screens.text(settings.getWindow().getDecorView(), R.id.tv_current_message_disturb));
    }

    @Test
    public void securityHubShowsTheServerSettingAndChangesIt() throws Exception {
        UserBean user = Backend.signedIn();
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        assertEquals("隐私设置", Screens.text(security.getWindow().getDecorView(), R.id.tv_title));
        // The last login time shown must match the value on the signed-in user's bean exactly.
        assertEquals(user.getLastLoginTime(), Screens.text(security.getWindow().getDecorView(), R.id.tv_current_login_time));
        // The switch state comes from the server, so the test waits for it to load as checked
        // before toggling it.
        Screens.until(() -> switchOf(security, R.id.sbtn_need_verify).isChecked());
        Screens.click(switchOf(security, R.id.sbtn_need_verify));
        // After the toggle the server's addAuth setting is polled until it reads 2.
        Screens.until(() -> Backend.post("/api/user/setting/getSetting", user.getAccessToken()).getAsJsonObject("result").get("addAuth").getAsInt() == 2);
        opens(security, R.id.rl_added_way, AddedWaySettingActivity.class);
        opens(security, R.id.rl_update_pay_pwd, UpdatePwdActivity.class);
        opens(security, R.id.rl_black_list, BlackListActivity.class);
        opens(security, R.id.rl_login_message, EquipmentMessageActivity.class);
    }

    @Test
    public void loginDeviceShowsAppVersionAndDevice() throws Exception {
        Backend.signedIn();
        EquipmentMessageActivity device = Robolectric.buildActivity(EquipmentMessageActivity.class).setup().get();
        View root = device.getWindow().getDecorView();
        // The version line is the app name followed by ":1.0".
        assertEquals(device.getString(R.string.app_name) + ":1.0", Screens.text(root, R.id.tv_version));
        // The device line is manufacturer and model joined by a dash, two spaces, then the OS
        // release.
        assertEquals(Build.MANUFACTURER + "-" + Build.MODEL + "  " + Build.VERSION.RELEASE, Screens.text(root, R.id.tv_phone_type_version));
        // The IP field is expected to be left empty.
        assertEquals("", Screens.text(root, R.id.tv_ip));
    }
}
