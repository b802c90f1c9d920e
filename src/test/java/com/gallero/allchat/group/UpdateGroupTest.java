package com.gallero.allchat.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6.6 (rename) and 6.7 (announcement, also sent to the group chat) from GroupDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGroupTest {

    private static JsonObject group(UserBean asker) throws Exception {
        return Backend.post("/api/user/group/group/showGroupByUser", asker.getAccessToken()).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void renameGroup() throws Exception {
        UserBean me = Backend.signedIn();
        int gid = Fixture.group(me, Fixture.user());
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.tv_group_name));
        Intent open = shadowOf(detail).getNextStartedActivity();
        UpdateGroupNameActivity edit = Robolectric.buildActivity(UpdateGroupNameActivity.class, open).setup().get();
        Fixture.click(edit.findViewById(R.id.btn_action));
        assertEquals("群名称未修改", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_group_name)).setText(" ");
        Fixture.click(edit.findViewById(R.id.btn_action));
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("读书会");
        Fixture.click(edit.findViewById(R.id.btn_action));
        Fixture.untilToast("修改群名称成功");
        Fixture.until(edit::isFinishing);
        assertEquals("读书会", group(me).get("name").getAsString());

        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("读书会", Fixture.text(detail, R.id.tv_group_name));
    }

    @Test
    public void publishAnnouncement() throws Exception {
        UserBean me = Backend.signedIn();
        UserBean ann = Fixture.user();
        int gid = Fixture.group(me, ann);
        GroupDetailActivity detail = Fixture.detail(gid);
        Fixture.click(detail.findViewById(R.id.rl_group_announcement));
        Intent open = shadowOf(detail).getNextStartedActivity();
        UpdateAnnouncementActivity edit = Robolectric.buildActivity(UpdateAnnouncementActivity.class, open).setup().get();
        Fixture.click(edit.findViewById(R.id.btn_action));
        assertEquals("群公告不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_group_announcement)).setText("周五晚上聚餐");
        Fixture.click(edit.findViewById(R.id.btn_action));
        Fixture.untilToast("更新群公告成功");
        Fixture.until(edit::isFinishing);
        assertEquals("周五晚上聚餐", group(me).get("notice").getAsString());
        JsonObject sent = null;
        for (JsonElement m : Backend.post("/im/poll", null, "token", ann.getRongcloudToken(), "after", "0").getAsJsonArray("messages")) {
            if ("group".equals(m.getAsJsonObject().get("type").getAsString())) sent = m.getAsJsonObject();
        }
        assertEquals("" + gid, sent.get("targetId").getAsString());
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        assertEquals("@所有人 群公告：周五晚上聚餐", new Gson().fromJson(sent.get("content").getAsString(), JsonObject.class).get("content").getAsString());

        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("周五晚上聚餐", Fixture.text(detail, R.id.tv_group_announcement));
    }
}
