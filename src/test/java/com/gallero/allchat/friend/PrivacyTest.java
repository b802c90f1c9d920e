/*
 * Tests the privacy switches on SecuritySettingActivity and the blacklist screen. It drives the
 * widgets, then reads the stored values back through getSetting. In these settings 1 reads as on
 * and 2 as off, so turning a switch off is awaited as a change to 2. Each test signs in a fresh
 * user, and the settings that are not touched are expected to read 1.
 */
package com.gallero.allchat.friend;

import android.app.Activity;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AddedWaySettingActivity;
import com.gallero.allchat.page.activity.BlackListActivity;
import com.gallero.allchat.page.activity.SecuritySettingActivity;
import com.gallero.allchat.widget.SwitchButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gallero.allchat.Screens.click;
import static com.gallero.allchat.Screens.row;
import static com.gallero.allchat.Screens.withText;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * Reads the settings straight from the backend, so assertions see what was stored and not what
     * the screen shows.
     */
    private static JsonObject setting(UserBean u) throws Exception {
        return Backend.post("/api/user/setting/getSetting", u.getAccessToken()).getAsJsonObject("result");
    }

    /** Switching off 验证 lets a request become a friendship at once. */
    @Test
    public void requireVerification() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean other = Backend.user();
        Activity security = Screens.open(SecuritySettingActivity.class, null);
        SwitchButton verify = security.findViewById(R.id.sbtn_need_verify);
        // The switch shows checked only once the settings have loaded, so tapping after this wait
        // tests the loaded case.
        waitFor(verify::isChecked);
        click(verify);
        // Polling until addAuth reads 2 avoids asserting before the change has reached the server.
        waitFor(() -> setting(me).get("addAuth").getAsInt() == 2);
        assertEquals(2, setting(me).get("addAuth").getAsInt());
        // The reply "已添加为好友" and one entry in my friend list afterwards show the request became a
        // friendship without waiting for approval.
        assertEquals("已添加为好友", Backend.post("/api/user/friend/addFriend", other.getAccessToken(), "userId", "" + me.getId(),
                "message", "你好", "scource", "1").get("msg").getAsString());
        assertEquals(1, Backend.post("/api/user/friend/list", me.getAccessToken()).getAsJsonArray("list").size());
    }

    /** A tap on 验证 before the settings have come in leaves the screen and the setting as they were. */
    @Test
    public void verifyTappedBeforeSettingsLoad() throws Exception {
        UserBean me = Backend.signedIn();
        // Only create() is run, so the tap lands before the settings have come in.
        Activity security = Robolectric.buildActivity(SecuritySettingActivity.class).create().get();
        SwitchButton verify = security.findViewById(R.id.sbtn_need_verify);
        verify.performClick();
        // The switch ends up checked and addAuth is still 1, so the early tap changed neither the
        // screen nor the server.
        waitFor(verify::isChecked);
        assertTrue(verify.isChecked());
        assertEquals(1, setting(me).get("addAuth").getAsInt());
    }

    /** Security → 添加我的方式; switching off 手机号 hides me from phone searches, the other ways stay. */
    @Test
    public void addedWays() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean other = Backend.user();
        Activity security = Screens.open(SecuritySettingActivity.class, null);
        waitFor(((SwitchButton) security.findViewById(R.id.sbtn_need_verify))::isChecked);
        click(security.findViewById(R.id.rl_added_way));
                Activity ways = Screens.open(AddedWaySettingActivity.class, Screens.next(security));
        SwitchButton phone = ways.findViewById(R.id.sbtn_from_phone);
        assertTrue(phone.isChecked());
        click(phone);
        // Only phone should move to 2; qrcode and addAuth still reading 1 shows the other ways
        // were left alone.
        waitFor(() -> setting(me).get("phone").getAsInt() == 2);
        JsonObject s = setting(me);
        assertEquals(2, s.get("phone").getAsInt());
        assertEquals(1, s.get("qrcode").getAsInt());
        assertEquals(1, s.get("addAuth").getAsInt());
        // With phone off, a search by my phone number from another account answers "用户不存在", even
        // though my account exists.
        assertEquals("用户不存在", Backend.post("/api/user/friend/searchUser", other.getAccessToken(), "name", me.getPhone()).get("msg").getAsString());
        assertTrue(((SwitchButton) ways.findViewById(R.id.sbtn_from_rqcode)).isChecked());
    }

    /** Security → 黑名单 lists blocked users; 移出 removes one and the empty list says so. */
    @Test
    public void blacklist() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean other = Backend.user();
        // Blocking the other user through the API before the screen opens gives the list exactly
        // one row to remove.
        Backend.post("/api/user/blacklist/addBlacklist", me.getAccessToken(), "userId", "" + other.getId());
        Activity security = Screens.open(SecuritySettingActivity.class, null);
        click(security.findViewById(R.id.rl_black_list));
                Activity black = Screens.open(BlackListActivity.class, Screens.next(security));
        View list = black.findViewById(R.id.rv_blacks);
        waitFor(() -> row(list, other.getNickname()) != null);
        click(row(list, other.getNickname()).findViewById(R.id.btn_remove_black));
        waitFor(() -> withText(black.findViewById(R.id.ll_blank_container), "当前无黑名单成员") != null);
        assertEquals("移出黑名单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.post("/api/user/blacklist/getBlacklist", me.getAccessToken()).getAsJsonArray("data").size());
        // After the last removal the list is no longer VISIBLE, and the blank container shows its
        // message instead.
        assertFalse(list.getVisibility() == View.VISIBLE);
    }
}
