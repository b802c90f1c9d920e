package com.gallero.allchat.main;

import com.gallero.allchat.Screens;
import com.gallero.allchat.single.ConfigManage;
import com.gallero.allchat.single.UserMessageManage;

import java.util.ArrayList;

/** Forgets the shared state earlier tests left in the process. */
final class MainKit {
    private MainKit() {
    }

    /** Their screens still on the EventBus, a click debounce never re-armed, the shared caches. */
    static void fresh() {
        Screens.fresh();
        UserMessageManage.getInstance().setFriendItemList(new ArrayList<>());
        UserMessageManage.getInstance().setGroupItemList(new ArrayList<>());
        UserMessageManage.getInstance().setCustomerService(null);
        ConfigManage.getInstance().setUserActionGotoOtherApp(false);
    }
}
