/*
 * Checks the About screen against the test backend. The contact fields and version are filled from
 * the server, and the terms and privacy rows open screens that load the matching text into a
 * WebView. The update row either offers and downloads a newer APK or reports that the app is
 * current. Each test starts from Screens.fresh(). The update test publishes version 1.1 and
 * republishes 1.0 in a finally block, which the same-version test and the "版本：1.0" check depend
 * on.
 */
package com.gallero.allchat.setting;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.page.activity.AboutActivity;
import com.gallero.allchat.page.activity.LocalWebViewActivity;
import com.gallero.allchat.page.activity.TextAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Returns the HTML last passed to loadDataWithBaseURL, or an empty string when nothing has
     * loaded yet. This lets callers poll with contains() without hitting null while the page is
     * still loading.
     */
    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    @Test
    public void aboutShowsContactsAndClauses() throws Exception {
        Backend.signedIn();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Contact details arrive from the server asynchronously; waiting on the WeChat field
        // ensures the other fields are filled before they are read.
        Screens.until(() -> "allchat_service".equals(Screens.text(about.getWindow().getDecorView(), R.id.tv_wechat)));
        assertEquals("800800800", Screens.text(about.getWindow().getDecorView(), R.id.tv_QQ));
        assertEquals("版本：1.0", Screens.text(about.getWindow().getDecorView(), R.id.tv_version));
        Screens.click(about.findViewById(R.id.tv_terms_of_user));
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(LocalWebViewActivity.class.getName(), terms.getComponent().getClassName());
        LocalWebViewActivity web = Robolectric.buildActivity(LocalWebViewActivity.class, terms).setup().get();
        assertEquals("使用条款", Screens.text(web.getWindow().getDecorView(), R.id.tv_title));
        // The terms text is checked right after setup, whereas the privacy text below is polled
        // until it arrives.
        assertTrue(loaded(web.findViewById(R.id.web_view)).contains("众聊使用条款"));
        Screens.click(about.findViewById(R.id.tv_privacy_rights));
        Intent privacy = shadowOf(about).getNextStartedActivity();
        TextAgreementActivity agreement = Robolectric.buildActivity(TextAgreementActivity.class, privacy).setup().get();
        Screens.until(() -> loaded(agreement.findViewById(R.id.web_view)).contains("众聊隐私政策"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Backend.signedIn();
        // Known, distinct bytes, so the downloaded file can be compared byte for byte.
        byte[] apk = "apk of version 1.1".getBytes(StandardCharsets.UTF_8);
        // 1.1 is newer than the installed 1.0, so tapping the update row should bring up the
        // update dialog.
        Backend.get().publish("1.1", 1, apk);
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            Screens.click(about.findViewById(R.id.rl_update));
            Screens.until(() -> about.getSupportFragmentManager().findFragmentByTag("update_app_dialog") != null);
            DialogFragment dialog = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("update_app_dialog");
            assertEquals("检测到新版本，是否更新？", Screens.text(dialog.getView(), R.id.dialog_tv_content));
            Screens.click(dialog.getView().findViewById(R.id.dialog_btn_positive));
            File file = new File(Environment.getExternalStorageDirectory() + "/allChatAppUpdate", "allchat.apk");
            // Waits for the full length rather than for the file to exist, since the file can
            // appear before the download completes.
            Screens.until(() -> file.exists() && Files.readAllBytes(file.toPath()).length == apk.length);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer is handed a content URI, not a file URI.
            assertEquals("content", install.getData().getScheme());
        } finally {
            // Restores 1.0 with no APK even when an assertion above failed, so later tests see no
            // update.
            Backend.get().publish("1.0", 1, null);
        }
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        Backend.signedIn();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Screens.click(about.findViewById(R.id.rl_update));
        // With 1.0 published, the check ends in a toast and no update dialog is added.
        Screens.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(about.getSupportFragmentManager().findFragmentByTag("update_app_dialog"));
    }
}
