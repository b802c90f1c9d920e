package com.gallero.allchat.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.MineGroupActivity;
import com.gallero.allchat.page.activity.SearchGroupActivity;
import com.gallero.allchat.single.UserMessageManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6.3: Contacts → 我的群组 → open a group chat; 搜索 finds a group by part of its name. */
@RunWith(RobolectricTestRunner.class)
public class MineGroupTest {

    @Test
    public void listOpenAndSearchGroups() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = Fixture.group(me, Fixture.user());
        Backend.post("/api/user/group/group/updateGroup", me.getAccessToken(), "groupId", "" + gid, "name", "羽毛球俱乐部");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixture.until(() -> Fixture.withText(main.getWindow().getDecorView(), "我的群组") != null);
        Fixture.click(Fixture.row(main.getWindow().getDecorView(), "我的群组"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MineGroupActivity.class.getName(), open.getComponent().getClassName());

        MineGroupActivity groups = Robolectric.buildActivity(MineGroupActivity.class, open).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_groups);
        Fixture.until(() -> Fixture.withText(list, "羽毛球俱乐部") != null);
        assertNotNull(UserMessageManage.getGroupItemByTargetId(gid));
        Fixture.click(Fixture.row(list, "羽毛球俱乐部"));
        assertEquals("/conversation/group:" + gid, chat(shadowOf(groups).getNextStartedActivity()));

        Fixture.click(groups.findViewById(R.id.btn_search));
        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("网球");
        assertEquals("无相关群组", Fixture.text(search, R.id.tv_blank_reason));
        ((EditText) search.findViewById(R.id.et_search)).setText("毛球");
        Fixture.settle();
        RecyclerView found = search.findViewById(R.id.rv_friends);
        Fixture.click(Fixture.row(found, "羽毛球俱乐部"));
        assertEquals("/conversation/group:" + gid, chat(shadowOf(search).getNextStartedActivity()));
    }

    private static String chat(Intent intent) {
        return intent.getData().getPath() + ":" + intent.getData().getQueryParameter("targetId");
    }
}
