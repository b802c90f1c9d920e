/*
 * Tests the signed-in user's profile screens and checks each edit twice: once on the server
 * through getInfo, and once on the screen or in the local store. Profiles are opened from the Mine
 * tab of MainActivity or directly. Each edit screen is started with the Intent that the profile's
 * tap produced. The signature is expected to show cut to 12 characters while the server keeps it
 * whole, and the chat number can be set only once.
 */
package com.gallero.allchat.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineQrCodeActivity;
import com.gallero.allchat.page.activity.UpdateChatNumberActivity;
import com.gallero.allchat.page.activity.UpdateNicknameActivity;
import com.gallero.allchat.page.activity.UpdatePersonalSignActivity;
import com.gallero.allchat.page.activity.UserMessageActivity;
import com.gallero.allchat.util.AuthUtil;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import cn.bertsir.zbar.utils.QRUtils;

import static com.gallero.allchat.Screens.click;
import static com.gallero.allchat.Screens.awaitToast;
import static com.gallero.allchat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Reads the user's info back from the server, so checks see stored values and not only what
     * the screens hold.
     */
    private static JsonObject info(UserBean u) throws Exception {
        return Backend.post("/api/user/user/getInfo", u.getAccessToken()).getAsJsonObject("result");
    }

    /** Mine header → profile: nickname, type, chat number, the first 12 characters of the signature, phone. */
    @Test
    public void viewProfile() throws Exception {
        String phone = Backend.newPhone();
        UserBean u = Backend.register(phone, "abc123");
        // The signature is 14 characters long, so the profile should show only its first 12:
        // "今天天气很好适合出门散步".
        Backend.post("/api/user/user/updateChatOrSign", u.getAccessToken(), "personalSign", "今天天气很好适合出门散步吃饭");
        AuthUtil.login(Backend.login(phone, "abc123"));
        // Tab 3 is the Mine tab, where the header row and the QR button live.
        MainActivity main = Friends.main(3);
        click(main.findViewById(R.id.rl_user_message));
                Activity profile = Screens.open(UserMessageActivity.class, Screens.next(main));
        assertEquals(u.getNickname(), Screens.text(profile, R.id.tv_user_name));
        assertEquals("普通用户", Screens.text(profile, R.id.tv_user_type));
        assertEquals(u.getChatNumber(), Screens.text(profile, R.id.tv_chat_number));
        assertEquals("今天天气很好适合出门散步", Screens.text(profile, R.id.tv_personal_signature));
        assertEquals(phone, Screens.text(profile, R.id.tv_phone_number));
    }

    /** Avatar → 本地照片 → the Album pick → upload → profile update, kept on the server and in Hawk. */
    @Test
    public void changeAvatar() throws Exception {
        UserBean me = Backend.signedIn();
        Activity profile = Screens.open(UserMessageActivity.class, null);
        click(profile.findViewById(R.id.riv_header));
        click(Screens.popup().findViewById(R.id.rl_local_photo));
        assertEquals(AlbumActivity.class.getName(), Screens.next(profile).getComponent().getClassName());
        // No real picker runs, so the test writes a 16×16 JPEG into the cache directory and passes
        // it as the chosen photo.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        AlbumFile pick = new AlbumFile();
        pick.setPath(picture.getAbsolutePath());
        ArrayList<AlbumFile> picks = new ArrayList<>();
        picks.add(pick);
        // The one-item pick is delivered through AlbumActivity's static result callback, which
        // leads to the upload and the "修改头像成功" toast.
        AlbumActivity.sResult.onAction(picks);
        awaitToast("修改头像成功");
        String avatar = info(me).get("avatar").getAsString();
        assertTrue(avatar.startsWith("/upload/"));
        // The user cached in Hawk under LOCAL_USER_BEAN_KEY must hold the same avatar path as the
        // server.
        assertEquals(avatar, ((UserBean) Hawk.get("LOCAL_USER_BEAN_KEY")).getAvatar());
    }

    /** Profile → 昵称; empty and unchanged names are refused, a new one reaches the server and the profile. */
    @Test
    public void changeNickname() throws Exception {
        UserBean me = Backend.signedIn();
        Activity profile = Screens.open(UserMessageActivity.class, null);
        click(profile.findViewById(R.id.rl_nickname));
                Activity edit = Screens.open(UpdateNicknameActivity.class, Screens.next(profile));
        // Saving with the field untouched is refused with "您的昵称未做修改".
        click(edit.findViewById(R.id.btn_action));
        assertEquals("您的昵称未做修改", ShadowToast.getTextOfLatestToast());
        // Two spaces count as an empty name, so the input is checked after blanks are ignored.
        Screens.type(edit, R.id.et_nickname, "  ");
        click(edit.findViewById(R.id.btn_action));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(edit, R.id.et_nickname, "小明");
        click(edit.findViewById(R.id.btn_action));
        awaitToast("修改成功");
        // A good save finishes the edit screen with RESULT_OK, and the profile then shows the new
        // name.
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("小明", Screens.text(profile, R.id.tv_user_name));
        assertEquals("小明", info(me).get("nickname").getAsString());
        // changeName reads 1 after this single rename.
        assertEquals(1, info(me).get("changeName").getAsInt());
    }

    /** Profile → 众聊sky号; a bad format is refused, a good one is set once, then the row only explains. */
    @Test
    public void setChatNumberOnce() throws Exception {
        UserBean me = Backend.signedIn();
        AppCompatActivity profile = Screens.open(UserMessageActivity.class, null);
        click(profile.findViewById(R.id.rl_allchat_account));
        Intent next = Screens.next(profile);
        Activity edit = Screens.open(UpdateChatNumberActivity.class, next);
        // "12ab" must be refused for its format, while "sky_ming88" below is accepted.
        Screens.type(edit, R.id.et_chat_number, "12ab");
        click(edit.findViewById(R.id.btn_action));
        assertEquals("众聊sky号格式不正确", ShadowToast.getTextOfLatestToast());
        Screens.type(edit, R.id.et_chat_number, "sky_ming88");
        click(edit.findViewById(R.id.btn_action));
        awaitToast("修改成功");
        waitFor(edit::isFinishing);
        assertEquals("sky_ming88", info(me).get("chatNumber").getAsString());
        assertEquals("sky_ming88", Screens.text(profile, R.id.tv_chat_number));
        // Robolectric does not deliver the edit screen's result by itself, so it is handed to the
        // profile here. The second tap then sees the number as already set.
        shadowOf(profile).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        click(profile.findViewById(R.id.rl_allchat_account));
        DialogFragment dialog = null;
        // The refusal appears as a DialogFragment rather than a new screen; the last
        // DialogFragment in the fragment manager is kept.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        assertNotNull(dialog);
        assertEquals("只允许修改一次云号，您已经修改过了，不能再修改了", ((TextView) dialog.getDialog().findViewById(R.id.dialog_tv_content)).getText().toString());
    }

    /** Profile → 个性签名; empty is refused, a new one reaches the server and shows cut to 12 characters. */
    @Test
    public void editSignature() throws Exception {
        UserBean me = Backend.signedIn();
        Activity profile = Screens.open(UserMessageActivity.class, null);
        click(profile.findViewById(R.id.rl_personal_signature));
        Activity edit = Screens.open(UpdatePersonalSignActivity.class, Screens.next(profile));
        click(edit.findViewById(R.id.btn_action));
        assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
        // This signature is 15 characters long and should show as its first 12, "生活不止眼前的苟且还有诗".
        Screens.type(edit, R.id.et_personal_sign, "生活不止眼前的苟且还有诗和远方");
        click(edit.findViewById(R.id.btn_action));
        awaitToast("修改成功");
        assertEquals("生活不止眼前的苟且还有诗和远方", info(me).get("personalSign").getAsString());
        assertEquals("生活不止眼前的苟且还有诗", Screens.text(profile, R.id.tv_personal_signature));
    }

    /** Mine's QR button shows a QR code of TheQrCodeUtils' user string. */
    @Test
    public void myQrCode() throws Exception {
        UserBean me = Backend.signedIn();
        MainActivity main = Friends.main(3);
        click(main.findViewById(R.id.btn_qr_code));
        Intent next = Screens.next(main);
        Activity qr = Screens.open(MineQrCodeActivity.class, next);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // The QR payload is "allchat:1:" followed by the user id; for id 42 it decodes as
        // "allchat:1:42".
        assertEquals("allchat:1:" + me.getId(), QRUtils.getInstance().decodeQRcode(bitmap));
        assertEquals(me.getNickname(), Screens.text(qr, R.id.tv_name));
    }
}
