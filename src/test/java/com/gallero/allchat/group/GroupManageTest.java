/*
 * Robolectric tests for the group-management screen reached from the details screen. They cover
 * the invite-review switch, which controls only the owner may use, appointing managers and handing
 * over ownership. Each test reaches the screen through the manage helper and then checks both the
 * server's record and the screens that follow.
 */
package com.gallero.allchat.group;

import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.GroupManageActivity;
import com.gallero.allchat.page.activity.SetManageActivity;
import com.gallero.allchat.page.activity.TransferGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GDetail → 群管理: permissions, appointing managers, transfer and who may use them. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {

    /**
     * Presses the management entry in the details and returns the activity started from it; the
     * details stay open beneath it, which the transfer test checks at its end.
     */
    private static GroupManageActivity manage(GroupDetailActivity detail) {
        click(detail.findViewById(R.id.tv_group_manage));
        return open(detail, GroupManageActivity.class);
    }

    /** The owner turns off the review of invitations; the server and the details follow. */
    @Test
    public void ownerChangesPermissions() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = group(me, user());
        GroupDetailActivity detail = detail(gid);
        // One click turns invite review off for the owner, after which the server holds
        // inviteConfirm 2.
        click(manage(detail).findViewById(R.id.sbtn_add_member_need_check));
        // settle lets the save finish before the server is read.
        settle();
        assertEquals(2, post(me, "setting/getInfo", "groupId", "" + gid).getAsJsonObject("data").get("inviteConfirm").getAsInt());
        click(detail.findViewById(R.id.tv_invite_member));
        // The default of true makes a missing extra fail, so only an explicit false passes.
        assertFalse(next(detail).getBooleanExtra("INTENT_IS_NEED_CONFIRM_KEY", true));
    }

    /** A plain member sees the permissions but cannot change them, appoint managers or transfer; the owner can. */
    @Test
    public void onlyOwnerManages() throws Exception {
        UserBean boss = user();
        UserBean me = Backend.signedIn();
        // group(boss, me) leaves me a plain member: the switch is shown but disabled, and the
        // manager and transfer rows are hidden.
        GroupManageActivity manage = manage(detail(group(boss, me)));
        assertFalse(manage.findViewById(R.id.sbtn_add_member_need_check).isEnabled());
        assertEquals(View.GONE, manage.findViewById(R.id.rl_set_manager).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.rl_transfer_group).getVisibility());
        // In a group me owns, the same screen enables the switch and shows the manager row.
        manage = manage(detail(group(me, boss)));
        assertTrue(manage.findViewById(R.id.sbtn_add_member_need_check).isEnabled());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.rl_set_manager).getVisibility());
    }

    /** 设置管理员 lists plain members; nothing chosen is refused; the chosen one becomes a manager. */
    @Test
    public void appointManager() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = user(), bob = user();
        int gid = group(me, ann, bob);
        GroupManageActivity manage = manage(detail(gid));
        click(manage.findViewById(R.id.rl_set_manager));
        SetManageActivity set = open(manage, SetManageActivity.class);
        // The owner is not offered as a candidate.
        assertFalse(shows(set, R.id.rv_members, me.getNickname()));
        // Pressing the action with nothing ticked only shows a toast.
        click(set.findViewById(R.id.btn_action));
        assertEquals("还未选择管理员", ShadowToast.getTextOfLatestToast());
        click(row(set, R.id.rv_members, ann.getNickname()).findViewById(R.id.iv_check));
        click(set.findViewById(R.id.btn_action));
        awaitToast("设置管理员成功");
        // Only the ticked member becomes a manager (role 1); bob stays a plain member (role 2).
        assertEquals(1, member(me, gid, ann.getId()).get("role").getAsInt());
        assertEquals(2, member(me, gid, bob.getId()).get("role").getAsInt());
        settle();
        // After settling, the new manager is no longer listed as a candidate.
        assertFalse(shows(set, R.id.rv_members, ann.getNickname()));
    }

    /** 转让群主 → pick the new owner (none picked does nothing) → TransferDialog → the screens close. */
    @Test
    public void transferOwnership() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = user();
        int gid = group(me, ann);
        GroupDetailActivity detail = detail(gid);
        GroupManageActivity manage = manage(detail);
        click(manage.findViewById(R.id.rl_transfer_group));
        TransferGroupActivity transfer = open(manage, TransferGroupActivity.class);
        // me, the owner, is not listed as a transfer target.
        assertFalse(shows(transfer, R.id.rv_contacts, me.getNickname()));
        click(transfer.findViewById(R.id.btn_action));
        // With nobody picked, the action opens no confirm dialog.
        assertNull(transfer.getSupportFragmentManager().findFragmentByTag("transfer_dialog"));
        click(row(transfer, R.id.rv_contacts, ann.getNickname()).findViewById(R.id.iv_check));
        click(transfer.findViewById(R.id.btn_action));
        assertEquals("确认将 " + ann.getNickname() + " 为新群主，您将自动放弃群主身份", confirm(transfer, "transfer_dialog"));
        awaitToast("转让群主成功");
        until(transfer::isFinishing);
        // Ownership moves: ann now has role 0 and me drops to role 2.
        assertEquals(0, member(me, gid, ann.getId()).get("role").getAsInt());
        assertEquals(2, member(me, gid, me.getId()).get("role").getAsInt());
        // Besides the transfer screen, the management and details screens both close.
        assertTrue(manage.isFinishing() && detail.isFinishing());
    }
}
