/*
 * Robolectric tests for inviting friends from the group details. The invite helper opens
 * CreateGroupActivity in invite mode, ticks one friend and submits. The outcome depends on the
 * inviter and the group's setting: an owner adds the friend at once, while a plain member's invite
 * waits for approval only while invite confirmation is on.
 */
package com.gallero.allchat.group;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.CreateGroupActivity;
import com.gallero.allchat.page.activity.GroupDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gallero.allchat.Backend.befriend;
import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** GDetail → 邀请 → CreateGroupActivity in invite mode, with invite confirmation on and off. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** Opens the invite screen from the details, picks the friend (if any) and presses 完成. */
    private static CreateGroupActivity invite(int gid, UserBean friend) throws Exception {
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.tv_invite_member));
        CreateGroupActivity pick = open(detail, CreateGroupActivity.class);
        // Contacts load asynchronously, so the friend's row is awaited before its box is ticked.
        until(() -> shows(pick, R.id.rv_contacts, friend.getNickname()));
        click(row(pick, R.id.rv_contacts, friend.getNickname()).findViewById(R.id.iv_check));
        click(pick.findViewById(R.id.btn_next_step));
        return pick;
    }

    @Test
    public void ownerInvitesFriend() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = user(), bob = user();
        int gid = group(me, ann);
        // Only friends are offered in the picker, so bob is befriended first.
        befriend(me, bob);
        CreateGroupActivity pick = invite(gid, bob);
        // As owner, me adds bob directly and the picker closes.
        awaitToast("已将好友拉进群");
        until(pick::isFinishing);
        // In invite mode the picker shows the invite title and leaves out people already in the
        // group, such as ann.
        assertEquals("邀请好友进群", text(pick, R.id.tv_title));
        assertFalse(shows(pick, R.id.rv_contacts, ann.getNickname()));
        assertNotNull(member(me, gid, bob.getId()));
    }

    @Test
    public void memberInviteWaitsOnlyWhileConfirmationIsOn() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean boss = user(), ann = user(), bob = user();
        int gid = group(boss, me);
        befriend(me, ann);
        befriend(me, bob);
        // me is a plain member and confirmation is on in a new group, so inviting ann only creates
        // a request: she is not a member yet, and the owner's pending list (status 1) names her.
        invite(gid, ann);
        awaitToast("已发送入群邀请，等待确认");
        assertNull(member(boss, gid, ann.getId()));
        assertEquals(ann.getNickname(), post(boss, "request/getGroupRequest", "status", "1").getAsJsonArray("result").get(0).getAsJsonObject().get("fromName").getAsString());

        // With confirmation off, bob is added directly; the toast count taken beforehand is
        // unchanged, so no toast at all is shown.
        settings(boss, gid, "inviteConfirm", "2");
        int toasts = ShadowToast.shownToastCount();
        CreateGroupActivity pick = invite(gid, bob);
        until(pick::isFinishing);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNotNull(member(boss, gid, bob.getId()));
    }
}
