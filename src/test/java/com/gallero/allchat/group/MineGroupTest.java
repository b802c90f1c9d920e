/*
 * Robolectric test that renames a group on the server, finds it under 我的群组 in the contacts tab,
 * and opens its chat from both the list and the search screen. Each opened chat is compared as a
 * path:targetId string.
 */
package com.gallero.allchat.group;

import android.content.Intent;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.page.activity.SearchGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;

/** Contacts → 我的群组 → open a group chat; 搜索 finds a group by part of its name. */
@RunWith(RobolectricTestRunner.class)
public class MineGroupTest {

    /**
     * Reduces a chat intent to path:targetId, for example /conversation/group:12 for group 12.
     */
    private static String chat(Intent intent) {
        return intent.getData().getPath() + ":" + intent.getData().getQueryParameter("targetId");
    }

    @Test
    public void listOpenAndSearchGroups() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = group(me, user());
        // The group is renamed on the server first, so it has a distinct name to find in the list
        // and in search.
        post(me, "group/updateGroup", "groupId", "" + gid, "name", "羽毛球俱乐部");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> withText(main.getWindow().getDecorView(), "我的群组") != null);
        click(row(main.getWindow().getDecorView(), "我的群组"));
        MineGroupActivity groups = open(main, MineGroupActivity.class);
        until(() -> shows(groups, R.id.rv_groups, "羽毛球俱乐部"));
        click(row(groups, R.id.rv_groups, "羽毛球俱乐部"));
        assertEquals("/conversation/group:" + gid, chat(next(groups)));

        click(groups.findViewById(R.id.btn_search));
        SearchGroupActivity search = open(groups, SearchGroupActivity.class);
        // A word not in the name shows the empty-result reason.
        type(search, R.id.et_search, "网球");
        assertEquals("无相关群组", text(search, R.id.tv_blank_reason));
        // 毛球 sits inside 羽毛球俱乐部 rather than at its start, so search matches part of the name.
        type(search, R.id.et_search, "毛球");
        settle();
        click(row(search, R.id.rv_friends, "羽毛球俱乐部"));
        assertEquals("/conversation/group:" + gid, chat(next(search)));
    }
}
