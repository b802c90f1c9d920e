/*
 * Robolectric tests for editing a group's name and announcement from the details screen. Each edit
 * goes through its editor activity, is checked on the server, and is then handed back to the
 * details with back so the label can be compared. A published announcement is also sent into the
 * group chat as an IM text message, which another member's token reads back through the poll
 * endpoint.
 */
package com.gallero.allchat.group;

import android.app.Activity;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.GroupDetailActivity;
import com.gallero.allchat.page.activity.UpdateAnnouncementActivity;
import com.gallero.allchat.page.activity.UpdateGroupNameActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gallero.allchat.Backend.user;
import static com.gallero.allchat.Screens.*;
import static com.gallero.allchat.group.Fixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rename and announcement (also sent into the group chat) from GroupDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGroupTest {

    /**
     * Returns the asker's first group from the server; each test's user belongs to this one group
     * only, so it is the group under test.
     */
    private static JsonObject onServer(UserBean asker) throws Exception {
        return post(asker, "group/showGroupByUser").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** Hands the finished editor's result back to the details, as the system would. */
    private static void back(GroupDetailActivity detail, Activity editor) {
        // The finished editor's result intent is delivered with RESULT_OK, so the details update
        // their label from it.
        shadowOf(detail).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void renameGroup() throws Exception {
        UserBean me = Backend.signedIn();
        GroupDetailActivity detail = detail(Fixture.group(me, user()));
        click(detail.findViewById(R.id.tv_group_name));
        UpdateGroupNameActivity edit = open(detail, UpdateGroupNameActivity.class);
        // Submitting the unchanged name is refused before any request is made.
        click(edit.findViewById(R.id.btn_action));
        assertEquals("群名称未修改", ShadowToast.getTextOfLatestToast());
        // A single space counts as empty, so the name is checked without surrounding blanks.
        type(edit, R.id.et_group_name, " ");
        click(edit.findViewById(R.id.btn_action));
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_group_name, "读书会");
        click(edit.findViewById(R.id.btn_action));
        awaitToast("修改群名称成功");
        until(edit::isFinishing);
        // The server already holds the new name before the result reaches the details.
        assertEquals("读书会", onServer(me).get("name").getAsString());
        back(detail, edit);
        assertEquals("读书会", text(detail, R.id.tv_group_name));
    }

    @Test
    public void publishAnnouncement() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = user();
        int gid = Fixture.group(me, ann);
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.rl_group_announcement));
        UpdateAnnouncementActivity edit = open(detail, UpdateAnnouncementActivity.class);
        click(edit.findViewById(R.id.btn_action));
        assertEquals("群公告不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_group_announcement, "周五晚上聚餐");
        click(edit.findViewById(R.id.btn_action));
        awaitToast("更新群公告成功");
        until(edit::isFinishing);
        assertEquals("周五晚上聚餐", onServer(me).get("notice").getAsString());
        JsonObject sent = null;
        // The poll returns all of ann's messages since 0; the loop keeps the last group message,
        // which is the announcement.
        for (JsonElement m : Backend.post("/im/poll", null, "token", ann.getRongcloudToken(), "after", "0").getAsJsonArray("messages")) {
            if ("group".equals(m.getAsJsonObject().get("type").getAsString())) sent = m.getAsJsonObject();
        }
        assertEquals("" + gid, sent.get("targetId").getAsString());
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        // The content field is itself JSON; its inner content holds the mention of everyone
        // followed by the notice text.
        assertEquals("@所有人 群公告：周五晚上聚餐", new Gson().fromJson(sent.get("content").getAsString(), JsonObject.class).get("content").getAsString());
        back(detail, edit);
        assertEquals("周五晚上聚餐", text(detail, R.id.tv_group_announcement));
    }

    /** A plain member edits the notice while group info is open to members, and is refused once it is locked. */
    @Test
    public void memberPublishesAnnouncementWhileGroupInfoIsOpen() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean boss = user();
        int gid = Fixture.group(boss, me);
        GroupDetailActivity detail = detail(gid);
        click(detail.findViewById(R.id.rl_group_announcement));
        UpdateAnnouncementActivity edit = open(detail, UpdateAnnouncementActivity.class);
        type(edit, R.id.et_group_announcement, "周日爬山");
        click(edit.findViewById(R.id.btn_action));
        awaitToast("更新群公告成功");
        // With group info locked afterwards, a fresh details screen refuses a plain member who
        // presses the notice row.
        settings(boss, gid, "groupInfo", "2");
        click(detail(gid).findViewById(R.id.rl_group_announcement));
        assertEquals("您没有权限修改群名称，请联系群主", ShadowToast.getTextOfLatestToast());
    }
}
