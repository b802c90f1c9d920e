/*
 * Robolectric test of the owner's review list for group invitations. A plain member invites two
 * friends through the API. The owner then opens the review screen from the contacts tab, agrees to
 * one request and refuses the other, and the test checks the rows, the membership and the pending
 * list on the server.
 */
package com.gallero.allchat.group;

import android.view.View;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.page.activity.NewGroupsMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.gallero.allchat.Backend.befriend;
import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Contacts → 入群审核 → agree to one invitation and refuse another. */
@RunWith(RobolectricTestRunner.class)
public class JoinRequestTest {

    @Test
    public void agreeAndRefuse() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean member = user(), ann = user(), bob = user();
        int gid = group(me, member);
        befriend(member, ann);
        befriend(member, bob);
        // Both friends are invited in one request, their ids joined by a comma in the users field.
        post(member, "request/addGroupRequest", "groupId", "" + gid, "users", ann.getId() + "," + bob.getId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The review entry appears only once the contacts page has loaded, so it is awaited before
        // it is pressed.
        until(() -> withText(main.getWindow().getDecorView(), "入群审核") != null);
        click(row(main.getWindow().getDecorView(), "入群审核"));
        NewGroupsMemberActivity review = open(main, NewGroupsMemberActivity.class);
        // Waiting for bob's row ensures both requests are listed before either is handled.
        until(() -> shows(review, R.id.rv_new_groups_member, bob.getNickname()));
        View annRow = row(review, R.id.rv_new_groups_member, ann.getNickname());
        // The tip names the inviter and the group, whose default name is 群 followed by the owner's
        // id.
        assertEquals(member.getNickname() + "邀请以下用户加入群“群" + me.getId() + "”", text(annRow, R.id.tv_tip));
        click(annRow.findViewById(R.id.btn_agree));
        // Agreeing changes the row to 已同意; refusing below changes it to 已拒绝.
        until(() -> shows(review, R.id.rv_new_groups_member, "已同意"));
        click(row(review, R.id.rv_new_groups_member, bob.getNickname()).findViewById(R.id.btn_refuse));
        until(() -> shows(review, R.id.rv_new_groups_member, "已拒绝"));
        assertNotNull(member(me, gid, ann.getId()));
        assertNull(member(me, gid, bob.getId()));
        // Both requests are handled, so none remain pending (status 1).
        assertEquals(0, post(me, "request/getGroupRequest", "status", "1").getAsJsonArray("result").size());
    }
}
