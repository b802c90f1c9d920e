/*
 * Robolectric tests for acting on one member picked from the group details list. Pressing a row
 * opens GroupFriendActivity for a friend or GroupStrangerActivity otherwise. The stranger screen's
 * menu offers kick, mute and manager entries only to the owner or a manager. Muting goes through
 * NoAllowSpeakActivity and its custom-time picker, and each result is checked on the server
 * through member lookups and member/getList.
 */
package com.gallero.allchat.group;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.AddFriendActivity;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.GroupFriendActivity;
import com.gallero.allchat.page.activity.GroupStrangerActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.NoAllowSpeakActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.gallero.allchat.Backend.befriend;
import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A member picked in GDetail's list: view, kick, mute, unmute and the role rules. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Presses the row with the given text in the details and returns the stranger screen it opens;
     * the text may be a nickname or a group nickname.
     */
    private static GroupStrangerActivity stranger(GroupDetailActivity detail, String name) {
        click(row(detail, R.id.rv_contacts, name));
        return open(detail, GroupStrangerActivity.class);
    }

    /**
     * Returns the members array of member/getList; the mute test reads its first entry as bob's
     * mute end and expects it to be empty after unmuting.
     */
    private static JsonArray muted(UserBean asker, int gid) throws Exception {
        return post(asker, "member/getList", "groupId", "" + gid).getAsJsonObject("result").getAsJsonArray("members");
    }

    /** A friend opens GroupFriendActivity; a stranger GroupStrangerActivity, whose 加为好友 names the group. */
    @Test
    public void viewFriendAndStranger() throws Exception {
        UserBean boss = user(), ann = user(), bob = user();
        UserBean me = Backend.signedIn();
        befriend(me, ann);
        int gid = group(boss, me, ann, bob);
        // bob sets a group nickname, so his row shows 小鲍 and is found by it.
        post(bob, "group/updateNickname", "groupId", "" + gid, "nickname", "小鲍");
        // Starting MainActivity is followed by a wait until ann is in the local friend cache, so
        // she is known as a friend before her row is pressed.
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> UserMessageManage.getFriendItemByUserId(ann.getId()) != null);
        GroupDetailActivity detail = detail(gid);
        click(row(detail, R.id.rv_contacts, ann.getNickname()));
        GroupFriendActivity friend = open(detail, GroupFriendActivity.class);
        until(() -> text(friend, R.id.tv_group_nickname).length() > 0);
        assertEquals(ann.getNickname(), text(friend, R.id.tv_nick_name));
        // ann has no group nickname, so the screen shows its placeholder text.
        assertEquals("未设置群昵称", text(friend, R.id.tv_group_nickname));

        GroupStrangerActivity stranger = stranger(detail, "小鲍");
        until(() -> text(stranger, R.id.tv_nickname).length() > 0);
        assertEquals(bob.getNickname(), text(stranger, R.id.tv_nickname));
        assertEquals("小鲍", text(stranger, R.id.tv_group_nickname));
        click(stranger.findViewById(R.id.tv_add_friend));
        Intent add = next(stranger);
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // The add-friend intent carries source 4 and the group id as the source id.
        assertEquals(4, add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_KEY", 0));
        assertEquals(gid, add.getIntExtra("INTENT_ADD_FRIEDN_SOURCE_ID_KEY", 0));

        // Once member info is locked (userInfo 2), a plain member pressing a row gets a refusal
        // toast instead of a profile.
        settings(boss, gid, "userInfo", "2");
        click(row(detail(gid), R.id.rv_contacts, "小鲍"));
        assertEquals("该群不允许普通用户查看成员信息", ShadowToast.getTextOfLatestToast());
    }

    /** A plain member's menu has no kick, mute or manager entries; the owner's has them and kicks. */
    @Test
    public void onlyOwnerOrManagerKicks() throws Exception {
        UserBean boss = user(), bob = user();
        UserBean me = Backend.signedIn();
        // me is a plain member of boss's group, so the kick, mute and manager entries are all
        // hidden.
        click(stranger(detail(group(boss, me, bob)), bob.getNickname()).findViewById(R.id.btn_menu));
        assertEquals(View.GONE, popup().findViewById(R.id.btn_kick).getVisibility());
        assertEquals(View.GONE, popup().findViewById(R.id.btn_no_allow_speak).getVisibility());
        assertEquals(View.GONE, popup().findViewById(R.id.btn_set_manage).getVisibility());

        int mine = group(me, boss);
        // bob is added to me's group through the QR endpoint, since his row is then expected in
        // the list.
        post(bob, "group/groupQrcode", "groupId", "" + mine);
        GroupDetailActivity detail = detail(mine);
        GroupStrangerActivity stranger = stranger(detail, bob.getNickname());
        click(stranger.findViewById(R.id.btn_menu));
        assertEquals("设置管理员", text(popup(), R.id.btn_set_manage));
        click(popup().findViewById(R.id.btn_kick));
        assertEquals("确认将该联系人从群聊中移除？", confirm(stranger, "kick_member_dialog"));
        awaitToast("踢人成功");
        until(stranger::isFinishing);
        assertNull(member(me, mine, bob.getId()));
        // After the kick the list holds the two remaining members, me and boss.
        assertEquals(2, detail.<android.support.v7.widget.RecyclerView>findViewById(R.id.rv_contacts).getAdapter().getItemCount());
    }

    /** Mute by a manager with a custom time (0/0/0 clears it), the muted state seen from the details again, then unmute. */
    @Test
    public void muteAndUnmute() throws Exception {
        UserBean boss = user(), bob = user();
        UserBean me = Backend.signedIn();
        int gid = group(boss, me, bob);
        // me is made a manager, so the menu offers mute.
        manager(boss, gid, me);
        GroupStrangerActivity stranger = stranger(detail(gid), bob.getNickname());
        click(stranger.findViewById(R.id.btn_menu));
        assertEquals("用户禁言", text(popup(), R.id.btn_no_allow_speak));
        click(popup().findViewById(R.id.btn_no_allow_speak));
        NoAllowSpeakActivity time = open(stranger, NoAllowSpeakActivity.class);
        // 0 days, 0 hours and 0 minutes leave the custom time label empty.
        pick(time, 0, 0, 0);
        assertEquals("", text(time, R.id.tv_custom_time));
        // 0 days, 2 hours and 30 minutes make 150 minutes.
        pick(time, 0, 2, 30);
        assertEquals("确认禁言该用户0天2时30分？", confirm(time, "confirm_no_allow_dialog"));
        awaitToast("禁言成功");
        until(time::isFinishing);
        String end = muted(me, gid).get(0).getAsJsonObject().get("time").getAsString();
        // The end comes back as a SQL timestamp string; the minutes left are counted from now and
        // truncated, so 148 to 150 allows for the time spent between the request and this read.
        long minutes = (java.sql.Timestamp.valueOf(end).getTime() - System.currentTimeMillis()) / 60000;
        assertTrue(minutes >= 148 && minutes <= 150);

        // A fresh stranger screen sees bob as muted, so the same entry now reads 解除禁言.
        stranger = stranger(detail(gid), bob.getNickname());
        click(stranger.findViewById(R.id.btn_menu));
        assertEquals("解除禁言", text(popup(), R.id.btn_no_allow_speak));
        click(popup().findViewById(R.id.btn_no_allow_speak));
        assertEquals("解除禁言？", confirm(stranger, "remove_no_allow_dialog"));
        awaitToast("解除禁言成功");
        assertEquals(0, muted(me, gid).size());
    }

    /** 自定义时长 → the wheels of the picker → 确定. */
    private static void pick(NoAllowSpeakActivity time, int... values) {
        click(time.findViewById(R.id.rl_no_allow_speak_time_custom));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The first three wheels found take days, hours and minutes in that order, so values must
        // hold at least three numbers.
        for (int i = 0; i < 3; i++) wheels.get(i).setValue(values[i]);
        click(withText(picker.getWindow().getDecorView(), "确定"));
    }

    /**
     * A depth-first walk that collects NumberPickers in child order, which fixes the wheel order
     * pick relies on.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
