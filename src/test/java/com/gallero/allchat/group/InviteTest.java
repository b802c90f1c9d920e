package com.gallero.allchat.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.CreateGroupActivity;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6.2: GDetail → 邀请 → CreateGroupActivity in invite mode → addGroupRequest. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** Opens the invite screen from the details and picks the friend; returns the screen after 完成. */
    private static CreateGroupActivity invite(int gid, UserBean friend) throws Exception {
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.tv_invite_member));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CreateGroupActivity pick = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        RecyclerView list = pick.findViewById(R.id.rv_contacts);
        Fixture.until(() -> Fixture.withText(list, friend.getNickname()) != null);
        Fixture.click(Fixture.row(list, friend.getNickname()).findViewById(R.id.iv_check));
        Fixture.click(pick.findViewById(R.id.btn_next_step));
        return pick;
    }

    /** The owner's friends outside the group are listed; the chosen one joins at once. */
    @Test
    public void ownerInvitesFriend() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = Fixture.user(), bob = Fixture.user();
        int gid = Fixture.group(me, ann);
        Fixture.befriend(me, bob);
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.tv_invite_member));
        CreateGroupActivity pick = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = pick.findViewById(R.id.rv_contacts);
        Fixture.until(() -> Fixture.withText(list, bob.getNickname()) != null);
        assertEquals("邀请好友进群", Fixture.text(pick, R.id.tv_title));
        assertNull(Fixture.withText(list, ann.getNickname()));
        Fixture.click(pick.findViewById(R.id.btn_next_step));
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());

        pick = invite(gid, bob);
        Fixture.untilToast("已将好友拉进群");
        Fixture.until(pick::isFinishing);
        assertNotNull(Fixture.member(me, gid, bob.getId()));
    }

    /** A plain member's invitation waits for the owner while confirmation is on, and joins at once when it is off. */
    @Test
    public void inviteConfirmationOnAndOff() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean boss = Fixture.user(), ann = Fixture.user(), bob = Fixture.user();
        int gid = Fixture.group(boss, me);
        Fixture.befriend(me, ann);
        Fixture.befriend(me, bob);

        invite(gid, ann);
        Fixture.untilToast("已发送入群邀请，等待确认");
        assertNull(Fixture.member(boss, gid, ann.getId()));
        JsonArray pending = Backend.post("/api/user/group/request/getGroupRequest", boss.getAccessToken(), "status", "1").getAsJsonArray("result");
        assertEquals(ann.getNickname(), pending.get(0).getAsJsonObject().get("fromName").getAsString());

        Backend.post("/api/user/group/setting/update", boss.getAccessToken(), "groupId", "" + gid, "prohibit", "2", "groupInfo", "1",
                "wheat", "1", "invite", "1", "qrcode", "1", "inviteConfirm", "2", "userInfo", "1");
        int toasts = ShadowToast.shownToastCount();
        CreateGroupActivity pick = invite(gid, bob);
        Fixture.until(pick::isFinishing);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNotNull(Fixture.member(boss, gid, bob.getId()));
    }
}
