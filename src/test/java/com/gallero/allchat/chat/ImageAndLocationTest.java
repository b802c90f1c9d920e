package com.gallero.allchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.rong_custom.MineAMapLocationActivity2D;
import com.gallero.allchat.page.activity.AMapActivity;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.LookImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageAndLocationTest {
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean sent(UserBean to) {
        List<Message> all = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "" + to.getId());
        return !all.isEmpty() && all.get(all.size() - 1).getSentStatus() == Message.SentStatus.SENT;
    }

    static void answerPermission(ChatActivity chat, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        for (int i = 0; i < results.length; i++) results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void tappedImageOpensFullScreenAndSaves() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = ChatActivityTest.openChatWithFriend(a, b);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Chats.text(chat.getWindow().getDecorView(), "+").performClick();
        ChatActivityTest.pick(chat, "图片", png);
        ListView list = chat.findViewById(R.id.rc_list);
        Chats.until(() -> sent(b));
        Chats.find(list.getAdapter().getView(0, null, list), v -> v instanceof android.widget.ImageView && v.hasOnClickListeners()
                && v.getParent() instanceof android.widget.FrameLayout).performClick();
        Intent look = shadowOf(chat).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        assertTrue(look.getStringExtra("IMG_PATH").startsWith(Backend.get().url() + "/upload/"));

        LookImageActivity image = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        image.findViewById(R.id.iv_img).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(image).getLastRequestedPermission();
        image.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取读写权限失败，无法保存图片", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        image.findViewById(R.id.iv_img).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        Chats.until(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void myLocationIsPickedOnTheMapAndSent() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = ChatActivityTest.openChatWithFriend(a, b);
        Chats.text(chat.getWindow().getDecorView(), "+").performClick();
        Chats.text(chat.getWindow().getDecorView(), "位置").performClick();
        answerPermission(chat, false);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ACCESS_FINE_LOCATION"));
        Chats.text(chat.getWindow().getDecorView(), "位置").performClick();
        answerPermission(chat, true);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MineAMapLocationActivity2D.class.getName(), pick.getComponent().getClassName());

        MineAMapLocationActivity2D map = Robolectric.buildActivity(MineAMapLocationActivity2D.class, pick).setup().get();
        map.findViewById(R.id.btn_send).performClick();
        Chats.until(map::isFinishing);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        Chats.until(() -> sent(b));
        assertTrue(Chats.inbox(b), Chats.inbox(b).contains("RC:LocMsg"));
    }

    @Test
    public void receivedLocationOpensMapAndNavigation() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.register(Backend.newPhone(), "abc123");
        ChatActivity chat = ChatActivityTest.openChatWithFriend(a, b);
        Chats.say(b, "private", a.getId(), "RC:LocMsg", "{\"latitude\":39.9087,\"longitude\":116.3975,\"poi\":\"天安门广场\"}");
        Chats.until(() -> ChatActivityTest.listText(chat).contains("天安门广场"));
        ListView list = chat.findViewById(R.id.rc_list);
        Chats.click(list.getAdapter().getView(0, null, list), "天安门广场");
        Intent open = shadowOf(chat).getNextStartedActivity();
        AMapActivity map = Robolectric.buildActivity(AMapActivity.class, open).setup().get();
        assertEquals("天安门广场", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.ll_navigation).performClick();
        Chats.popup().findViewById(R.id.rl_gaode_map).performClick();
        assertEquals("当前手机未安装高德地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.ll_navigation).performClick();
        Chats.popup().findViewById(R.id.rl_gaode_map).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().contains("lat=39.9087") && navi.getDataString().contains("lon=116.3975"));
    }
}
