/*
 * Exercises the gesture lock through its screens against the test backend. It covers setting a
 * pattern twice from security settings, refusing short or mismatched patterns, changing and
 * clearing the lock after checking the old one, unlocking on start, wiping after five wrong tries,
 * and clearing a forgotten lock by SMS captcha, which then logs out. The lock is kept in two
 * places: the server's user-info "lock" field and the UserBean cached in Hawk under
 * "LOCAL_USER_BEAN_KEY". Tests assert on both. Patterns are drawn as cell indices 0–8, and the
 * stored lock is those indices as digits, so drawing 0, 1, 2, 5 yields "0125". Each next screen is
 * built by hand from the intent the previous one started.
 */
package com.gallero.allchat.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.CheckGesturePwdActivity;
import com.gallero.allchat.page.activity.ForgetGesturePwdActivity;
import com.gallero.allchat.page.activity.LoginActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.SecuritySettingActivity;
import com.gallero.allchat.page.activity.SetGesturePwdActivity;
import com.gallero.allchat.page.activity.UpdateGesturePwdActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.LocalSettingUtil;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;
import com.star.lockpattern.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Returns null both when the field is missing and when it is JSON null, so callers treat "no
     * lock" as a single case.
     */
    private static String serverLock(UserBean user) throws IOException {
        JsonElement lock = Backend.post("/api/user/user/getInfo", user.getAccessToken()).getAsJsonObject("result").get("lock");
        return lock == null || lock.isJsonNull() ? null : lock.getAsString();
    }

    /**
     * Takes the server's total bill count from the first page's total field, so the page size of
     * 10 does not cap it.
     */
    private static int bills(UserBean user) throws IOException {
        return Backend.post("/api/user/bills/list", user.getAccessToken(), "pageNumber", "1", "pageSize", "10")
                .getAsJsonObject("result").get("total").getAsInt();
    }

    private static LockPatternView pattern(android.app.Activity a) {
        return a.findViewById(R.id.lockPatternView);
    }

    /** A signed-in user whose lock "0125" is set on the server and in the app. */
    private static UserBean locked() throws IOException {
        // The lock is written to the server and to the Hawk-cached bean separately; the bean is
        // updated before it is saved.
        UserBean user = Backend.signedIn();
        Backend.post("/api/user/user/updateLock", user.getAccessToken(), "lock", "0125");
        user.setLock("0125");
        Hawk.put("LOCAL_USER_BEAN_KEY", user);
        return user;
    }

    /**
     * Pops the next activity that from started, asserts its target class and returns the intent so
     * the test can build that screen. Each call consumes one started intent.
     */
    private static Intent opened(android.app.Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    @Test
    public void setLockFromSecuritySettings() throws Exception {
        UserBean user = Backend.signedIn();
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        Screens.click(security.findViewById(R.id.rl_pwd_lock));
        SetGesturePwdActivity set = Robolectric.buildActivity(SetGesturePwdActivity.class, opened(security, SetGesturePwdActivity.class)).setup().get();
        // The first drawing only asks for a repeat; nothing is saved yet.
        Ui.draw(pattern(set), 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", Screens.text(set.getWindow().getDecorView(), R.id.tv_tip));
        Ui.draw(pattern(set), 0, 1, 2, 5);
        // Saving is asynchronous, so the test polls the server until the repeated pattern is
        // stored, then checks the toast and the local copy.
        Screens.until(() -> "0125".equals(serverLock(user)));
        assertEquals("设置密码锁成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0125", ((UserBean) Hawk.get("LOCAL_USER_BEAN_KEY")).getLock());
    }

    @Test
    public void shortOrDifferingPatternsAreRefused() throws Exception {
        UserBean user = Backend.signedIn();
        SetGesturePwdActivity set = Robolectric.buildActivity(SetGesturePwdActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        // Three cells are below the four-cell minimum.
        Ui.draw(pattern(set), 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", Screens.text(root, R.id.tv_tip));
        Ui.draw(pattern(set), 0, 1, 2, 5);
        // The second drawing differs in its last cell (4 instead of 5), so the pair is rejected.
        Ui.draw(pattern(set), 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", Screens.text(root, R.id.tv_tip));
        // Gives any save request time to reach the server before asserting that nothing was
        // stored.
        Thread.sleep(300);
        assertNull(serverLock(user));
    }

    @Test
    public void changeLockAfterCheckingTheOldOne() throws Exception {
        UserBean user = locked();
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        Screens.click(security.findViewById(R.id.rl_pwd_lock));
        // With a lock already set, the row opens a popup menu instead of going straight to the
        // set-lock screen.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(popup.findViewById(R.id.rl_update_gesture_pwd));
        UpdateGesturePwdActivity update = Robolectric.buildActivity(UpdateGesturePwdActivity.class, opened(security, UpdateGesturePwdActivity.class)).setup().get();
        View root = update.getWindow().getDecorView();
        assertEquals("修改密码锁", Screens.text(root, R.id.tv_title));
        // A wrong old pattern uses one of five tries, leaving 4.
        Ui.draw(pattern(update), 0, 4, 8, 7);
        assertEquals("错误密码，还可以输入4次", Screens.text(root, R.id.tv_tip2));
        // The correct old pattern leads on to the new one, which is drawn twice just like a first
        // setting.
        Ui.draw(pattern(update), 0, 1, 2, 5);
        assertEquals("请绘制新的手势密码", Screens.text(root, R.id.tv_tip2));
        Ui.draw(pattern(update), 6, 4, 2, 5);
        Ui.draw(pattern(update), 6, 4, 2, 5);
        Screens.until(() -> "6425".equals(serverLock(user)));
        assertEquals("重置密码锁成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnLockOff() throws Exception {
        UserBean user = locked();
        Bundle extras = new Bundle();
        extras.putString("INTENT_LOCK_KEY", "0125");
        // This check type makes the screen clear the lock instead of changing it, and the title
        // shows that.
        extras.putInt("INTENT_CHECK_GESTURE_TYPE", UpdateGesturePwdActivity.CHECK_GESTURE_FOR_CLEAR);
        UpdateGesturePwdActivity update = Robolectric.buildActivity(UpdateGesturePwdActivity.class, new Intent().putExtras(extras)).setup().get();
        assertEquals("关闭密码锁", Screens.text(update.getWindow().getDecorView(), R.id.tv_title));
        // One correct check is enough to clear the lock; no new pattern is drawn.
        Ui.draw(pattern(update), 0, 1, 2, 5);
        Screens.until(() -> serverLock(user) == null);
        // The cached bean is polled separately from the server, since each is updated on its own.
        Screens.until(() -> ((UserBean) Hawk.get("LOCAL_USER_BEAN_KEY")).getLock() == null);
    }

    @Test
    public void unlockTheAppOnStart() throws Exception {
        locked();
        // With a lock cached, starting the main screen launches the check screen and passes the
        // lock in INTENT_LOCK_KEY.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent check = opened(main, CheckGesturePwdActivity.class);
        assertEquals("0125", check.getStringExtra("INTENT_LOCK_KEY"));
        CheckGesturePwdActivity unlock = Robolectric.buildActivity(CheckGesturePwdActivity.class, check).setup().get();
        Ui.draw(pattern(unlock), 0, 1, 2, 5);
        // A correct pattern finishes the check screen.
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void fifthWrongUnlockWipes() throws Exception {
        UserBean user = locked();
        // Funding creates one bill, giving the wipe something on the server to remove.
        Backend.fund(user, "30");
        assertEquals(1, bills(user));
        // A saved account key lets the test see that local login data is erased on the fifth
        // failure.
        Hawk.put("LOCAL_USER_ACCOUNT_KEY", user.getPhone());
        CheckGesturePwdActivity unlock = Robolectric.buildActivity(CheckGesturePwdActivity.class,
                new Intent().putExtra("INTENT_LOCK_KEY", "0125")).setup().get();
        View root = unlock.getWindow().getDecorView();
        // Four wrong tries leave one, and the fifth triggers the wipe.
        for (int i = 1; i <= 4; i++) Ui.draw(pattern(unlock), 3, 4, 5, 8);
        assertEquals("错误密码，还可以输入1次", Screens.text(root, R.id.tv_tip2));
        Ui.draw(pattern(unlock), 3, 4, 5, 8);
        assertEquals("密码连续输入错误5次", Screens.text(root, R.id.tv_tip2));
        // After five failures, the forget link is shown, the saved account key is gone and the
        // server's bills are cleared.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_forget_gesture_pwd).getVisibility());
        assertNull(Hawk.get("LOCAL_USER_ACCOUNT_KEY"));
        Screens.until(() -> bills(user) == 0);
    }

    @Test
    public void forgotLockClearsItWithSmsAndLogsOut() throws Exception {
        UserBean user = locked();
        // Presets this user's error count to 5, the state that five failed tries leave.
        LocalSettingUtil.setLocalLockErrorNumber(user.getId(), 5);
        CheckGesturePwdActivity unlock = Robolectric.buildActivity(CheckGesturePwdActivity.class,
                new Intent().putExtra("INTENT_LOCK_KEY", "0125")).setup().get();
        Screens.click(unlock.findViewById(R.id.tv_forget_gesture_pwd));
        Intent forgetIntent = opened(unlock, ForgetGesturePwdActivity.class);
        ForgetGesturePwdActivity forget = Robolectric.buildActivity(ForgetGesturePwdActivity.class, forgetIntent).setup().get();
        Screens.click(forget.findViewById(R.id.btn_next_step));
        // Going to the next step without a captcha is refused by toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Screens.click(forget.findViewById(R.id.btn_get_sms));
        Screens.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((android.widget.EditText) forget.findViewById(R.id.et_captcha)).setText(Backend.get().captcha(user.getPhone()));
        Screens.click(forget.findViewById(R.id.btn_next_step));
        Screens.until(() -> serverLock(user) == null);
        Screens.until(forget::isFinishing);
        // The forget screen's RESULT_OK is delivered by hand to the check screen, which then
        // finishes, logs out and opens the login screen.
        shadowOf(unlock).receiveResult(forgetIntent, android.app.Activity.RESULT_OK, null);
        assertTrue(unlock.isFinishing());
        assertTrue(!AuthUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
