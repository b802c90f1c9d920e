package com.gallero.allchat.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.CreateGroupActivity;
import com.gallero.allchat.page.activity.CreateGroupNextStepActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6.1: Main's ＋ menu → 发起群聊 → pick friends → name → the group on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void createGroupFromMainMenu() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = Fixture.user(), bob = Fixture.user();
        Fixture.befriend(me, ann);
        Fixture.befriend(me, bob);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("发起群聊", menu.getMenu().getItem(2).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), pick.getComponent().getClassName());

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, pick).setup().get();
        RecyclerView list = create.findViewById(R.id.rv_contacts);
        Fixture.until(() -> Fixture.withText(list, ann.getNickname()) != null);
        Fixture.click(create.findViewById(R.id.btn_next_step));
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
        for (UserBean friend : new UserBean[]{ann, bob}) {
            Fixture.click(Fixture.row(list, friend.getNickname()).findViewById(R.id.iv_check));
        }
        Fixture.click(create.findViewById(R.id.btn_next_step));
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateGroupNextStepActivity.class.getName(), next.getComponent().getClassName());

        CreateGroupNextStepActivity named = Robolectric.buildActivity(CreateGroupNextStepActivity.class, next).setup().get();
        assertEquals("2个群成员", ((android.widget.TextView) named.findViewById(R.id.tv_friends_number)).getText().toString());
        Fixture.click(named.findViewById(R.id.btn_next_step));
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) named.findViewById(R.id.et_group_name)).setText("周末爬山");
        Fixture.click(named.findViewById(R.id.btn_next_step));
        Fixture.untilToast("创建群聊成功");
        Fixture.until(named::isFinishing);

        JsonObject group = Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken()).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("周末爬山", group.get("name").getAsString());
        assertEquals(3, group.get("membership").getAsInt());
        assertTrue(Fixture.member(me, group.get("id").getAsInt(), bob.getId()) != null);
    }
}
