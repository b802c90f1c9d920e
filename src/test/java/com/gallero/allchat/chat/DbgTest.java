package com.gallero.allchat.chat;

import butterknife.internal.DebouncingOnClickListener;
import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.page.activity.ChatSettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void a() throws Exception {
        Backend.signedIn();
        System.out.println("DBG a start " + ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "enabled"));
        ChatSettingActivity p = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        p.findViewById(R.id.btn_back).performClick();
        System.out.println("DBG a end " + ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "enabled"));
    }

    @Test
    public void b() throws Exception {
        System.out.println("DBG b start " + ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "enabled"));
    }
}
