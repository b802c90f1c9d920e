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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.QrScanActivity;
import cn.bertsir.zbar.utils.QRUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6.10 (the group's QR from its details) and 6.11 (Mine → 扫一扫 → join the group). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupQrTest {

    @Test
    public void showGroupQr() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = Fixture.group(me, Fixture.user());
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.tv_group_qr_code));
        GroupQrCodeActivity qr = Robolectric.buildActivity(GroupQrCodeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("群二维码", Fixture.text(qr, R.id.tv_title));
        assertEquals("群" + me.getId(), Fixture.text(qr, R.id.tv_name));
        ImageView image = qr.findViewById(R.id.iv_qr);
        assertEquals("allchat:2:" + gid, QRUtils.getInstance().decodeQRcode(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void joinGroupByScanning() throws Exception {
        UserBean boss = Fixture.user();
        int gid = Fixture.group(boss, Fixture.user());
        UserBean me = Backend.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        Fixture.settle();

        scan(main, "hello");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        scan(main, "allchat:2:" + gid);
        Fixture.untilToast("加群成功");
        assertNotNull(Fixture.member(boss, gid, me.getId()));
        scan(main, "allchat:2:" + gid);
        Fixture.untilToast("你已在该群中");

        Robolectric.buildActivity(MineGroupActivity.class).setup();
        Fixture.until(() -> UserMessageManage.getGroupItemByTargetId(gid) != null);
        scan(main, "allchat:2:" + gid);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("" + gid, chat.getData().getQueryParameter("targetId"));
    }

    /** 扫一扫, with the camera's part played by the scan text handed to the scan screen. */
    private static void scan(MainActivity main, String text) throws Exception {
        Fixture.click(main.findViewById(R.id.rl_scan));
        Intent camera = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(QrScanActivity.class, camera.putExtra(QrScanActivity.EXTRA_SCAN_TEXT, text)).setup();
        Fixture.settle();
    }
}
