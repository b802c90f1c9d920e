package com.gallero.allchat.chat;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.rong_custom.MineAMapLocationActivity2D;
import com.gallero.allchat.page.activity.AMapActivity;
import io.rong.message.LocationMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() throws Exception {
        Backend.signedIn();
        MineAMapLocationActivity2D map = Robolectric.buildActivity(MineAMapLocationActivity2D.class).setup().get();
        map.findViewById(R.id.btn_send).performClick();
        Chats.until(map::isFinishing);
        System.out.println("DBG finishing " + map.isFinishing() + " " + shadowOf(map).getResultIntent());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AMapActivity.class).putExtra("location", LocationMessage.obtain(1, 2, "x", null)).putExtra("INTENT_ADDRESS", "x");
        AMapActivity a = Robolectric.buildActivity(AMapActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_navigation).performClick();
        System.out.println("DBG popup " + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() + " clickable " + a.findViewById(R.id.ll_navigation).hasOnClickListeners());
    }
}
