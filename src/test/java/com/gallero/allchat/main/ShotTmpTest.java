package com.gallero.allchat.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    @Test
    public void shot() throws Exception {
        MainKit.fresh();
        UserBean me = Backend.signedIn(), f = MainKit.user();
        MainKit.befriend(f, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainKit.say(f, "private", me.getId(), "你好呀");
        MainKit.say(f, "system", me.getId(), "系统通知");
        MainKit.until(() -> MainKit.texts(main.findViewById(R.id.fl_conversation_list)).contains("系统通知"));
        for (int p = 0; p < 4; p++) {
            ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(p, false);
            MainKit.until(() -> false);
            View root = main.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/shot/tab" + p + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
    }
}
