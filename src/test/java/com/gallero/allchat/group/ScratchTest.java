package com.gallero.allchat.group;

import android.content.Intent;
import android.widget.EditText;
import com.gallero.allchat.Backend;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.page.activity.CreateGroupNextStepActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        UserBean me = Backend.signedIn();
        UserBean ann = Fixture.user();
        Fixture.befriend(me, ann);
        Robolectric.buildActivity(com.gallero.allchat.page.activity.MainActivity.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateGroupNextStepActivity.class);
        i.putExtra("INTENT_USER_IDS_KEY", "" + ann.getId());
        i.putExtra("INTENT_FRIENDS_LIST_KEY", new ArrayList<FriendsItem>());
        CreateGroupNextStepActivity a = Robolectric.buildActivity(CreateGroupNextStepActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_group_name)).setText("abc");
        a.findViewById(R.id.btn_next_step).performClick();
        for (int k = 0; k < 20; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(100); }
        System.out.println("DBG toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("DBG " + Backend.post("/api/user/group/group/showGroupByUser", me.getAccessToken()));
    }
}
