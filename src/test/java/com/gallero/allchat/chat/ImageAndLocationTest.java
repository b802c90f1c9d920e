/*
 * Exercises the chat's media paths through the real `ChatActivity` and its child screens: a sent
 * image opened full screen and saved, my location picked and sent, and a received location opened
 * on a map with hand-off to map apps. Each test opens a chat with `Chats.chatWithFriend`, drives
 * clicks, and rebuilds each started activity with Robolectric from the captured intent. Permission
 * prompts are answered by `answer`, which grants on the shadow application before delivering the
 * callback. Installed map apps are faked by adding package records to the shadow package manager,
 * and what leaves the app is checked on the outgoing intents' URIs and extras.
 */
package com.gallero.allchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.rong_custom.MineAMapLocationActivity2D;
import com.gallero.allchat.page.activity.AMapActivity;
import com.gallero.allchat.page.activity.ChatActivity;
import com.gallero.allchat.page.activity.LookImageActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A full-screen image and its saving, sending my location, viewing a location and navigating. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndLocationTest {

    @After
    public void settle() {
        // Drains the main looper after each test so leftover toasts and callbacks do not leak into
        // the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the activity's last permission request, granting or denying all of it. */
    static void answer(Activity a, boolean grant) {
        // Reads the last request the activity made. Calling this before any request would leave
        // `request` null.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Granting on the shadow application comes first, so any permission check the activity
        // makes inside the callback already passes.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, all the same. For two permissions the array is
        // {GRANTED, GRANTED} or {DENIED, DENIED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    static void saveByLongPress(LookImageActivity image) {
        // A long press on the image opens a confirm dialog, and the idle lets it show before its
        // positive button is clicked.
        image.findViewById(R.id.iv_img).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
    }

    @Test
    public void tappedImageOpensFullScreenAndSaves() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        Chats.click(chat, "+");
        // Picks a four-byte file through the "+" panel's image entry, as `ChatActivityTest.pick`
        // does.
        ChatActivityTest.pick(chat, "图片", Chats.file("sea.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        Chats.until(() -> Chats.sent(b));
        // The image bubble is the `ImageView` whose parent is a `FrameLayout` within the first
        // row, which tells it apart from the avatar's image view.
        Chats.find(Chats.row(chat, 0), v -> v instanceof ImageView && v.getParent() instanceof FrameLayout).performClick();
        Intent look = shadowOf(chat).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        // The full-screen screen gets the uploaded URL, not the local file, so the image was
        // uploaded before it was shown.
        assertTrue(look.getStringExtra("IMG_PATH").startsWith(Backend.get().url() + "/upload/"));

        LookImageActivity image = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        saveByLongPress(image);
        // Refusing storage permission cancels the save with an error toast.
        answer(image, false);
        assertEquals("获取读写权限失败，无法保存图片", ShadowToast.getTextOfLatestToast());
        // The same long-press flow a second time, now granted.
        saveByLongPress(image);
        answer(image, true);
        Chats.until(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The save shows up as the first insert into the external images collection of the shadow
        // content resolver.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void myLocationIsPickedOnTheMapAndSent() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        // Robolectric cannot decode the map picture the location bubble would show, so the list is not laid out.
        chat.findViewById(R.id.rc_list).setVisibility(View.GONE);
        Chats.click(chat, "+");
        Chats.click(chat, "位置");
        // The first tap on the location entry asks for permission, and on denial the toast names
        // the fine-location permission.
        answer(chat, false);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ACCESS_FINE_LOCATION"));
        Chats.click(chat, "位置");
        answer(chat, true);
        // The map picker is started for a result, so its intent is taken from the for-result list.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MineAMapLocationActivity2D.class.getName(), pick.getComponent().getClassName());

        MineAMapLocationActivity2D map = Robolectric.buildActivity(MineAMapLocationActivity2D.class, pick).setup().get();
        map.findViewById(R.id.btn_send).performClick();
        // Hands the picker's own result intent back to the chat as `RESULT_OK`, which is the step
        // that triggers the send.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        Chats.until(() -> Chats.sent(b));
        // `b`'s inbox must hold a location message with a latitude and an `imgUri` in the
        // backend's upload path, so the map snapshot was uploaded too.
        assertTrue(Chats.inbox(b), Chats.inbox(b).contains("RC:LocMsg") && Chats.inbox(b).contains("\"latitude\"")
                && Chats.inbox(b).contains("\"imgUri\":\"" + Backend.get().url() + "/upload/"));
    }

    @Test
    public void receivedLocationOpensMapAndNavigation() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        // A location sent by `b` through the server, with coordinates 39.9087 and 116.3975 and a
        // place name shown in the bubble.
        Backend.say(b, "private", a.getId(), "RC:LocMsg", "{\"latitude\":39.9087,\"longitude\":116.3975,\"poi\":\"天安门广场\"}");
        Chats.until(() -> Chats.listText(chat).contains("天安门广场"));
        Chats.click(Chats.row(chat, 0), "天安门广场");
        AMapActivity map = Robolectric.buildActivity(AMapActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("天安门广场", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        // Opens the navigation popup, which lists one entry per map app.
        ChatSettingTest.tap(map, R.id.ll_navigation);
        Screens.popup().findViewById(R.id.rl_gaode_map).performClick();
        // With the entry's package not installed, tapping it only shows a toast and starts
        // nothing.
        assertEquals("当前手机未安装高德地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installs a bare package record under that name, which is all the screen's installed
        // check sees.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        ChatSettingTest.tap(map, R.id.ll_navigation);
        Screens.popup().findViewById(R.id.rl_gaode_map).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        // The navigation intent targets that package directly and carries the coordinates as `lat`
        // and `lon` in its URI.
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().contains("lat=39.9087") && navi.getDataString().contains("lon=116.3975"));
    }

    @Test
    public void placeNameWithLinkCharactersReachesEachMapAppWhole() throws Exception {
        UserBean a = Backend.signedIn();
        UserBean b = Backend.user();
        ChatActivity chat = Chats.chatWithFriend(a, b);
        // The place name holds parentheses, "&" and "#". Left unencoded, the "&" would split a
        // query parameter and the "#" would start a fragment.
        String poi = "星巴克(A&B店)#2";
        Backend.say(b, "private", a.getId(), "RC:LocMsg", "{\"latitude\":39.9087,\"longitude\":116.3975,\"poi\":\"" + poi + "\"}");
        Chats.until(() -> Chats.listText(chat).contains(poi));
        Chats.click(Chats.row(chat, 0), poi);
        AMapActivity map = Robolectric.buildActivity(AMapActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // All three packages are installed up front, so each entry starts an intent instead of a
        // toast.
        for (String app : new String[]{"com.autonavi.minimap", "com.tencent.map", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ChatSettingTest.tap(map, R.id.ll_navigation);
        Screens.popup().findViewById(R.id.rl_gaode_map).performClick();
        // Parsing the intent's URI and reading the parameter back must give the whole name, so
        // each app's URI encodes it.
        assertEquals(poi, Uri.parse(shadowOf(map).getNextStartedActivity().getDataString()).getQueryParameter("keywords"));
        ChatSettingTest.tap(map, R.id.ll_navigation);
        Screens.popup().findViewById(R.id.rl_tencent_map).performClick();
        assertEquals(poi, Uri.parse(shadowOf(map).getNextStartedActivity().getDataString()).getQueryParameter("to"));
        ChatSettingTest.tap(map, R.id.ll_navigation);
        Screens.popup().findViewById(R.id.rl_baidu_map).performClick();
        String destination = Uri.parse(shadowOf(map).getNextStartedActivity().getDataString()).getQueryParameter("destination");
        // This app's `destination` parameter bundles coordinates and name, so only its `|name:`
        // suffix is compared.
        assertTrue(destination, destination.endsWith("|name:" + poi));
    }
}
