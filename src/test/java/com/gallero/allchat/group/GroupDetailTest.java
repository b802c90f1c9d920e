/*
 * Robolectric tests that drive GroupDetailActivity as the signed-in user against the backend. Each
 * test builds its own users and group through the Backend and Fixture helpers, opens a fresh
 * details screen, presses views, and then checks toasts, screen text, the server's records and the
 * app's local state. Results arrive asynchronously, so every action is followed by awaitToast,
 * until or settle before anything is asserted. The first user passed to group owns the group, as
 * the role and quit-versus-dismiss checks expect.
 */
package com.gallero.allchat.group;

import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.widget.SwitchButton;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GroupDetailActivity: details, avatar, my group nickname, conversation settings, taking a manager role back, quit and dismiss. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

    /** Name, notice, my group nickname and the members with their roles. */
    @Test
    public void showsGroupAndRoles() throws Exception {
        // me is only a member here: boss is passed first to group, so boss owns the group, and ann
        // is made a manager below.
        UserBean me = Backend.signedIn();
        UserBean boss = user(), ann = user();
        int gid = group(boss, me, ann);
        manager(boss, gid, ann);
        // The notice is set straight on the server, so the details screen must load it when it
        // opens.
        post(boss, "group/updateInfo", "groupId", "" + gid, "notice", "周六早上八点集合");
        GroupDetailActivity detail = detail(gid);
        // A freshly created group is expected to be named 群 followed by the owner's id.
        assertEquals("群" + boss.getId(), text(detail, R.id.tv_group_name));
        assertEquals("周六早上八点集合", text(detail, R.id.tv_group_announcement));
        // With no group nickname set, the row shows its prompt text instead.
        assertEquals("设置群昵称", text(detail, R.id.tv_nick_name));
        assertEquals("群主", text(row(detail, R.id.rv_contacts, boss.getNickname()), R.id.tv_role));
        assertEquals("管理员", text(row(detail, R.id.rv_contacts, ann.getNickname()), R.id.tv_role));
        // A plain member's role label is hidden rather than left blank, so visibility is checked,
        // not text.
        assertEquals(View.GONE, row(detail, R.id.rv_contacts, me.getNickname()).findViewById(R.id.tv_role).getVisibility());
    }

    /** A plain member is refused once the owner locks group info; a manager uploads a new avatar. */
    @Test
    public void changeAvatar() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean boss = user();
        int gid = group(boss, me);
        // With group info locked (groupInfo 2), a plain member pressing the avatar entry gets the
        // refusal toast and no picker opens.
        settings(boss, gid, "groupInfo", "2");
        click(detail(gid).findViewById(R.id.tv_update_header));
        assertEquals("您没有权限修改群头像，请联系群主", ShadowToast.getTextOfLatestToast());

        // A new details screen is opened after the role change so that it loads me as a manager.
        manager(boss, gid, me);
        click(detail(gid).findViewById(R.id.tv_update_header));
        // The album picker's UI is skipped: the test writes a real 16×16 JPEG into the cache dir
        // and hands it to the picker's static result callback, as a user's pick would.
        click(popup().findViewById(R.id.rl_local_photo));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        AlbumFile pick = new AlbumFile();
        pick.setPath(picture.getAbsolutePath());
        ArrayList<AlbumFile> picks = new ArrayList<>();
        picks.add(pick);
        AlbumActivity.sResult.onAction(picks);
        awaitToast("更新群头像成功");
        // boss belongs only to this group, so the first entry of the list is it, and its avatar
        // now names an uploaded path under /upload/.
        assertTrue(post(boss, "group/showGroupByUser").getAsJsonArray("list").get(0).getAsJsonObject().get("avatar").getAsString().startsWith("/upload/"));
    }

    /** My nickname in the group; an empty one is refused. */
    @Test
    public void changeMyGroupNickname() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = group(me, user());
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.rl_nickname));
        View pop = popup();
        // Confirming with the field empty is refused, and the same popup view is reused for the
        // next try.
        click(pop.findViewById(R.id.btn_confirm));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) pop.findViewById(R.id.et_group_nickname)).setText("老王");
        click(pop.findViewById(R.id.btn_confirm));
        // The save is asynchronous, so the label change is awaited before the server and the
        // member list are checked.
        until(() -> "老王".equals(text(detail, R.id.tv_nick_name)));
        assertEquals("老王", member(me, gid, me.getId()).get("groupNickname").getAsString());
        assertTrue(shows(detail, R.id.rv_contacts, "老王"));
    }

    /** Pin, clear, notifications off, then an 8-hour silence. */
    @Test
    public void conversationSettings() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = group(me, user());
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_top_chat));
        awaitToast("会话置顶成功");
        // The pin is read from the Rong IM client's own conversation record, not from the app
        // server.
        assertTrue(RongIMClient.getInstance().conversation(Conversation.ConversationType.GROUP, "" + gid).isTop());

        click(detail.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_clear_chat_history));
        // confirm returns the dialog's message for the given tag, and the success toast that
        // follows shows it also accepts the dialog.
        assertEquals("确认清除聊天记录？", confirm(detail, "clear_dialog"));
        awaitToast("清除聊天记录成功");

        // Notifications start on (开启); switching the first toggle turns them off (关闭) and the
        // popup is used again for the silence choice.
        assertEquals("开启", text(detail, R.id.tv_current_message_setting));
        click(detail.findViewById(R.id.rl_message_notify));
        click(popup().findViewById(R.id.sbtn_open));
        until(() -> "关闭".equals(text(detail, R.id.tv_current_message_setting)));
        click(popup().findViewById(R.id.sbtn_close2));
        assertTrue(((SwitchButton) popup().findViewById(R.id.sbtn_close2)).isChecked());
        // The stored silence length is in milliseconds: 8 × 3600 × 1000 = 28,800,000 for eight
        // hours.
        assertEquals(8 * 3600 * 1000L, UserMessageManage.getInstance().getNotifySettingMap().get("2," + gid).getTime());
    }

    /** The owner long-presses a manager and takes the role back. */
    @Test
    public void ownerRemovesManager() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = user();
        int gid = group(me, ann);
        // me owns the group and makes ann a manager, so a long press on her row offers to take the
        // role back.
        manager(me, gid, ann);
        GroupDetailActivity detail = detail(gid);
        row(detail, R.id.rv_contacts, ann.getNickname()).performLongClick();
        assertEquals("确认移除该群成员的管理员身份？", confirm(detail, "delete_manage_dialog"));
        awaitToast("删除管理员成功");
        // After removal the server reports ann with role 2, the value a plain member has in these
        // tests.
        assertEquals(2, member(me, gid, ann.getId()).get("role").getAsInt());
        // settle lets the list rebind before ann's role label is checked again.
        settle();
        assertEquals(View.GONE, row(detail, R.id.rv_contacts, ann.getNickname()).findViewById(R.id.tv_role).getVisibility());
    }

    /** A member quits, the owner dismisses; both leave the group cache and close the details. */
    @Test
    public void quitAndDismiss() throws Exception {
        // boss owns the first group and me only belongs to it, so the menu entry quits.
        UserBean boss = user();
        UserBean me = Backend.signedIn();
        int gid = group(boss, me);
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_logout_group));
        assertEquals("确认退出群聊?", confirm(detail, "clear_dialog"));
        awaitToast("已退出该群");
        until(detail::isFinishing);
        // The test expects member to give null for someone who has left the group.
        assertNull(member(boss, gid, me.getId()));
        // Leaving also drops the group from the app's local group cache.
        assertNull(UserMessageManage.getGroupItemByTargetId(gid));

        // In the second half me owns a new group, so the same menu entry and dialog tag now
        // dismiss it.
        int mine = group(me, boss);
        GroupDetailActivity own = detail(mine);
        click(own.findViewById(R.id.btn_menu));
        click(popup().findViewById(R.id.btn_logout_group));
        assertEquals("确认解散群聊?", confirm(own, "clear_dialog"));
        awaitToast("该群已解散");
        until(own::isFinishing);
        // Once the group is dismissed, the server answers boss's lookup of it with code 501.
        assertEquals("501", post(boss, "group/getGroupById", "groupId", "" + mine).get("code").getAsString());
        assertNull(UserMessageManage.getGroupItemByTargetId(mine));
    }
}
