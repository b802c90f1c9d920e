package com.gallero.allchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.ChatSettingActivity;
import com.gallero.allchat.page.activity.SubChatActivity;
import com.gallero.allchat.util.LocalSettingUtil;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Chat settings (background, font, cache, reset) and the sub-conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {

    /**
     * Runs whatever is left on the main looper once a test ends, so it does not carry into the
     * next test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ButterKnife click: its listeners turn clicks back on through the main looper. */
    static void tap(Activity page, int id) {
        // Without this idle, a tap soon after another could land while the listener is still
        // turned off.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    /**
     * Idles so the dialog shown by the previous tap is committed, then presses its positive
     * button; a wrong tag yields null and throws.
     */
    static void confirm(ChatSettingActivity page, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.dialog_btn_positive).performClick();
    }

    /**
     * Opens the background row and picks local photo in the popup. The given intent then goes back
     * as the picker's result, with or without data as the caller chooses.
     */
    static void pickBackground(ChatSettingActivity page, Intent result) {
        tap(page, R.id.rl_chat_bg);
        Screens.popup().findViewById(R.id.rl_local_photo).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    @Test
    public void backgroundFontCacheAndReset() throws Exception {
        UserBean a = Backend.signedIn();
        ChatActivity chat = Chats.chatWithFriend(a, Backend.user());
        // Storage permissions are granted before the settings page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatSettingActivity page = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        // An empty result intent carries no Uri and must give the photo-failure toast.
        pickBackground(page, new Intent());
        assertEquals("获取照片失败", ShadowToast.getTextOfLatestToast());
        File bg = Chats.file("bg.png", new byte[]{1, 2, 3});
        pickBackground(page, new Intent().setData(Uri.fromFile(bg)));
        // The file's path is stored under a's id, and the open chat shows it as a BitmapDrawable
        // background.
        assertEquals(bg.getPath(), LocalSettingUtil.getLocalChatSettingBg(a.getId()));
        assertTrue(chat.findViewById(R.id.fl_content).getBackground() instanceof BitmapDrawable);

        tap(page, R.id.rl_chat_font_size);
        // The third font option must store 1.3, compared with zero tolerance.
        Screens.popup().findViewById(R.id.rl_font_size_three).performClick();
        assertEquals("字体设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1.3f, LocalSettingUtil.getLocalChatSettingFontSize(a.getId()), 0);

        // A file written into the cache dir before clearing must be gone once the success toast
        // shows.
        File junk = Chats.file("old.tmp", new byte[]{1});
        tap(page, R.id.rl_clear_cache);
        confirm(page, "clear_cache");
        Chats.until(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.exists());

        tap(page, R.id.rl_reset_chat_setting);
        // The reset dialog uses the tag logout_dialog; confirming clears the background to null,
        // sets the font to 1.0 and removes the chat's background.
        confirm(page, "logout_dialog");
        assertEquals("重置聊天设置成功", ShadowToast.getTextOfLatestToast());
        assertNull(LocalSettingUtil.getLocalChatSettingBg(a.getId()));
        assertEquals(1.0f, LocalSettingUtil.getLocalChatSettingFontSize(a.getId()), 0);
        assertNull(chat.findViewById(R.id.fl_content).getBackground());
    }

    @Test
    public void subConversationListShowsConversationsOfOneType() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        Backend.befriend(b, a);
        Backend.loadFriends(a);
        Backend.say(b, "private", a.getId(), "RC:TxtMsg", "{\"content\":\"好久不见\"}");
        Intent kit = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName() + "/subconversationlist?type=private"));
        SubChatActivity sub = Robolectric.buildActivity(SubChatActivity.class, kit).setup().get();
        // Waits until b's message text appears anywhere under rong_content.
        Chats.until(() -> Chats.texts(sub.findViewById(R.id.rong_content)).contains("好久不见"));
        ListView list = (ListView) Chats.find(sub.findViewById(R.id.rong_content), v -> v instanceof ListView);
        // The first row is built straight from the adapter and must contain b's nickname.
        assertTrue(Chats.texts(list.getAdapter().getView(0, null, list)).contains(b.getNickname()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(sub).getNextStartedActivity();
        // Clicking the row must start a URI whose targetId is b's id and whose last path segment
        // is private.
        assertEquals("" + b.getId(), open.getData().getQueryParameter("targetId"));
        assertEquals("private", open.getData().getLastPathSegment());
    }
}
