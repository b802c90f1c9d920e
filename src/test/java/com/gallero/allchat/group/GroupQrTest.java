/*
 * Robolectric tests for a group's QR code. The details screen renders one whose decoded text is
 * allchat:2: followed by the group id. The Mine tab's scan entry turns such text into a join, or
 * into opening the group chat once the group is known locally. The camera is bypassed by handing
 * the text to the scan screen through an extra.
 */
package com.gallero.allchat.group;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.GroupQrCodeActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.single.UserMessageManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.QrScanActivity;
import cn.bertsir.zbar.utils.QRUtils;

import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The group's QR from its details, and Mine → 扫一扫 a group's QR. */
@RunWith(RobolectricTestRunner.class)
public class GroupQrTest {

    @Test
    public void showGroupQr() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = group(me, user());
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.tv_group_qr_code));
        GroupQrCodeActivity qr = open(detail, GroupQrCodeActivity.class);
        assertEquals("群" + me.getId(), text(qr, R.id.tv_name));
        ImageView image = qr.findViewById(R.id.iv_qr);
        // The bitmap on screen is decoded with the same QR library, so the check covers the
        // encoded text, not the picture.
        assertEquals("allchat:2:" + gid, QRUtils.getInstance().decodeQRcode(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    /** Not a member: join. A member the app knows of: open the group chat. Not a QR of the app: refused. */
    @Test
    public void joinGroupByScanning() throws Exception {
        UserBean boss = user();
        int gid = group(boss, user());
        UserBean me = Backend.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // Text that is not in the app's QR format is refused with a toast.
        scan(main, "hello");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        // me is not yet a member, so the first scan of the group's text joins it.
        scan(main, "allchat:2:" + gid);
        awaitToast("加群成功");
        assertNotNull(member(boss, gid, me.getId()));

        // Starting MineGroupActivity is followed by a wait until the local cache holds the group;
        // after that, the same scan opens the chat instead of joining.
        Robolectric.buildActivity(MineGroupActivity.class).setup();
        until(() -> UserMessageManage.getGroupItemByTargetId(gid) != null);
        scan(main, "allchat:2:" + gid);
        Intent chat = next(main);
        // The chat is opened by a URI whose path names a group conversation and whose targetId
        // query is the group id.
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("" + gid, chat.getData().getQueryParameter("targetId"));
    }

    /** 扫一扫; the camera's part is the text handed to the scan screen. */
    private static void scan(MainActivity main, String text) throws Exception {
        // The intent started by the scan entry is built into QrScanActivity with the text in the
        // scan-text extra, and settle lets the outcome reach the main screen.
        click(main.findViewById(R.id.rl_scan));
        Robolectric.buildActivity(QrScanActivity.class, next(main).putExtra(QrScanActivity.EXTRA_SCAN_TEXT, text)).setup();
        settle();
    }
}
