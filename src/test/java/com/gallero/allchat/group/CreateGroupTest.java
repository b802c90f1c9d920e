/*
 * Tests group creation from the main ＋ menu through picking friends and naming the group. Along
 * the way it checks the refusals for no members and for no name. It then reads the new group back
 * from the backend.
 */
package com.gallero.allchat.group;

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

import static com.gallero.allchat.Backend.befriend;
import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Main's ＋ menu → 发起群聊 → pick friends → name the group. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void createGroupFromMainMenu() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = user(), bob = user();
        befriend(me, ann);
        befriend(me, bob);
        // setup() takes the activity through create, start and resume, so the menu button can be
        // used at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is clicked by position, so this check makes sure position 2 really is
        // 发起群聊.
        assertEquals("发起群聊", menu.getMenu().getItem(2).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));

        CreateGroupActivity pick = open(main, CreateGroupActivity.class);
        until(() -> shows(pick, R.id.rv_contacts, bob.getNickname()));
        click(pick.findViewById(R.id.btn_next_step));
        // Going on with nobody picked is refused with "请选择群成员".
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
        click(row(pick, R.id.rv_contacts, ann.getNickname()).findViewById(R.id.iv_check));
        click(row(pick, R.id.rv_contacts, bob.getNickname()).findViewById(R.id.iv_check));
        click(pick.findViewById(R.id.btn_next_step));

        CreateGroupNextStepActivity name = open(pick, CreateGroupNextStepActivity.class);
        // The two picked friends give "2个群成员" here, but the stored membership below is 3 because
        // it counts the creator.
        assertEquals("2个群成员", text(name, R.id.tv_friends_number));
        click(name.findViewById(R.id.btn_next_step));
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_group_name, "周末爬山");
        click(name.findViewById(R.id.btn_next_step));
        awaitToast("创建群聊成功");
        until(name::isFinishing);
        JsonObject group = post(me, "group/showGroupByUser").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("周末爬山", group.get("name").getAsString());
        assertEquals(3, group.get("membership").getAsInt());
        // bob appears in the member list fetched as me, so the picked friends were added.
        assertNotNull(member(me, group.get("id").getAsInt(), bob.getId()));
    }
}
