package com.gallero.allchat.friend;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupMenu;

import com.gallero.allchat.R;
import com.gallero.allchat.Screens;
import com.gallero.allchat.page.activity.MainActivity;

import org.robolectric.shadows.ShadowPopupMenu;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and ＋ menu. */
final class Friends {
    private Friends() {
    }

    /** MainActivity showing tab (1 Contacts, 3 Mine). */
    static MainActivity main(int tab) {
        MainActivity main = Screens.open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(tab);
        return main;
    }

    /** Main's ＋ menu item (1 添加好友, 2 搜索好友); returns the screen it opens. */
    static Intent menu(MainActivity main, int item) throws InterruptedException {
        main.findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return Screens.next(main);
    }
}
