package com.gallero.allchat.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GroupDetailActivity: jobs 6.4, 6.5, 6.8, 6.9, 6.15 and 6.17. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

    /** 6.4: name, notice, my group nickname and the members with their roles. */
    @Test
    public void showsGroupAndRoles() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean boss = Fixture.user(), ann = Fixture.user();
        int gid = Fixture.group(boss, me, ann);
        Backend.post("/api/user/group/group/updateManage", boss.getAccessToken(), "groupId", "" + gid, "userId", "" + ann.getId(), "role", "1");
        Backend.post("/api/user/group/group/updateInfo", boss.getAccessToken(), "groupId", "" + gid, "notice", "周六早上八点集合");

        GroupDetailActivity detail = Fixture.detail(gid);
        assertEquals("群" + boss.getId(), Fixture.text(detail, R.id.tv_group_name));
        assertEquals("周六早上八点集合", Fixture.text(detail, R.id.tv_group_announcement));
        assertEquals("设置群昵称", Fixture.text(detail, R.id.tv_nick_name));
        RecyclerView members = detail.findViewById(R.id.rv_contacts);
        assertEquals(3, members.getAdapter().getItemCount());
        assertEquals("群主", Fixture.text(Fixture.row(members, boss.getNickname()), R.id.tv_role));
        assertEquals("管理员", Fixture.text(Fixture.row(members, ann.getNickname()), R.id.tv_role));
        assertEquals(View.GONE, Fixture.row(members, me.getNickname()).findViewById(R.id.tv_role).getVisibility());
    }

    /** 6.5: a manager uploads a new group avatar; a plain member is refused once the owner locks group info. */
    @Test
    public void changeAvatar() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean boss = Fixture.user(), ann = Fixture.user();
        int gid = Fixture.group(boss, me, ann);
        Backend.post("/api/user/group/setting/update", boss.getAccessToken(), "groupId", "" + gid, "prohibit", "2", "groupInfo", "2",
                "wheat", "1", "invite", "1", "qrcode", "1", "inviteConfirm", "1", "userInfo", "1");
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.tv_update_header));
        assertEquals("您没有权限修改群头像，请联系群主", ShadowToast.getTextOfLatestToast());

        Backend.post("/api/user/group/group/updateManage", boss.getAccessToken(), "groupId", "" + gid, "userId", "" + me.getId(), "role", "1");
        detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.tv_update_header));
        Fixture.click(Fixture.popup().findViewById(R.id.rl_local_photo));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        AlbumFile pick = new AlbumFile();
        pick.setPath(picture.getAbsolutePath());
        ArrayList<AlbumFile> picks = new ArrayList<>();
        picks.add(pick);
        AlbumActivity.sResult.onAction(picks);
        Fixture.untilToast("更新群头像成功");
        String avatar = Backend.post("/api/user/group/group/showGroupByUser", boss.getAccessToken()).getAsJsonArray("list").get(0).getAsJsonObject().get("avatar").getAsString();
        assertTrue(avatar.startsWith("/upload/"));
    }

    /** 6.8: my nickname in the group; an empty one is refused. */
    @Test
    public void changeMyGroupNickname() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = Fixture.group(me, Fixture.user());
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.rl_nickname));
        View pop = Fixture.popup();
        Fixture.click(pop.findViewById(R.id.btn_confirm));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_group_nickname)).setText("老王");
        Fixture.click(pop.findViewById(R.id.btn_confirm));
        Fixture.until(() -> "老王".equals(Fixture.text(detail, R.id.tv_nick_name)));
        assertEquals("老王", Fixture.member(me, gid, me.getId()).get("groupNickname").getAsString());
        assertNotNull(Fixture.withText(detail.findViewById(R.id.rv_contacts), "老王"));
    }

    /** 6.9: pin the conversation, clear it, turn notifications off and choose a timed silence. */
    @Test
    public void conversationSettings() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = Fixture.group(me, Fixture.user());
        GroupDetailActivity detail = Fixture.detail(gid);
        assertEquals("开启", Fixture.text(detail, R.id.tv_current_message_setting));

        Fixture.click(detail.findViewById(R.id.btn_menu));
        Fixture.click(Fixture.popup().findViewById(R.id.btn_top_chat));
        Fixture.untilToast("会话置顶成功");
        assertTrue(RongIMClient.getInstance().conversation(Conversation.ConversationType.GROUP, "" + gid).isTop());

        Fixture.click(detail.findViewById(R.id.btn_menu));
        Fixture.click(Fixture.popup().findViewById(R.id.btn_clear_chat_history));
        assertEquals("确认清除聊天记录？", Fixture.confirm(detail, "clear_dialog"));
        Fixture.untilToast("清除聊天记录成功");

        Fixture.click(detail.findViewById(R.id.rl_message_notify));
        Fixture.click(Fixture.popup().findViewById(R.id.sbtn_open));
        Fixture.until(() -> "关闭".equals(Fixture.text(detail, R.id.tv_current_message_setting)));
        Fixture.click(Fixture.popup().findViewById(R.id.sbtn_close2));
        assertTrue(((SwitchButton) Fixture.popup().findViewById(R.id.sbtn_close2)).isChecked());
        assertEquals(8 * 3600 * 1000L, UserMessageManage.getInstance().getNotifySettingMap().get("2," + gid).getTime());
    }

    /** 6.15: the owner long-presses a manager and takes the role back. */
    @Test
    public void ownerRemovesManager() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = Fixture.user();
        int gid = Fixture.group(me, ann);
        Backend.post("/api/user/group/group/updateManage", me.getAccessToken(), "groupId", "" + gid, "userId", "" + ann.getId(), "role", "1");
        GroupDetailActivity detail = Fixture.detail(gid);
        View row = Fixture.row(detail.findViewById(R.id.rv_contacts), ann.getNickname());
        row.performLongClick();
        assertEquals("确认移除该群成员的管理员身份？", Fixture.confirm(detail, "delete_manage_dialog"));
        Fixture.untilToast("删除管理员成功");
        assertEquals(2, Fixture.member(me, gid, ann.getId()).get("role").getAsInt());
        Fixture.settle();
        row = Fixture.row(detail.findViewById(R.id.rv_contacts), ann.getNickname());
        assertEquals(View.GONE, row.findViewById(R.id.tv_role).getVisibility());
    }

    /** 6.17: a member quits; the owner dismisses. Both leave the cache and close the details. */
    @Test
    public void quitAndDismiss() throws Exception {
        UserBean boss = Fixture.user();
        UserBean me = Backend.signedIn();
        int gid = Fixture.group(boss, me);
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.btn_menu));
        assertEquals("退出群聊", Fixture.text(Fixture.popup(), R.id.btn_logout_group));
        Fixture.click(Fixture.popup().findViewById(R.id.btn_logout_group));
        assertEquals("确认退出群聊?", Fixture.confirm(detail, "clear_dialog"));
        Fixture.untilToast("已退出该群");
        Fixture.until(detail::isFinishing);
        assertNull(Fixture.member(boss, gid, me.getId()));
        assertNull(UserMessageManage.getGroupItemByTargetId(gid));

        int mine = Fixture.group(me, boss);
        detail = Fixture.detail(mine);
        Fixture.click(detail.findViewById(R.id.btn_menu));
        Fixture.click(Fixture.popup().findViewById(R.id.btn_logout_group));
        assertEquals("确认解散群聊?", Fixture.confirm(detail, "clear_dialog"));
        Fixture.untilToast("该群已解散");
        assertEquals("501", Backend.post("/api/user/group/group/getGroupById", boss.getAccessToken(), "groupId", "" + mine).get("code").getAsString());
        assertFalse(UserMessageManage.getGroupItemByTargetId(mine) != null);
    }
}
