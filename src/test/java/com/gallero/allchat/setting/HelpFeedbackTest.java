/*
 * Covers the help list and the feedback form against the test backend. A help question opens its
 * answer screen. Feedback goes out only with a type, some text and a picture taken from the
 * gallery, and these are checked in that order. Spinner choices are made through the latest list
 * popup, and the gallery result is delivered by hand with a real PNG file.
 */
package com.gallero.allchat.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.page.activity.FeedbackActivity;
import com.gallero.allchat.page.activity.HelpActivity;
import com.gallero.allchat.page.activity.HelpDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    /** Picks the type at this place of the spinner's drop-down (the prompt "请选择反馈类型：" is not listed). */
    private static void pickType(FeedbackActivity feedback, int position) {
        // Clicking the spinner opens its drop-down, so the latest list popup is this spinner's
        // list.
        Screens.click(feedback.findViewById(R.id.nsp_type));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
    }

    /**
     * Taps confirm and asserts the toast it raised; used for validation messages that appear at
     * once.
     */
    private static void confirm(Activity feedback, String expectedToast) {
        Screens.click(feedback.findViewById(R.id.btn_confirm));
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpListOpensTheAnswer() throws Exception {
        Backend.signedIn();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The list loads from the server; waiting for a known question ensures rows exist before
        // the second one is picked with getChildAt(1).
        Screens.until(() -> Screens.texts(help.getWindow().getDecorView()).contains("如何发红包？"));
        Screens.click(((RecyclerView) help.findViewById(R.id.rv_help)).getChildAt(1));
        Intent detail = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        HelpDetailActivity answer = Robolectric.buildActivity(HelpDetailActivity.class, detail).setup().get();
        assertEquals("在聊天界面点击“+”选择红包，输入金额和个数，输入支付密码即可发出。需先完成实名认证。", Screens.text(answer.getWindow().getDecorView(), R.id.tv_text));
    }

    @Test
    public void feedbackWithTypeTextAndPictureIsSent() throws Exception {
        Backend.signedIn();
        // Storage permissions are granted up front so that picking a local photo is not stopped by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        pickType(feedback, 1);
        // Position 1 is the second listed type, since the prompt is not counted.
        assertEquals("软件bug", Screens.text(feedback.getWindow().getDecorView(), R.id.nsp_type));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("发送图片后界面卡住");
        // The counter counts characters: the nine-character text gives 9 of the 500 limit.
        assertEquals("9/500", Screens.text(feedback.getWindow().getDecorView(), R.id.tv_current_length));
        Screens.click(feedback.findViewById(R.id.iv_picture));
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_local_photo));
        Intent gallery = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 40×40 PNG, so the picked image can be decoded and shown.
        File picture = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the gallery result as if this file had been picked.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView shown = feedback.findViewById(R.id.iv_picture);
        // Remembers the placeholder drawable so the wait below can tell when the picked image has
        // replaced it.
        Drawable camera = shown.getDrawable();
        Screens.until(() -> shown.getDrawable() != camera);
        Screens.click(feedback.findViewById(R.id.btn_confirm));
        // Sending is asynchronous; success shows a toast and then closes the form.
        Screens.until(() -> "添加反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.until(feedback::isFinishing);
    }

    @Test
    public void feedbackNeedsTypeTextAndPicture() throws Exception {
        Backend.signedIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Validation runs type first, then text, then picture, and each step below fills the field
        // the previous toast asked for.
        confirm(feedback, "请选择反馈类型");
        pickType(feedback, 0);
        confirm(feedback, "请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("无法登录");
        confirm(feedback, "请上传相关图片");
    }
}
