/*
 * Checks the promotion features under the Mine tab against the test backend. These are QR
 * scanning, the share popup with the invite code, the bonus hub's sub-screens and link sharing. It
 * also checks the lists of invitees, of family members split by certification, and of invite
 * rewards. Helpers open the Mine tab, click a row and assert which screen it started, feed a
 * scanned text to the scanner, and register a new user with the signed-in user's invite code,
 * optionally certified. Each test starts from Screens.fresh() with an empty friend list in the
 * shared UserMessageManage instance.
 */
package com.gallero.allchat.setting;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AddFriendActivity;
import com.gallero.allchat.page.activity.AwardExplainActivity;
import com.gallero.allchat.page.activity.BonusActivity;
import com.gallero.allchat.page.activity.InviteFriendsActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineAwardActivity;
import com.gallero.allchat.page.activity.MineFamilyActivity;
import com.gallero.allchat.page.activity.MineShareActivity;
import com.gallero.allchat.page.activity.ShareActivity;
import com.gallero.allchat.single.UserMessageManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.bertsir.zbar.QrScanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
        // The manager is reached through getInstance(), so its friend list is reset here to keep
        // friends from earlier tests out.
        UserMessageManage.getInstance().setFriendItemList(new ArrayList<>());
    }

    /**
     * Builds the main screen and moves its pager to index 3, the fourth page, which holds the Mine
     * tab rows used below.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        return main;
    }

    /**
     * Clicks the row, pops the next started intent and asserts its target. The intent is returned
     * so the caller can build that screen.
     */
    private static Intent opens(Activity from, int row, Class<?> expected) {
        Screens.click(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Mine → 扫一扫, the camera reading the given text. */
    private static MainActivity scan(String text) {
        // The scan text is passed in through EXTRA_SCAN_TEXT and the scanner is run through setup.
        // The outcome is then read from the main screen that launched it.
        MainActivity main = mineTab();
        Intent scanner = opens(main, R.id.rl_scan, QrScanActivity.class);
        Robolectric.buildActivity(QrScanActivity.class, scanner.putExtra(QrScanActivity.EXTRA_SCAN_TEXT, text)).setup();
        return main;
    }

    /** A user registered with my invite code; certified ones are approved by the server's reviewer. */
    private static UserBean invitee(UserBean me, boolean certified) throws IOException {
        // Registering needs a captcha sent to the new phone, read back from the backend, plus my
        // invite code, which links the new user to me.
        String phone = Backend.newPhone();
        Backend.post("/api/user/common/sendCaptcha", null, "phone", phone, "type", "1");
        Backend.post("/api/user/login/register", null, "phone", phone, "password", "abc123",
                "captcha", Backend.get().captcha(phone), "inviteCode", me.getInviteCode());
        UserBean friend = Backend.login(phone, "abc123");
        // A certified invitee is what earns the invite reward asserted in the rewards test.
        if (certified) {
            Backend.post("/api/user/authentica/auth", friend.getAccessToken(), "name", "张三", "idCard", "110101199003077777",
                    "frontImg", "/upload/f.jpg", "backImg", "/upload/b.jpg");
        }
        return friend;
    }

    private static List<String> shown(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void scanningAnotherUsersCodeOpensAddFriend() throws Exception {
        Backend.signedIn();
        UserBean other = Backend.register(Backend.newPhone(), "abc123");
        // A code of the form "allchat:1:<user id>" opens add-friend for that id with source 2.
        Intent add = shadowOf(scan("allchat:1:" + other.getId())).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(other.getId(), add.getIntExtra("INTENT_USER_ID_KEY", 0));
        assertEquals(2, add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", 0));
    }

    @Test
    public void scanningAForeignCodeIsInvalid() throws Exception {
        Backend.signedIn();
        // Text not in that form is refused with a toast and starts nothing.
        MainActivity main = scan("https://example.com/qr");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sharePopupShowsMyCodeAndCopiesTheInviteCode() throws Exception {
        UserBean me = Backend.signedIn();
        MainActivity main = mineTab();
        // The share row opens a popup with my name and a code image, and copying puts my invite
        // code on the clipboard.
        Screens.click(main.findViewById(R.id.rl_share));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(me.getNickname(), Screens.text(popup, R.id.tv_user_name));
        assertNotNull(((ImageView) popup.findViewById(R.id.iv_invite)).getDrawable());
        Screens.click(popup.findViewById(R.id.ll_copy));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getInviteCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bonusHubOpensItsScreens() throws Exception {
        Backend.signedIn();
        MainActivity main = mineTab();
        // The bonus row is shown asynchronously, so the test waits before clicking it.
        Screens.until(() -> main.findViewById(R.id.rl_bonus).getVisibility() == View.VISIBLE);
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class, opens(main, R.id.rl_bonus, BonusActivity.class)).setup().get();
        assertEquals("众推", Screens.text(bonus.getWindow().getDecorView(), R.id.tv_title));
        // Each opens call consumes one started intent, so the rows are checked one at a time, in
        // order.
        opens(bonus, R.id.rl_mine_share, MineShareActivity.class);
        opens(bonus, R.id.rl_mine_family, MineFamilyActivity.class);
        opens(bonus, R.id.rl_mine_award, MineAwardActivity.class);
        opens(bonus, R.id.rl_spread, ShareActivity.class);
        Intent explain = opens(bonus, R.id.rl_explain, AwardExplainActivity.class);
        assertTrue(shown(Robolectric.buildActivity(AwardExplainActivity.class, explain).setup().get()).contains("奖励说明"));
    }

    @Test
    public void inviteLinkSharingNeedsTheApps() throws Exception {
        UserBean me = Backend.signedIn();
        // An InviteFriendsActivity is held as a ShareActivity, so it is a subclass of that screen.
        ShareActivity share = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals(me.getNickname(), Screens.text(share.getWindow().getDecorView(), R.id.tv_user_name));
        Screens.click(share.findViewById(R.id.btn_share));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(popup.findViewById(R.id.ll_wechat));
        // WeChat is not installed in the test environment, so sharing there stops at a toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The popup is opened again for the QQ choice, after which it is no longer showing.
        Screens.click(share.findViewById(R.id.btn_share));
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(again.findViewById(R.id.ll_qq));
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void myInviteesAreListed() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean friend = invitee(me, false);
        MineShareActivity list = Robolectric.buildActivity(MineShareActivity.class).setup().get();
        // The list loads asynchronously; polling for the phone number waits for the invitee's row,
        // and the count then shows exactly one invitee.
        Screens.until(() -> shown(list).contains(friend.getPhone()));
        assertEquals("1", Screens.text(list.getWindow().getDecorView(), R.id.tv_spread_number));
        assertTrue(shown(list).contains(friend.getNickname()));
    }

    @Test
    public void myFamilyIsSplitByCertification() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean friend = invitee(me, false);
        MineFamilyActivity family = Robolectric.buildActivity(MineFamilyActivity.class).setup().get();
        // An uncertified invitee leaves the first page empty with its placeholder text, and the
        // second page lists them.
        Screens.until(() -> shown(family).contains("当前无已认证家族成员"));
        ((ViewPager) family.findViewById(R.id.view_pager)).setCurrentItem(1);
        Screens.until(() -> shown(family).contains(friend.getPhone()));
    }

    @Test
    public void myRewardsListTheInviteReward() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean friend = invitee(me, true);
        MineAwardActivity awards = Robolectric.buildActivity(MineAwardActivity.class).setup().get();
        // The certified invitee earns a reward shown as +10, next to a description that names
        // them.
        Screens.until(() -> shown(awards).contains("+10"));
        assertTrue(shown(awards).contains("邀请好友" + friend.getNickname() + "完成实名认证奖励"));
    }
}
