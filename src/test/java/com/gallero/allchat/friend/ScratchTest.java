package com.gallero.allchat.friend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;

import com.gallero.allchat.Backend;
import com.gallero.allchat.page.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void screens() throws Exception {
        Backend.signedIn();
        Class<?>[] cs = {AddSearchFriendActivity.class, AddFriendActivity.class, NewFriendsActivity.class, SearchFriendActivity.class,
            ChatUserMessageActivity.class, BlackListActivity.class, ComplainActivity.class, AddedWaySettingActivity.class, SecuritySettingActivity.class,
            UserMessageActivity.class, UpdateNicknameActivity.class, UpdateChatNumberActivity.class, UpdatePersonalSignActivity.class,
            MineQrCodeActivity.class, ShareMineCardActivity.class, SearchGroupActivity.class};
        for (Class<?> c : cs) {
            try {
                Activity a = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
                for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
                System.out.println("== " + c.getSimpleName());
                print(a.getWindow().getDecorView(), "");
            } catch (Throwable t) {
                System.out.println("== " + c.getSimpleName() + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    static void print(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        String s = "";
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence x = t.getText().length() > 0 ? t.getText() : t.getHint();
            s = " '" + x + "'";
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(ind + view.getClass().getSimpleName() + " " + id + s);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), ind + " ");
    }
}
