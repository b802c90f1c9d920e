/*
 * Drives real-name certification through the app's screens under Robolectric and checks the result
 * in three places: the latest toast, the signed-in user cached in Hawk, and the server's own
 * answer fetched with Backend.post. Kit does the clicking and typing on whichever window is
 * newest, and then waits for the app's HTTP calls to finish. pickPhoto puts a real file through
 * the album picker's static result callback, so the certification screen gets a photo without a
 * gallery. The tests check the cached user's existAuth at 2 after submitting, 1 after approval and
 * 3 after rejection.
 */
package com.gallero.allchat.money;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.CertificationActivity;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.PayCenterActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertTest {

    /** Picks a photo from the album the way the device hands it to the app. */
    static void pickPhoto(CertificationActivity cert, int area, String name) throws Exception {
        // The front or back area opens a chooser, and its local-photo entry starts AlbumActivity;
        // Kit.next fails the test if any other screen was started.
        Kit.click(area);
        Kit.click(R.id.rl_local_photo);
        Kit.next(cert, AlbumActivity.class);
        // The file lives in the app cache so the path handed over exists. Its bytes are "photo "
        // plus the name, so two names give different content, while reusing a name rewrites one
        // file with the same bytes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(("photo " + name).getBytes("UTF-8"));
        }
        AlbumFile file = new AlbumFile();
        file.setPath(photo.getAbsolutePath());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(file);
        // sResult is the callback the album screen keeps statically; calling onAction with the
        // list acts as if the user confirmed the pick, and settle then waits for any HTTP call the
        // pick starts.
        AlbumActivity.sResult.onAction(picked);
        Kit.settle();
    }

    static UserBean hawkUser() {
        // Reads the user the app keeps under this Hawk key; Hawk.get gives null when nothing is
        // stored, so the callers would fail with a NullPointerException before a sign-in.
        return Hawk.get("LOCAL_USER_BEAN_KEY");
    }

    /** A main screen that an earlier case left on the EventBus would take the review's result early. */
    @Before
    public void fresh() throws Exception {
        Screens.fresh();
    }

    @Test
    public void certificationSendsNameIdAndBothPhotos() throws Exception {
        UserBean a = Backend.signedIn();
        PayCenterActivity center = Kit.open(PayCenterActivity.class, new Intent());
        Kit.click(R.id.rl_certification);
        CertificationActivity cert = Kit.open(CertificationActivity.class, Kit.next(center, CertificationActivity.class));
        Kit.type(R.id.et_name, "张三");
        // This number differs from the one accepted below only in its last digit, and the app
        // refuses it locally with a toast before it looks at the photos.
        Kit.type(R.id.et_id_card, "110101199003071234");
        Kit.click(R.id.btn_finish);
        assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());
        Kit.type(R.id.et_id_card, "110101199003071233");
        Kit.click(R.id.btn_finish);
        // With a valid ID the next check is the front photo, so the ID is validated before the
        // images.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(cert, R.id.ll_id_card_positive_picture, "front.jpg");
        pickPhoto(cert, R.id.ll_id_card_negative_picture, "back.jpg");
        // The thumbnails become visible only once the picked file has reached the screen.
        assertEquals(View.VISIBLE, Kit.find(R.id.iv_front_img).getVisibility());
        assertEquals(View.VISIBLE, Kit.find(R.id.iv_back_img).getVisibility());
        Kit.click(R.id.btn_finish);
        assertEquals("审请实名认证成功，等待审核", ShadowToast.getTextOfLatestToast());
        // After a successful submission the cached user is marked 2, which goes with the "waiting
        // for review" toast.
        assertEquals(2, hawkUser().getExistAuth());
        // Confirms that the server stored the name and not only the local cache.
        JsonObject info = Backend.post("/api/user/user/getInfo", a.getAccessToken()).getAsJsonObject("result");
        assertEquals("张三", info.get("realName").getAsString());
    }

    @Test
    public void moneyActionBeforeCertificationOpensCertDialog() throws Exception {
        // User a has a pay password but no certification, so the money action has to stop at the
        // certification dialog rather than open the send screen.
        UserBean a = Backend.signedIn(), b = Backend.user();
        Backend.post("/api/user/user/updatePayPassword", a.getAccessToken(), "payPassword", "123456");
        int gid = Backend.group("红包群", a, b);
        ChatActivity chat = Kit.open(ChatActivity.class, Screens.chatIntent("group", gid));
        Kit.tap("+");
        Kit.tap("发红包");
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("cert_dialog");
        assertNotNull(dialog);
        // The dialog's positive button starts CertificationActivity, which Kit.next checks by its
        // class name.
        dialog.getView().findViewById(R.id.dialog_btn_positive).performClick();
        Intent started = Kit.next(chat, CertificationActivity.class);
        // Robolectric does not return results on its own, so RESULT_OK with no data is handed back
        // as if the form had been submitted; the chat must then treat the user as waiting for
        // review.
        shadowOf(chat).receiveResult(started, android.app.Activity.RESULT_OK, null);
        // The search is limited to the chat's own decor view, not the newest window.
        Kit.tap(chat.getWindow().getDecorView(), "发红包");
        assertEquals("实名认证审核中，请等待审核通过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certResultPushUpdatesTheSignedInUser() throws Exception {
        UserBean a = Backend.signedIn();
        Kit.open(MainActivity.class, new Intent());
        // The certification goes straight to the server, so the cached user can only change
        // through what the open main screen receives. waitFor polls until the cached value reaches
        // 1, and the name comes with that update.
        Backend.post("/api/user/authentica/auth", a.getAccessToken(), "name", "李四", "idCard", "110101199003071233",
                "frontImg", "/upload/f.jpg", "backImg", "/upload/b.jpg");
        Screens.waitFor(() -> hawkUser().getExistAuth() == 1);
        assertEquals(1, hawkUser().getExistAuth());
        assertEquals("李四", hawkUser().getRealName());
    }

    @Test
    public void samePhotoAsFrontAndBackIsRejected() throws Exception {
        Backend.signedIn();
        Kit.open(MainActivity.class, new Intent());
        CertificationActivity cert = Kit.open(CertificationActivity.class, new Intent());
        Kit.type(R.id.et_name, "王五");
        Kit.type(R.id.et_id_card, "110101199003071233");
        pickPhoto(cert, R.id.ll_id_card_positive_picture, "same.jpg");
        // Using the same file name for both sides gives identical front and back content, which
        // the review rejects, leaving existAuth at 3.
        pickPhoto(cert, R.id.ll_id_card_negative_picture, "same.jpg");
        Kit.click(R.id.btn_finish);
        Screens.until(() -> hawkUser().getExistAuth() == 3);
        Kit.open(PayCenterActivity.class, new Intent());
        // The pay center shows the rejected state from the cached value 3.
        assertEquals("审核不通过", Kit.shown(R.id.tv_cert_status));
    }
}
