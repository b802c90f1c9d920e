package com.gallero.allchat.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.page.activity.CreateGroupActivity;
import com.gallero.allchat.page.activity.CreateGroupNextStepActivity;
import com.gallero.allchat.page.activity.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6.1: Main's ＋ menu → 发起群聊 → pick friends → name → the group on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void createGroupFromMainMenu() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        UserBean me = Backend.signedIn();
        UserBean ann = Fixture.user(), bob = Fixture.user();
        Fixture.befriend(me, ann);
        Fixture.befriend(me, bob);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), pick.getComponent().getClassName());

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, pick).setup().get();
        RecyclerView list = create.findViewById(R.id.rv_contacts);
        Fixture.until(() -> Fixture.withText(list, ann.getNickname()) != null);
        create.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());

        for (UserBean friend : new UserBean[]{ann, bob}) {
            View row = (View) Fixture.withText(list, friend.getNickname()).getParent();
            row.findViewById(R.id.iv_check).performClick();
            Fixture.settle();
        }
        create.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateGroupNextStepActivity.class.getName(), next.getComponent().getClassName());

        CreateGroupNextStepActivity name = Robolectric.buildActivity(CreateGroupNextStepActivity.class, next).setup().get();
        name.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_group_name)).setText("周末爬山");
        System.out.println("DBG ids " + next.getStringExtra("INTENT_USER_IDS_KEY") + " clickable=" + name.findViewById(R.id.btn_next_step).isClickable());
        System.out.println("DBG click " + name.findViewById(R.id.btn_next_step).performClick() + " toast " + ShadowToast.getTextOfLatestToast() + " n=" + ShadowToast.shownToastCount());
        for (int k = 0; k < 10; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(100); java.lang.reflect.Field rf = com.library.base.util.http.Http.class.getDeclaredField("retrofit"); rf.setAccessible(true); okhttp3.Dispatcher dp = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) rf.get(null)).callFactory()).dispatcher(); System.out.println("DBG disp q=" + dp.queuedCallsCount() + " r=" + dp.runningCallsCount() + " " + dp.runningCalls()); for (okhttp3.Call c : dp.runningCalls()) System.out.println("DBG   " + c.request().url()); System.out.println("DBG loop " + ShadowToast.shownToastCount() + " " + Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken())); }
        try { Fixture.untilToast("创建群聊成功"); } catch (AssertionError e) { System.out.println("DBG " + Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken())); System.out.println("DBG direct " + Backend.post("/api/user/group/group/createGroup", me.getAccessToken(), "createGroup", "x", "users", ann.getId()+","+bob.getId(), "avatar", "")); retrofit2.Response<com.gallero.allchat.api.DefaultResult> rs = com.library.base.util.http.Http.createApi(com.gallero.allchat.api.GroupApi.class).createGroup("y", ann.getId()+","+bob.getId(), "").execute(); System.out.println("DBG exec " + rs.code() + " " + rs.body() + " " + (rs.body() == null ? rs.errorBody().string() : rs.body().getCode() + rs.body().getMsg()));for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) { System.out.println("DBG thread " + t.getKey().getName()); for (StackTraceElement el : t.getValue()) System.out.println("DBG     " + el); } System.out.println("DBG hawk " + com.orhanobut.hawk.Hawk.get("LOCAL_USER_BEAN_KEY")); Intent x; while ((x = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("DBG started " + x); throw e; }
        Fixture.until(name::isFinishing);
        assertTrue(name.isFinishing());

        JsonArray groups = Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken()).getAsJsonArray("list");
        assertEquals(1, groups.size());
        assertEquals("周末爬山", groups.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(3, groups.get(0).getAsJsonObject().get("membership").getAsInt());
        assertTrue(Backend.post("/api/user/group/group/showGroupByUser", bob.getAccessToken()).getAsJsonArray("list").size() == 1);
    }
}
